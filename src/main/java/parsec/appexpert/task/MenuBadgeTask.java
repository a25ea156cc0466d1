/*
 * Background task with no listener that takes a menu fragment, asks NotifierProvider for the
 * unread count matching the fragment's type and calls reload when that count is above zero. It
 * always returns true; any exception, such as a wrong parameter type, is only kept in error.
 */
package parsec.appexpert.task;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.fragment.MenuWalkFragment;
import parsec.appexpert.xmpp.muc.NotifierProvider;

public final class MenuBadgeTask extends CallbackTask {

    public MenuBadgeTask() {
        super(null);
    }

    @Override
    protected final Boolean runInBackground(Object... params) {

        try {

            BaseMenuFragment fragment = (BaseMenuFragment) params[0];

            // Friends fragments use the count for types 17 and 18, walk fragments the count for
            // type 19, and a fragment of neither type is left unchanged.
            if (fragment instanceof MenuFriendsFragment) {
                int unreadCount = NotifierProvider
                        .getUnreadCountForTypes17And18(GlobalApplication.instance);
                if (unreadCount > 0)
                    ((MenuFriendsFragment) fragment).reload();
            }

            if (fragment instanceof MenuWalkFragment) {

                int unreadCount = NotifierProvider.getUnreadCountType19(GlobalApplication.instance);
                if (unreadCount > 0)
                    ((MenuWalkFragment) fragment).reload();
            }

        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return true;
    }

}
