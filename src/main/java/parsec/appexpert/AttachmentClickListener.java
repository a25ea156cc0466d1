/*
 * Plays the recording held by the owner when the attachment is clicked, animating its voiceAnim
 * view. Any failure, including a missing recording, is printed and ignored.
 */
package parsec.appexpert;

import android.view.View;

import parsec.appexpert.utils.audio.AudioPlayer;

final class AttachmentClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	
	AttachmentClickListener(FloatingViewNew view)
	{
		owner = view;
	}

    @Override
    public final void onClick(View v)
    {
        try {
            new AudioPlayer(owner, owner.voiceAnim, owner.recordedFile.getAbsolutePath(), owner.recordSeconds).play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
