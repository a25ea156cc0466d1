package parsec.appexpert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import parsec.appexpert.AppHost;
import parsec.appexpert.R;
import parsec.appexpert.utils.AccountStorage;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileActivityTest {
    /** A signed-in user on the main screen, who opens the own profile from the menu's avatar. */
    private static Activity signedInMenu() throws Exception {
        AppHost.signIn();
        return AppHost.mainScreen(AppHost.launch());
    }

    private static ProfileActivity openMyProfile(Activity menu) throws Exception {
        menu.findViewById(R.id.avatar).performClick();
        ProfileActivity profile = AppHost.startedActivity(ProfileActivity.class);
        AppHost.waitFor("the profile loaded", () -> profile.profileInfo != null);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editedNicknameAndSignatureAreSavedAndReadBack() throws Exception {
        Activity menu = signedInMenu();
        ProfileActivity profile = openMyProfile(menu);
        ((EditText) profile.findViewById(R.id.edtNickname)).setText("Night Owl");
        ((EditText) profile.findViewById(R.id.edtSignature)).setText("Plays after midnight");
        profile.findViewById(R.id.btnOk).performClick();
        AppHost.waitFor("the profile saved (the screen closes)", () -> profile.isFinishing());
        assertTrue(profile.isFinishing());

        ProfileActivity again = openMyProfile(menu);
        assertEquals("Night Owl", text(again, R.id.edtNickname));
        assertEquals("Plays after midnight", text(again, R.id.edtSignature));
        assertEquals("Night Owl", AccountStorage.loadAccount().nickname);
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
        Activity menu = signedInMenu();
        // The device has its SD card mounted, where the camera's photo and the crop are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProfileActivity profile = openMyProfile(menu);
        profile.findViewById(R.id.ivAvatar).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        ((ViewGroup) source.findViewById(R.id.layout_items)).getChildAt(0).findViewById(R.id.item).performClick();

        // The camera writes its photo where the app asked, and answers request 200.
        Intent camera = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Shadows.shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        Intent cropRequest = Shadows.shadowOf(profile).peekNextStartedActivity();
        CropImageActivity crop = AppHost.startedActivity(CropImageActivity.class);
        crop.findViewById(R.id.header_right).performClick();
        AppHost.waitFor("the crop saved (the crop screen closes)", () -> crop.isFinishing());
        assertTrue(crop.isFinishing());
        Shadows.shadowOf(profile).receiveResult(cropRequest, Shadows.shadowOf(crop).getResultCode(),
                Shadows.shadowOf(crop).getResultIntent());
        AppHost.waitFor("the avatar's upload answered", () -> AppHost.lastCall("trans", null) != null && profile.canUpload);

        profile.findViewById(R.id.btnOk).performClick();
        AppHost.waitFor("the profile saved (the screen closes)", () -> profile.isFinishing());
        assertTrue(AppHost.lastCall("trans", null).containsKey("transid"));
        String uploaded = profile.avatarUrl;
        assertTrue(uploaded.startsWith(ApiServer.FILES));
        assertEquals(uploaded, AppHost.lastCall("profile", "3").get("avatar_url"));
        ProfileActivity again = openMyProfile(menu);
        assertEquals(uploaded, again.profileInfo.avatarUrl);
    }

    @Test
    public void backWithUnsavedEditsAsksFirstAndKeepsTheProfile() throws Exception {
        ProfileActivity profile = openMyProfile(signedInMenu());
        ((EditText) profile.findViewById(R.id.edtNickname)).setText("Night Owl");
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.waitFor("the back key handled", () -> AppHost.settled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(profile.isFinishing());
        assertEquals("Night Owl", text(profile, R.id.edtNickname));
    }
}
