/*
 * Looks up the voice view, its animation image and its loading spinner inside a row view. If the
 * view is null, all three fields stay null.
 */
package parsec.appexpert.utils.audio;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.R;

public final class ViewHolder{

	public View voiceView;
	public ImageView animView;
	public ImageView loadingView;

	ViewHolder(VoicePlayer owner,View view){
		if(view!=null){
			voiceView=view.findViewById(R.id.voice);
    		animView=(ImageView)view.findViewById(R.id.voice_anim);
    		loadingView=(ImageView)view.findViewById(R.id.loading_voice);
		}
	}
}
