/*
 * Switches the visible forum tab by raising that tab's layout to the front of the shared lists
 * layout and requesting a redraw, logging an analytics event first. Any checked id other than the
 * wall radio is treated as the mine tab.
 */
package parsec.appexpert.utils.board;

import android.widget.RadioGroup;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BoardFragment forum;
    
    TabCheckListener(BoardFragment forum) {
        this.forum = forum;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.qa_butn_wall) {
            AnalyticsUtils.onEvent(forum.context, "GameGroup_ForumFragment_Click_butnwall");
            forum.wallLayout.bringToFront();
            forum.listsLayout.postInvalidate();
        } else {
            AnalyticsUtils.onEvent(forum.context, "GameGroup_ForumFragment_Click_butnMine");
            forum.mineLayout.bringToFront();
            forum.listsLayout.postInvalidate();
        }
    }

}
