/*
 * Task callback that presents the ChatActionView again on both outcomes; on success the result is
 * cast to String, passed to sendImage and recorded as an analytics event.
 */
package parsec.appexpert.actionview;

import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AnalyticsUtils;

final class ScreenshotTaskListener extends TaskListener
{

	ScreenshotTaskListener(ChatActionView chatactionview)
	{
		super();
		this.chatactionview = chatactionview;
	}

	@Override
	public final void onFailure(Throwable throwable)
	{
		chatactionview.present();
	}

	@Override
	public final void onSuccess(Object obj)
	{
		chatactionview.present();
		obj = (String)obj;
		chatactionview.sendImage(((String) (obj)));
		AnalyticsUtils.onEvent(chatactionview.context, "Chat_View_Send_Screen");
	}

	final ChatActionView chatactionview;
}
