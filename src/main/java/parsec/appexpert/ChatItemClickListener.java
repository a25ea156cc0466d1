/*
 * Plays one chat message's audio when its item is clicked, with the icon view passed in animated
 * during playback.
 */
package parsec.appexpert;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.chat.ChatMessage;
import parsec.appexpert.utils.audio.AudioPlayer;

final class ChatItemClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	final ImageView iconView;
	final ChatMessage item;
	
	ChatItemClickListener(FloatingViewNew view, ImageView view2, ChatMessage message)
	{
		owner = view;
		this.iconView = view2;
		this.item = message;
	}

    @Override
    public final void onClick(View v)
    {
        try {
            // A new player is built per click from the message's playable URL and duration, and
            // failures are printed only.
            new AudioPlayer(owner, iconView, item.getPlayableUrl(), item.duration).play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
