/*
 * Handles a tap on a joke row and ignores rapid repeats. It calls AnalyticsUtils.sendShareStat.
 * With owner.enabled it shares the title as text through WeixinShareUtils using the owner's
 * arguments and finishes the activity; otherwise it opens the owner's item menu.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.Section;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

final class JokeItemClickListener implements View.OnClickListener
{

	public final void onClick(View view1)
	{
		if (!AppUtils.isRapidRepeat())
		{
			AnalyticsUtils.sendShareStat(adapter.owner.activity, 4, item.id);
			String content = item.title;
			if (adapter.owner.enabled) 
			{
				AnalyticsUtils.onEventWithChat(adapter.owner.activity, "Joke_Item_Click_toWeixin_GoodFriends", item);
				WeixinShareUtils.shareTextMessage(adapter.owner.arguments, content);
				adapter.owner.activity.finish();
			} else
			{
				JokeFragment.showItemMenu(adapter.owner, item);
			}
		}
	}

	final JokeAdapter adapter;
	final Section item;

	JokeItemClickListener(JokeAdapter adapter1, Section section1)
	{
		adapter = adapter1;
		item = section1;
	}
}
