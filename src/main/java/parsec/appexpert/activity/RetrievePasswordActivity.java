/*
 * Shows the password retrieval screen: onCreate loads its layout and sets up the shared header
 * with a centred title, a back button wired to RetrievePasswordBackClickListener and a hidden
 * right slot; nothing else is set up in code here.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import parsec.appexpert.R;

public class RetrievePasswordActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);

		TextView header_center = (TextView)this.findViewById(R.id.header_center);
		TextView header_left = (TextView)this.findViewById(R.id.header_left);
		TextView header_right = (TextView)this.findViewById(R.id.header_right);

		header_center.setVisibility(View.VISIBLE);
		header_center.setText(R.string.RetrPswTitle);

		header_left.setVisibility(View.VISIBLE);
		header_left.setBackgroundResource(R.drawable.butn_return);
		header_left.setText("");
		header_left.setOnClickListener(new RetrievePasswordBackClickListener(this));

		header_right.setVisibility(View.INVISIBLE);
	}
}
