/*
 * Reads a Reply from the EXTRA_MSG_QUESTION extra of each received broadcast and hands it to the
 * forum fragment's forumView.prependTopic; intents without that extra are ignored.
 */
package parsec.appexpert.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import parsec.appexpert.model.Reply;

final class ForumQuestionReceiver extends BroadcastReceiver {

	final ForumFragment fragment;

	ForumQuestionReceiver(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Reply question = (Reply) intent.getSerializableExtra("EXTRA_MSG_QUESTION");
		if (question != null) {
			fragment.forumView.prependTopic(question);
		}
	}
}
