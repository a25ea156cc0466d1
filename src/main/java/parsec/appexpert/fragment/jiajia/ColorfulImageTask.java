/*
 * Task callbacks for generating a colorful image. onStart shows the progress overlay, and
 * onFailure or onSuccess dismisses it. On success the result's string form is taken as the
 * generated file path. That path is shared through WeixinShareUtils, choosing the call by
 * keepImage, effect type and share mode, and is then decoded into the fragment's image view.
 */
package parsec.appexpert.fragment.jiajia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ToastUtils;

final class ColorfulImageTask extends TaskListener
{
    ColorfulImageTask(final ColorfulFragment fragment, final ProgressOverlay loadingDialog)
    {
        super();
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        AppUtils2.logDebug(tag, "onFailed");
        loadingDialog.dismiss();
        // The error text comes from AppUtils2.getErrorMessage, with jiajia_gen_image_failed passed
        // as the fallback string resource.
        ToastUtils.showNotice(AppUtils2.getErrorMessage(fragment.getActivity().getApplicationContext(), error, R.string.jiajia_gen_image_failed));
    }

    @Override
    public final void onStart()
    {
        AppUtils2.logDebug(tag, "onPreExecute");
        loadingDialog.show();
    }

    @Override
    public final void onSuccess(final Object obj)
    {
        AppUtils2.logDebug(tag, "onSucceed");
        final String fileToShare = obj.toString();
        loadingDialog.dismiss();
        // With keepImage set, the file goes back as a message built from the fragment's arguments
        // and the activity is finished.
        if(fragment.keepImage)
        {
            if(fragment.colorfulConfig != null && fragment.colorfulConfig.type == 2)
                WeixinShareUtils.shareEmojiMessage(fragment.arguments, fileToShare, null);
            else
                WeixinShareUtils.shareImageFileMessage(fragment.arguments, fileToShare);
            fragment.activity.finish();
        }
        else
        {
            // Type 2 effects are sent as emoji. A null config, any type other than 0, or share
            // mode 1 sends an image message. Only a type 0 effect with another share mode opens
            // the share UI with the file.
            if(fragment.colorfulConfig != null && fragment.colorfulConfig.type == 2)
                WeixinShareUtils.shareEmojiFile(fileToShare, null, true);
            else if(fragment.colorfulConfig == null || fragment.colorfulConfig.type != 0 || ShareConfig.getInstance(fragment.getActivity()).shareMode == 1)
                WeixinShareUtils.shareImageMessage(fileToShare);
            else
                WeixinShareUtils.shareImageFileToWeixinUi(fragment.activity, new File(fileToShare));
        }
        // The preview is updated in both branches, including after finish has been called.
        final Bitmap bitmap = BitmapFactory.decodeFile(fileToShare);
        fragment.imageView.setImageBitmap(bitmap);
        fragment.updateScaleType();
    }

    final ColorfulFragment fragment;
    final ProgressOverlay   loadingDialog;
}
