package parsec.appexpert.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.UUID;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.activity.BaseGameFragment;
import parsec.appexpert.activity.GameGroupActivity;
import parsec.appexpert.activity.NewTopicActivity;
import parsec.appexpert.activity.TopicDetailActivity;
import parsec.appexpert.api2.ApiClient2;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.Comment;
import parsec.appexpert.model.Reply;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForumFragmentTest {
    @Test
    public void postedTopicIsListedAndATextReplyJoinsItsAnswers() throws Exception {
        AppHost.online();
        ApiClient2 api = ApiClient2.getInstance(RuntimeEnvironment.getApplication());
        Account request = new Account();
        request.email = UUID.randomUUID() + "@mail.example";
        request.password = "pw";
        AccountStorage.saveAccount(api.login(request, null));

        GameGroupActivity hub = AppHost.hub(AppHost.game("Tower"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) hub.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) hub.findViewById(R.id.pager);
        AppHost.waitFor("the forum page's wall answered", () -> AppUtils.findPagerFragment(hub, pager, 2) != null
                && ((BaseGameFragment) AppUtils.findPagerFragment(hub, pager, 2)).loaded
                && AppUtils.findPagerFragment(hub, pager, 2).getView().findViewById(R.id.layout_wall)
                        .findViewById(R.id.com_refresh_header).getVisibility() == View.GONE);
        View forum = AppUtils.findPagerFragment(hub, pager, 2).getView();

        forum.findViewById(R.id.butn_new_topic).performClick();
        NewTopicActivity newTopic = AppHost.startedActivity(NewTopicActivity.class);
        String text = "Which hero first? " + UUID.randomUUID();
        ((EditText) newTopic.findViewById(R.id.input_content)).setText(text);
        newTopic.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the topic posted (its screen closes)", () -> newTopic.isFinishing());
        assertTrue(newTopic.isFinishing());
        PullToRefreshListView wallPull = (PullToRefreshListView) forum.findViewById(R.id.pull_refresh_list_wall);
        int asked = AppHost.requests("forum").size();
        wallPull.n();
        AppHost.waitFor("the wall's refresh answered", () -> AppHost.requests("forum").size() > asked && AppHost.settled());
        ListView wall = wallPull.h();
        assertEquals(1, countOf(wall, text));
        View row = wall.getAdapter().getView(0, null, wall);
        assertEquals(text, ((TextView) row.findViewById(R.id.content)).getText().toString());

        row.findViewById(R.id.layout_item).performClick();
        TopicDetailActivity detail = AppHost.startedActivity(TopicDetailActivity.class);
        LinearLayout answers = (LinearLayout) detail.findViewById(R.id.layout_answers);
        AppHost.waitFor("the topic's answers loaded (the loading row gone)", () -> answers.findViewById(R.id.loading) == null);
        assertEquals(text, ((TextView) answers.getChildAt(0).findViewById(R.id.content)).getText().toString());
        ((EditText) detail.findViewById(R.id.input_content)).setText("Take the archer.");
        detail.findViewById(R.id.butn_send).performClick();
        AppHost.waitFor("the answer shown under the topic", () -> answers.getChildCount() > 1);
        assertEquals("Take the archer.", ((TextView) answers.getChildAt(1).findViewById(R.id.content)).getText().toString());

        Reply topic = (Reply) wall.getAdapter().getItem(0);
        List stored = api.getHelpAnswers(topic, 0);
        assertEquals("Take the archer.", ((Comment) stored.get(0)).content);
    }

    private static int countOf(ListView list, String content) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof Reply && content.equals(((Reply) list.getAdapter().getItem(i)).content)) n++;
        return n;
    }
}
