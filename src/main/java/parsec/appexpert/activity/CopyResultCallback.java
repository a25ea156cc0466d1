/*
 * Task listener that saves a non-empty score from a returned UserProfile2 in AppPrefs and then
 * asks the menu fragment to update its score display.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;

import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppPrefs;

final class CopyResultCallback extends TaskListener {
  final MenuFragment fragment;

  private CopyResultCallback(MenuFragment menufragment) {
    super();
    fragment = menufragment;
  }

  /**
   * The byte argument is ignored and only gives this constructor a signature distinct from the
   * private one.
   */
  CopyResultCallback(MenuFragment menufragment, byte byte0) {
    this(menufragment);
  }

  @Override
  public final void onSuccess(Object obj) {
    super.onSuccess(obj);
    if (obj != null) {
      UserProfile2 userprofile2 = (UserProfile2) obj;
      // A null result or an empty score leaves both the stored score and the display unchanged.
      if (!TextUtils.isEmpty(((UserProfile2) (userprofile2)).score)) {
        AppPrefs.setScore(((UserProfile2) (userprofile2)).score);
        fragment.updateScore();
      }
    }
  }
}
