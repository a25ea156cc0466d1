/*
 * Click listener that calls joinRoom on the ChatActionView it was built with, on every click.
 */
package parsec.appexpert.actionview;

import android.view.View;

final class JoinRoomClickListener
	implements android.view.View.OnClickListener
{

	JoinRoomClickListener(ChatActionView chatactionview)
	{
		this.chatactionview = chatactionview;
	}

	public final void onClick(View view)
	{
		chatactionview.joinRoom();
	}

	final ChatActionView chatactionview;
}
