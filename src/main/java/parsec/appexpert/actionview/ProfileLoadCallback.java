/*
 * Receives the result of the profile load started by ProfileView.buildContent and turns it into
 * the screen. onStart shows a loading popup, and every outcome closes it. Cancel and failure show
 * an error toast, and for action "0" they also dismiss the profile. On success it stores the
 * UserProfile2 in ProfileView.profile, where the click listeners read it later. It then fills the
 * header, avatar, texts, background, game and group icons, and reveals the rows and buttons that
 * buildContent hid, based on friend status and isSelf.
 */
package parsec.appexpert.actionview;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.model.UserProfile2;
import parsec.appexpert.task.TaskListener;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.AppUtils2;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ImageUrlUtils;

// Action "0" loads the profile and fills the view with it.
final class ProfileLoadCallback extends TaskListener {

    final ProfileView profile;
    /**
     * Only "0" makes onSuccess fill the view. Any other value ends a success with just the popup
     * closed, and on cancel or failure shows the save-failed text while keeping the profile open.
     */
    private String action;

    public ProfileLoadCallback(ProfileView profileview, String s)
    {
        super();
        profile = profileview;
        action = s;
    }

    public final void onCancel()
    {
        super.onCancel();
        profile.closeWindow();
        if (action.equals("0"))
        {
            profile.sendToastText(profile.getResources().getString(R.string.loadingFail));
            // A failed load leaves nothing to show, so the profile view is dismissed.
            profile.dismiss();
        } else
        {
            profile.sendToastText(profile.getResources().getString(R.string.prof_saveFail));
        }
    }

