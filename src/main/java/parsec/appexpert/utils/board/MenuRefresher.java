/*
 * Refreshes each menu screen that currently has a static instance. Each instance is null-checked,
 * so screens without one are skipped.
 */
package parsec.appexpert.utils.board;

import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.fragment.MenuFriendsFragment;
import parsec.appexpert.fragment.MenuGuildFragment;
import parsec.appexpert.fragment.MenuSettingFragment;

public final class MenuRefresher
{
  public static void refreshMenus()
  {
    if (MenuFragment.instance != null)
      MenuFragment.instance.refreshUserInfo();
    if (MenuFriendsFragment.instance != null)
      MenuFriendsFragment.instance.refresh();
    if (MenuGuildFragment.instance != null)
      MenuGuildFragment.instance.a();
    if (MenuSettingFragment.instance != null)
      MenuSettingFragment.instance.updateLogoutVisibility();
  }
}
