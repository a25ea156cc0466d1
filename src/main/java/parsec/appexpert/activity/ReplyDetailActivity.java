/*
 * Shows one reply of a topic. The topic and reply come from intent extras and are handed, together
 * with a ReplyActionListener, to a ReplyDetailController that builds the screen. If the controller
 * returns no view the activity finishes. Otherwise the controller is released in onDestroy.
 */
package parsec.appexpert.activity;

import android.os.Bundle;
import android.view.View;

import parsec.appexpert.model.Reply;
import parsec.appexpert.model.Topic;
import parsec.appexpert.utils.controller.ReplyDetailController;

/**
 * 評論Detail畫面
 * 
 */
public class ReplyDetailActivity extends BaseFragmentActivity {
	static final String TAG = ReplyDetailActivity.class.getSimpleName();
	ReplyDetailController replyController;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		Topic selectedTopic = (Topic) getIntent().getSerializableExtra("EXTRA_TOPIC");
		Reply selectedReply = (Reply) getIntent().getSerializableExtra("EXTRA_REPLY");

		replyController = new ReplyDetailController(this);
		replyController.setData(selectedTopic, selectedReply);
		replyController.setActionListener(new ReplyActionListener(this));

		View replyView = replyController.createView();
		if (replyView == null) {
			finish();
		} else {
			setContentView(replyView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (replyController != null) {
			replyController.release();
		}
	}

}
