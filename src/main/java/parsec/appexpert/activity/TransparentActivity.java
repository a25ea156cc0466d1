/*
 * Works as an invisible go-between for picking a gallery image: onCreate starts the picker at
 * once, and onActivityResult turns the chosen item into a file path, checks its extension, writes
 * a rotated, downsampled copy into the app's photo folder and hands that copy's path to the target
 * stored in the static targetView or targetActivity. A file with no path or with an unaccepted
 * extension is reported with broadcast 15 instead. On every way out of onActivityResult, a target
 * view of a known type is presented again, both statics are cleared and the activity finishes.
 * createScreenFile and createPhotoFile build timestamped jpg paths under the external storage
 * root.
 */
package parsec.appexpert.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import parsec.appexpert.actionview.ActionView;
import parsec.appexpert.actionview.ChatActionView;
import parsec.appexpert.actionview.ForumActionView;
import parsec.appexpert.actionview.QuestionDetailView;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.BitmapUtils;

public class TransparentActivity extends BaseActivity {

    /**
     * Shared static state that tells onActivityResult where to deliver the image; both fields are
     * reset to null before every finish in onActivityResult.
     */
    public static ActionView targetView;
    public static Activity targetActivity;

    /**
     * Builds root/appexpert/screen/pic_<yyyy-MM-dd_HH.mm.ss>.jpg. Only the folder is created, not
     * the file, and two calls within the same second return the same path.
     */
    public static File createScreenFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        StringBuilder sb = new StringBuilder();
        File root = Environment.getExternalStorageDirectory();
        File appRoot = new File(root.getAbsoluteFile() + "/appexpert/screen/");
        if (!appRoot.exists()) {
            appRoot.mkdirs();
        }
        sb.append(appRoot.getAbsolutePath()).append("/pic_").append(sdf.format(new Date())).append(".jpg");
        return new File(sb.toString());
    }

    /**
     * Same scheme as createScreenFile, under the photo folder; each processed pick saves its
     * resized copy to a new path from here.
     */
    public static File createPhotoFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        StringBuilder sb = new StringBuilder();
        File root = Environment.getExternalStorageDirectory();
        File appRoot = new File(root.getAbsoluteFile() + "/appexpert/photo/");
        if (!appRoot.exists()) {
            appRoot.mkdirs();
        }
        sb.append(appRoot.getAbsolutePath()).append("/pic_").append(sdf.format(new Date())).append(".jpg");
        return new File(sb.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 is processed; any other result falls through to the same cleanup
        // at the end.
        if (requestCode == 201) {

            if (data != null) {
                try {
                    Bitmap scaledBitmap = null;
                    String photoPath;
                    try {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            // With neither target set nothing is processed, but the finally block
                            // below still cleans up and finishes.
                            if (TransparentActivity.targetView != null || TransparentActivity.targetActivity != null) {
                                // A uri with an authority is resolved through the media DATA
                                // column; a uri without one is taken to be a plain path and used
                                // as it stands.
                                if (!TextUtils.isEmpty(selectedImage.getAuthority())) {
                                    Cursor cursor;
                                    cursor = getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                    // Returning here still runs the outer finally, so the target
                                    // is presented and the activity finishes.
                                    if (null == cursor) {
                                        return;
                                    }
                                    try {
                                        cursor.moveToFirst();
                                        photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                    } finally {
                                        cursor.close();
                                    }
                                } else {
                                    photoPath = selectedImage.getPath();
                                }
                                if (TextUtils.isEmpty(photoPath)) {
                                    // No file stands behind the picked item (its DATA column is
                                    // null): reported as the unknown type is below.
                                    AppUtils.sendMessageBroadcast(15);
                                    return;
                                } else {
                                    File file = new File(photoPath);
                                    String fileName = file.getName();
                                    String fileType = null;
                                    // The extension runs from the last dot and is lowercased, so
                                    // "IMG.JPG" gives ".jpg" and is accepted, "a.gif" is rejected,
                                    // and a name with no dot leaves fileType null and is rejected.
                                    int index = fileName.lastIndexOf(".");
                                    if (index >= 0) {
                                        fileType = fileName.substring(index, fileName.length());
                                        fileType = fileType.toLowerCase();

                                        if (TextUtils.isEmpty(fileType)) {
                                            fileType = null;
                                        }
                                    }

                                    if (fileType != null && (fileType.equals(".png") || fileType.equals(".jpg") || fileType.equals(".jpeg") || fileType.equals(".bmp"))) {
                                        // is ok
                                    } else {
                                        AppUtils.sendMessageBroadcast(15);
                                        return;
                                    }
                                }
                                File file = new File(photoPath);
                                // The copy is rotated by the EXIF angle of the original, so the
                                // saved file no longer relies on EXIF orientation.
                                File resizedFile = createPhotoFile();
                                int rotate = BitmapUtils.getExifRotation(file);
                                scaledBitmap = BitmapUtils.rotateBitmap(BitmapUtils.decodeSampledFile(file, 480), rotate);
                                BitmapUtils.saveBitmapToFile(scaledBitmap, resizedFile);

                                // Only the saved file is handed on, so the bitmap is recycled as
                                // soon as it has been written.
                                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                                    scaledBitmap.recycle();
                                }
                                AppUtils2.logDebug("gallery photo is " + photoPath);
                                // The view and the activity targets are checked separately, so
                                // both are served if both are set. A chat view also logs an
                                // analytics event when it is sent the image.
                                if (TransparentActivity.targetView != null) {
                                    if (TransparentActivity.targetView instanceof ChatActionView) {
                                        ((ChatActionView) TransparentActivity.targetView).sendImage(resizedFile.toString());
                                        AnalyticsUtils.onEvent(this, "Chat_View_Send_Photo");
                                    } else if (TransparentActivity.targetView instanceof ForumActionView) {
                                        ((ForumActionView) TransparentActivity.targetView).setImage(resizedFile.toString());
                                    } else if (TransparentActivity.targetView instanceof QuestionDetailView) {
                                        ((QuestionDetailView) TransparentActivity.targetView).sendImageAnswer(resizedFile.toString());
                                    }
                                }
                                if (TransparentActivity.targetActivity != null) {
                                    Activity target = TransparentActivity.targetActivity;
                                    if (TransparentActivity.targetActivity instanceof NewTopicActivity) {
                                        ((NewTopicActivity) TransparentActivity.targetActivity).setImagePath(resizedFile.toString());
                                    }
                                    if (TransparentActivity.targetActivity instanceof TopicDetailActivity) {
                                        ((TopicDetailActivity) TransparentActivity.targetActivity).sendImageReply(resizedFile.toString());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is logged without a broadcast; the finally block still
                        // cleans up.
                        AppUtils2.logError(e);
                    }
                } finally {
                    // Only the three known view types are presented; any other ActionView target
                    // is just cleared.
                    if (TransparentActivity.targetView != null) {
                        if (TransparentActivity.targetView instanceof ChatActionView) {
                            ((ChatActionView) TransparentActivity.targetView).present();
                        } else if (TransparentActivity.targetView instanceof ForumActionView) {
                            ((ForumActionView) TransparentActivity.targetView).present();
                        } else if (TransparentActivity.targetView instanceof QuestionDetailView) {
                            ((QuestionDetailView) TransparentActivity.targetView).present();
                        }
                    }
                    TransparentActivity.targetActivity = null;
                    TransparentActivity.targetView = null;
                    AppUtils.logMessage("finish");
                    finish();
                }
            } else {
                // Runs when the picker returns no intent: no image is handled, only the same
                // cleanup.
                if (TransparentActivity.targetView != null) {
                    if (TransparentActivity.targetView instanceof ChatActionView) {
                        ((ChatActionView) TransparentActivity.targetView).present();
                    } else if (TransparentActivity.targetView instanceof ForumActionView) {
                        ((ForumActionView) TransparentActivity.targetView).present();
                    } else if (TransparentActivity.targetView instanceof QuestionDetailView) {
                        ((QuestionDetailView) TransparentActivity.targetView).present();
                    }
                }
                TransparentActivity.targetActivity = null;
                TransparentActivity.targetView = null;
                AppUtils.logMessage("finish");
                finish();
            }
            return;
        }
        // Cleanup for any request code other than 201.
        if (TransparentActivity.targetView != null) {
            if (TransparentActivity.targetView instanceof ChatActionView) {
                ((ChatActionView) TransparentActivity.targetView).present();
            } else if (TransparentActivity.targetView instanceof ForumActionView) {
                ((ForumActionView) TransparentActivity.targetView).present();
            } else if (TransparentActivity.targetView instanceof QuestionDetailView) {
                ((QuestionDetailView) TransparentActivity.targetView).present();
            }
        }
        TransparentActivity.targetActivity = null;
        TransparentActivity.targetView = null;
        AppUtils.logMessage("finish");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set; the picker is launched straight away, and its result comes back to
        // onActivityResult.
        super.onCreate(savedInstanceState);
        ActivityLauncher.pickImage(this);
    }
}
