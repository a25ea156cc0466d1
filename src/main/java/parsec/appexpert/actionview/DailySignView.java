/*
 * Daily-sign tip dialog built on ActionView. setData decides its mode before buildContent: with an
 * ActionView2 listener it opens on a spinner and loadSignData runs DailySignTask to fetch the tip;
 * without one it shows the tip from the given DailySign at once, and loadSignData does nothing.
 * showTip writes the tip text and colours every keyword match, and dismiss hands control back by
 * presenting the listener.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parsec.appexpert.R;
import parsec.appexpert.model.DailySign;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AppUtils;

public final class DailySignView extends ActionView {
	private ActionView2 listener;
	private DailySign signData;

	public DailySignView(Context context) {
		super(context);
		current = this;
	}

	/**
	 * A null argument leaves the layout's own text; empty content keeps the existing text, but
	 * keywords are still highlighted in it.
	 */
	void showTip(DailySign dailysign) {
		if (dailysign != null) {
			TextView textview = (TextView) contentView.findViewById(R.id.tipTitle);
			if (!TextUtils.isEmpty(dailysign.content)) {
				textview.setText(dailysign.content);
			}
			if (dailysign.keywords != null && dailysign.keywords.size() > 0) {
				List list = dailysign.keywords;
				int color = textview.getContext().getResources().getColor(R.color.lightred);
				if (textview != null && list != null && list.size() > 0) {
					String s = textview.getText().toString();
					Spannable spannablestring = new SpannableString(s);
					// Highlight every occurrence of each keyword
					for (String s1 : (List<String>) list) {
						// Pattern.quote matches each keyword literally, so one like "a+b" finds
						// only that exact text; each match gets its own ForegroundColorSpan
						// because setting one span object again moves it instead of adding a
						// range.
						Matcher matcher = Pattern.compile(Pattern.quote(s1))
								.matcher(s);
						while (matcher.find()) {
							spannablestring.setSpan(
									new ForegroundColorSpan(color), matcher.start(),
									matcher.end(), 33);
						}
					}

					textview.setText(spannablestring);
				}
			}
		}
	}

	public final void buildContent() {
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		inflateContent(R.layout.activity_dailysign);
		showTip(signData);
		View view = contentView.findViewById(R.id.progress);
		View view1 = contentView.findViewById(R.id.content);
		if (listener == null) {
			view.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);
		} else {
			
			view.setVisibility(View.VISIBLE);
			view1.setVisibility(View.GONE);
			
		}
		AppUtils.startSpinAnimation((ImageView) contentView
				.findViewById(R.id.progressView));

		((TextView) contentView.findViewById(R.id.tipOk))
				.setOnClickListener(new DailySignCloseListener(this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.present();
		}
	}

	/**
	 * Must be called before buildContent, which reads listener and signData.
	 */
	public final void setData(ActionView2 actionview2, DailySign dailysign) {
		listener = actionview2;
		signData = dailysign;
	}

	public final void loadSignData() {
		if (listener != null) {
			TaskExecutor.execute(new DailySignTask(this, getContext()));
		}
		
	}
}
