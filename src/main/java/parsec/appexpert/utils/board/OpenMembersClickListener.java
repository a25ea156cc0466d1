package parsec.appexpert.utils.board;

import android.content.Intent;
import android.view.View;

import parsec.appexpert.activity.TortavioMembersActivity;

final class OpenMembersClickListener implements View.OnClickListener {
	final TortavioBoard owner;

	OpenMembersClickListener(TortavioBoard fragment) {
		this.owner = fragment;
	}

	public void onClick(View v) {
		// If TortavioMembersActivity cannot start, the error is printed and the click has no
		// effect.
		try {
			Intent intent = new Intent(owner.context, TortavioMembersActivity.class);
			owner.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
