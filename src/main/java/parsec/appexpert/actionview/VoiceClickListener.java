/*
 * Toggles the host chat view between text input (inputMode 0) and voice input (set to 1). Voice
 * mode shows the speak button and hides the soft keyboard, the send buttons, the text field and
 * the rich, face and font panels. Text mode shows the send buttons and the field again and hides
 * the speak button. In either mode the message list is then scrolled to the bottom.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils2;

final class VoiceClickListener implements View.OnClickListener {

	final ChatActionView innerHost;
	
	VoiceClickListener(ChatActionView cv) {
		innerHost = cv;
	}
	
	@Override
	public final void onClick(View v) {
		AnalyticsUtils.onEvent(innerHost.context,"Chat_View_Click_Voice");
		// Any inputMode other than 0 counts as voice, so the else branch always switches back to
		// text mode.
		if (innerHost.inputMode == 0) {
			innerHost.inputMode = 1;
			innerHost.sendVoiceButton
					.setImageResource(R.drawable.selector_chat_keypad);
			innerHost.speakButton.setVisibility(View.VISIBLE);
			AppUtils2.hideSoftInputFromView(innerHost.context,innerHost.rootView);
			innerHost.sendButton.setVisibility(View.GONE);
			innerHost.sendRichButton.setVisibility(View.GONE);
			innerHost.inputEdit.setVisibility(View.GONE);
			innerHost.inputEdit.requestFocus();

			innerHost.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
			innerHost.rootView.findViewById(R.id.face).setVisibility(View.GONE);
			innerHost.rootView.findViewById(R.id.font).setVisibility(View.GONE);
		} else {
			innerHost.inputMode = 0;
			innerHost.sendVoiceButton
					.setImageResource(R.drawable.selector_chat_voice);
			innerHost.speakButton.setVisibility(View.GONE);
			innerHost.sendButton.setVisibility(View.VISIBLE);
			innerHost.sendRichButton.setVisibility(View.VISIBLE);
			innerHost.inputEdit.setVisibility(View.VISIBLE);
			innerHost.inputEdit.requestFocus();
		}
		innerHost.scrollListToBottom();
	}
}
