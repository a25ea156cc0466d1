/*
 * Drives the login or register request's UI from TaskListener callbacks: onStart shows a progress
 * overlay whose text depends on registerFlag, and each end callback dismisses it. On success, an
 * accepted account replaces the stored one, and score and username are saved. The login screens
 * are then closed, and either the main screen opens or the menus refresh. Failure shows an error
 * toast; success, failure and cancel each send their own code to mainHandler when it exists.
 */
package parsec.appexpert.activity;

import android.text.TextUtils;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.model.Account;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.StartupLoader;
import parsec.appexpert.utils.ToastUtils;
import parsec.appexpert.utils.board.MenuRefresher;

final class LoginTask extends TaskListener {
    final LoginActivity activity;
    /**
     * Created in onStart; onSuccess, onFailure and onCancel dismiss it only if it was created.
     */
    public ProgressOverlay progressDialog;

    LoginTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // parsec.appexpert.task.TaskListener
    public final void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(this.activity.registerFlag)) {
            this.progressDialog = new ProgressOverlay(this.activity, this.activity.getResources().getString(R.string.register_loading));
        } else {
            this.progressDialog = new ProgressOverlay(this.activity, this.activity.getResources().getString(R.string.login_loading));
        }
        this.progressDialog.show();
    }

    @Override // parsec.appexpert.task.TaskListener
    public final void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        Account account = (Account) obj;
        // Nothing is saved and no screen changes unless checkLoginResult accepts the account.
        if (LoginActivity.checkLoginResult(this.activity, account)) {
            // Clears the stored account before saving the new one, then records its score and the
            // username held by this activity.
            AccountStorage.clearAccount();
            AccountStorage.saveAccount(account);
            AppPrefs.setScore(account.score);
            AppPrefs.setUsername(this.activity.userName);
            // Success sends 1, failure -1 and cancel -2 to mainHandler, each only when the handler
            // is set.
            if (GlobalApplication.mainHandler != null) {
                GlobalApplication.mainHandler.sendEmptyMessage(1);
            }
            this.activity.finish();
            if (SelectLoginActivity.activity != null) {
                SelectLoginActivity.activity.finish();
            }
            // showMain picks the next step: true opens the main activity, and false only refreshes
            // the menus.
            if (this.activity.showMain) {
                ActivityLauncher.openMain(this.activity);
            } else {
                MenuRefresher.refreshMenus();
            }
            // StartupLoader starts after the screen switch on every accepted login.
            StartupLoader.start(this.activity.getApplicationContext());
        }
    }

    @Override // parsec.appexpert.task.TaskListener
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (GlobalApplication.mainHandler != null) {
            GlobalApplication.mainHandler.sendEmptyMessage(-1);
        }
        String message;
        // Uses the same registerFlag test as onStart, so the fallback message is register_failed
        // for a register and login_failed for a login.
        if (!TextUtils.isEmpty(this.activity.registerFlag)) {
            message = AppUtils2.getErrorMessage(this.activity, error, R.string.register_failed);
        } else {
            message = AppUtils2.getErrorMessage(this.activity, error, R.string.login_failed);
        }
        ToastUtils.showNotice(message);
    }

    @Override // parsec.appexpert.task.TaskListener
    public final void onCancel() {
        super.onCancel();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (GlobalApplication.mainHandler != null) {
            GlobalApplication.mainHandler.sendEmptyMessage(-2);
        }
    }
}
