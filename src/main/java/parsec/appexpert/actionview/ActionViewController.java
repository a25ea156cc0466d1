/*
 * Shows an award panel as a window managed directly through the WindowManager. show stores the
 * caller's listener and app data and builds the view, with a GameAwardFragment's view placed in
 * the content area. present adds that view as a window and records the controller in the static
 * instance field, and dismiss removes the window and clears that field. closeAndReturn dismisses
 * and then presents the stored listener, so the caller's view comes back. show must run before
 * present or dismiss, because buildView is what sets the root view and the window manager.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import parsec.appexpert.FloatingViewNew;
import parsec.appexpert.R;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.board.GameAwardFragment;

public final class ActionViewController extends ActionView
{
	public ActionViewController(Context context)
	{
		// The superclass gets the application context, while the passed context is kept for
		// inflating, for strings and for the window manager.
		super(context.getApplicationContext());
		this.context = context;
	}

	private View buildView()
	{
		Object obj;
		try
		{
			windowManager4 = (WindowManager)context.getSystemService("window");
			rootView = LayoutInflater.from(context).inflate(R.layout.award_action, null);
			((EditText)rootView.findViewById(R.id.emptyEdit)).setOnKeyListener(new BackKeyListener(this));
			obj = (ViewGroup)rootView.findViewById(R.id.layout_content);
			awardContent = new GameAwardFragment();
			// awardData is set by show before this call; the fragment builds its view from it.
			awardContent.init(context, awardData);
			((ViewGroup) (obj)).addView(awardContent.buildView());
			obj = (TextView)rootView.findViewById(R.id.header_center);
			TextView textview = (TextView)rootView.findViewById(R.id.header_left);
			TextView textview1 = (TextView)rootView.findViewById(R.id.header_right);
			((TextView) (obj)).setText(context.getString(R.string.header_title_award));
			textview.setBackgroundResource(R.drawable.header_return);
			// The header buttons show only their background images, so their text is cleared.
			textview.setText("");
			textview.setOnClickListener(new HeaderBackListener(this));
			textview1.setBackgroundResource(R.drawable.selector_butn_close2);
			textview1.setText("");
			textview1.setOnClickListener(new AwardCloseClickListener(this));
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			// On any failure the caller gets null instead of a view.
			return null;
		}
		return rootView;
	}

	// Removes this view and also hides the floating view.
	static void dismissWithFloatingView(ActionViewController controller)
	{
		controller.dismiss();
		FloatingViewNew.hideWindow(true);
	}

	@Override
	public final void dismiss()
	{
		try
		{
			windowManager4.removeView(rootView);
			instance = null;
			return;
		}
		catch(Exception exception) {}
	}

	public final void closeAndReturn()
	{
		dismiss();
		if(listener != null)
			listener.present();
	}

	@Override
	public final void present()
	{
		try
		{
			// Removing first lets present run again without adding the same view twice; the
			// exception thrown when the view is not attached is ignored.
			windowManager4.removeView(rootView);
		}
		catch(Exception exception) { }
		try
		{
			windowManager4.addView(rootView, createLayoutParams());
			instance = this;
			// The fragment content is refreshed each time the window is shown.
			awardContent.refresh();
			return;
		}
		catch(Exception exception)
		{
			AppUtils.logMessage(exception);
		}
	}

	public final View show(ActionView2 actionview2, AppInfo appinfo)
	{
		listener = actionview2;
		awardData = appinfo;
		return buildView();
	}

	public static ActionViewController instance;
	private AppInfo awardData;
	private GameAwardFragment awardContent;
	Context context;
	private ActionView2 listener;
	private View rootView;
	private WindowManager windowManager4;
}
