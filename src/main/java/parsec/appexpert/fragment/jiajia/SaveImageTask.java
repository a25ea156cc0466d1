package parsec.appexpert.fragment.jiajia;

import java.io.File;

import parsec.appexpert.R;
import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ToastUtils;

/**
 * Callback for the emoji save task. It shows the progress overlay while the task runs, then either
 * shares the saved file or reports the failure.
 */
final class SaveImageTask extends TaskListener {
    final ExpressionFragment fragment;
    final ProgressOverlay dialog;
    final String path;
    final File file;
    
    SaveImageTask(ExpressionFragment fragment, ProgressOverlay dialog, String path,
            File file) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.path = path;
        this.file = file;
    }

    @Override
    public final void onStart() {
        AppUtils2.logDebug(tag, "onPreExecute");
        dialog.show();
    }

    @Override
    public final void onSuccess(Object result) {
        AppUtils2.logDebug(tag, "onSucceed");
        dialog.dismiss();
        // When the header is hidden, the share replies through the fragment's arguments and then
        // closes the activity. Otherwise the file is shared and the activity stays open.
        if (fragment.hideHeader) {
            WeixinShareUtils.shareEmojiMessage(fragment.arguments, path, file.getAbsolutePath());
            fragment.activity.finish();
        } else {
            WeixinShareUtils.shareEmojiFile(path, file.getAbsolutePath(), false);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils2.logDebug(tag, "onFailed");
        dialog.dismiss();
        ToastUtils.showNotice(
                AppUtils2.getErrorMessage(fragment.getActivity().getApplicationContext(), error,
                        R.string.jiajia_gen_expimage_failed));
        // The file at path is deleted only after the notice is shown. An exception from the delete
        // is printed and nothing more.
        try {
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