    public final void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        profile.closeWindow();
        if (action.equals("0"))
        {
            profile.sendToastText(profile.getResources().getString(R.string.loadingFail));
            profile.dismiss();
        } else
        {
            profile.sendToastText(profile.getResources().getString(R.string.prof_saveFail));
        }
    }

    public final void onStart()
    {
        super.onStart();
        profile.sendPopupText(profile.getStringRes(R.string.loading));
    }

    public final void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        profile.closeWindow();
        if (obj != null && action.equals("0"))
        {
            // Stored before anything else is filled in. AddFriendClickListener and
            // DeleteConfirmListener read this field when clicked.
            profile.profile = ((UserProfile2)obj);
            if (!TextUtils.isEmpty(profile.profile.avatarUrl)) {
            	String s = profile.profile.avatarUrl; 
            	if(!TextUtils.isEmpty(s)){
            		com.a.a.b.f.a().a(ImageUrlUtils.toNormalImageUrl(s),profile.avatar, ImageOptions.pictureRoundOptionsAlt);
            	}
            	
            }       
            // An empty accountId or score leaves the layout's default text in place.
            if (!TextUtils.isEmpty(((UserProfile2) (obj)).accountId))
            {
                profile.numberText.setText(((UserProfile2) (obj)).accountId);
            }
            if (!TextUtils.isEmpty(((UserProfile2) (obj)).score))
            {
                profile.scoreText.setText(((UserProfile2) (obj)).score);
            }
            
            // Unlike the other texts, only null is skipped here. An empty nickname still replaces
            // the title that buildContent set.
            if(((UserProfile2) (obj)).nickname != null){
            	TextView nickname = (TextView)profile.contentView.findViewById(R.id.header_center);
            	nickname.setText(((UserProfile2) (obj)).nickname);
            }
          
            // In both branches the signature field is made non-focusable, so it cannot be edited
            // here. An empty signature shows the prof_intrInfo1 placeholder.
            if (!TextUtils.isEmpty(((UserProfile2) (obj)).signature))
            {
            	profile.signatureEdit.setText(((UserProfile2) (obj)).signature);
            	profile.signatureEdit.setFocusable(false);
            	profile.signatureEdit.setFocusableInTouchMode(false);
            }else{
            	profile.signatureEdit.setText(R.string.prof_intrInfo1);
            	profile.signatureEdit.setFocusable(false);
            	profile.signatureEdit.setFocusableInTouchMode(false);
            }
            // Each tortavio row is shown only when its own field has text. fansSum only sets text
            // and changes no visibility.
            if (((UserProfile2) (obj)).tortavio != null)
            {
                UserProfile userprofile = ((UserProfile2) (obj)).tortavio;
                if (!TextUtils.isEmpty(userprofile.nickname))
                {
                	profile.tortavioNameView.setVisibility(View.VISIBLE);
                    ((EditText)profile.contentView.findViewById(R.id.edtTortavioName)).setText(userprofile.nickname);
                }
                if (!TextUtils.isEmpty(userprofile.fansPercent))
                {
                	profile.respondRateView.setVisibility(View.VISIBLE);
                    ((EditText)profile.contentView.findViewById(R.id.edtFansPercent)).setText(userprofile.fansPercent);
                }
                if (!TextUtils.isEmpty(userprofile.fansSum))
                {
                    ((EditText)profile.contentView.findViewById(R.id.edtFansSum)).setText(userprofile.fansSum);
                }
            }
            // Choosing the background: an http url is requested in large size and applied by
            // BackgroundImageListener. The exact name "userbg_2.jpg" uses the bundled userbg_2.
            // Any other name, such as "userbg_3.jpg", or an empty value falls back to userbg_1.
            if (!TextUtils.isEmpty(((UserProfile2) (obj)).bgImg))
            {
                if (AppUtils2.isHttpUrl(((UserProfile2) (obj)).bgImg))
                {
                	String s = ((UserProfile2)obj).bgImg;
                    if (s != null)
                    {
                        com.a.a.b.f.a().a(ImageUrlUtils.toLargeImageUrl(s), ImageOptions.tallSize(), new BackgroundImageListener(profile, s));
                    }
                } else
                if (((UserProfile2) (obj)).bgImg.equals("userbg_2.jpg"))
                {
                    profile.contentView.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_2);
                } else
                {
                    profile.contentView.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
                }
            } else
            {
                profile.contentView.findViewById(R.id.Profilebackground).setBackgroundResource(R.drawable.userbg_1);
            }
            // The right header button appears only when there is a friend status. "1" turns it
            // into a chat button and reveals both delete buttons with their listeners. Any other
            // non-empty value turns it into an add-friend button. The listener set in buildContent
            // branches on the same value.
            TextView textview = (TextView)profile.contentView.findViewById(R.id.header_right);
            if (!TextUtils.isEmpty(((UserProfile2) (obj)).friend))
            {
            	textview.setVisibility(View.VISIBLE);
                if (((UserProfile2) (obj)).friend.equals(String.valueOf(1)))
                {
                	textview.setText(R.string.prof_chatFriend);
                     profile.deleteMessageButton.setVisibility(View.VISIBLE);
                     profile.deleteMessageButton.setOnClickListener(new AddMessageClickListener(profile));
                     profile.deleteFriendButton.setVisibility(View.VISIBLE);
                     profile.deleteFriendButton.setOnClickListener(new DeleteFriendClickListener(profile));
                } else
                {
                    textview.setText(R.string.prof_addFriend);
                }
            } else
            {
                textview.setVisibility(View.INVISIBLE);
            }
            // Each game gets a 40 by 40 dp icon with a 5 dp left margin. It starts as the gray
            // placeholder, and one shared LayoutParams object is reused for every icon.
            if (((UserProfile2) (obj)).games != null)
            {
                ArrayList arraylist = ((UserProfile2) (obj)).games;
                DisplayMetrics metrics = AppUtils.getDisplayMetrics2(profile.getContext());
                int i = AppUtils.dpToPx(metrics, 40F);
                int j = AppUtils.dpToPx(metrics, 40F);
                android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(i, j);
                int k = AppUtils.dpToPx(metrics, 5F);
                layoutparams.setMargins(k, 0, 0, 0);
                // Icons are appended to gamesLayout without clearing it first, unlike
                // addUnionIcons, which removes old views before adding.
                for (int l = 0; l < arraylist.size(); l++)
                {
                    ImageView imageview = new ImageView(profile.getContext());
                    imageview.setImageResource(R.drawable.selector_butn_add_gray);
                    imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                    profile.gamesLayout.addView(imageview, layoutparams);
                    // Null entries keep the placeholder. A non-null appId becomes the view's tag,
                    // and no click listener is set here.
                    if (arraylist.get(l) != null)
                    {
                        AppInfo appinfo = (AppInfo)arraylist.get(l);
                        if (appinfo.logo != null)
                        {
                            com.a.a.b.f.a().a(appinfo.logo, imageview, ImageOptions.gameOptionsPlain);
                        }
                        if (appinfo.appId != null)
                        {
                            imageview.setTag(appinfo.appId);
                        }
                    }
                }

            } else
            {
            	// A null games list hides the games row and its divider. An empty list keeps them
            	// visible with no icons.
            	profile.contentView.findViewById(R.id.line_background).setVisibility(View.GONE);
            	profile.contentView.findViewById(R.id.playGames).setVisibility(View.GONE);
            }
            if (((UserProfile2) (obj)).groups != null)
            {
                profile.addUnionIcons(((UserProfile2) (obj)).groups);
            } else
            {
            	// A null groups list hides the guild row and its line in the same way.
            	profile.contentView.findViewById(R.id.line_playgame).setVisibility(View.GONE);
            	profile.contentView.findViewById(R.id.guild).setVisibility(View.GONE);
            }
            // The toTortavio button is offered only when isSelf is true and tortavio data is
            // present. The constructor sets isSelf to false, so booleanValue has a value to unbox.
            if (profile.isSelf.booleanValue() && ((UserProfile2) (obj)).tortavio != null)
            {
                UserProfile userprofile1 = ((UserProfile2) (obj)).tortavio;
                profile.toTortavioButton.setVisibility(View.VISIBLE);
                profile.toTortavioButton.setOnClickListener(new ProfileInfoClickListener(profile, userprofile1));
            }
        }
    }
}
