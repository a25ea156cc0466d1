/*
 * Switches the answer bar between text and voice modes, changing which controls are visible and
 * which field holds focus.
 */
package parsec.appexpert.actionview;

import android.view.View;

import parsec.appexpert.R;
import parsec.appexpert.utils.AnalyticsUtils;

final class VoiceModeClickListener implements View.OnClickListener {
	final QuestionDetailView owner;

	VoiceModeClickListener(QuestionDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		AnalyticsUtils.onEvent(owner.context, "QuestionDetailView_Click_butnvoice");
		// Voice mode hides the text field and the send and photo buttons and shows the speak
		// button. Focus moves to emptyEdit so a Back press is still caught, by
		// EmptyEditKeyListener instead of InputKeyListener2.
		if (owner.inputMode == InputMode.Text) {
			owner.inputMode = InputMode.Voice;
			owner.inputEdit.setVisibility(View.GONE);
			owner.sendButton.setVisibility(View.GONE);
			owner.speakButton.setVisibility(View.VISIBLE);
			owner.emptyEdit.requestFocus();
			owner.voiceButton.setImageResource(R.drawable.selector_chat_keypad);
			owner.imageButton.setVisibility(View.GONE);
		} else {
			// Text mode restores the text field, the send and photo buttons and input focus.
			owner.inputMode = InputMode.Text;
			owner.inputEdit.setVisibility(View.VISIBLE);
			owner.sendButton.setVisibility(View.VISIBLE);
			owner.speakButton.setVisibility(View.GONE);
			owner.inputEdit.requestFocus();
			owner.voiceButton.setImageResource(R.drawable.selector_chat_voice);
			owner.imageButton.setVisibility(View.VISIBLE);
		}
	}
}
