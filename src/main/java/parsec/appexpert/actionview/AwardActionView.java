/*
 * Gift overlay built around a GameGroupTabsFragment. inflateView loads award_action and places the
 * fragment's menu view in layout_content. It also sets up a header with back and close buttons.
 * present adds the result as a system-alert window and refreshes the fragment. inflateView must
 * run before present or dismiss, because both use windowManager9 and rootView, which are set only
 * there. current5 points at the instance that is on screen.
 */
package parsec.appexpert.actionview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import parsec.appexpert.R;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.board.GameGroupTabsFragment;

/*
* 悬浮窗礼物界面
* */
public final class AwardActionView extends ActionView {
    /**
     * Set when this overlay is added and cleared when it is removed.
     */
    public static AwardActionView current5;
    WindowManager windowManager9;
    View rootView;
    ActionView2 presenter;
    GameGroupTabsFragment awardBody;
    Context context;

    public AwardActionView(Context context) {
        // The base class gets the application context, while the passed context is kept for
        // inflation and for this class's own window manager.
        super(context.getApplicationContext());
        this.context = context;
    }

    /**
     * Returns the built root, or null if any step throws, for example when an expected id is
     * missing from the layout.
     */
    private View inflateView() {
        View rootView;
        try {
            windowManager9 = (WindowManager) this.context.getSystemService("window");
            rootView = LayoutInflater.from(this.context).inflate(R.layout.award_action, null);
            this.rootView = rootView;
            ((EditText) this.rootView.findViewById(R.id.emptyEdit)).setOnKeyListener(new AwardKeyListener(this));
            // The fragment is attached to the context before its menu view is created and added to
            // the content area.
            ViewGroup contentLayout = (ViewGroup) this.rootView.findViewById(R.id.layout_content);
            awardBody = new GameGroupTabsFragment();
            awardBody.attach(this.context);
            contentLayout.addView(awardBody.createMenuView(this.rootView));
            TextView headerTitle = (TextView) this.rootView.findViewById(R.id.header_center);
            TextView headerBack = (TextView) this.rootView.findViewById(R.id.header_left);
            TextView headerClose = (TextView) this.rootView.findViewById(R.id.header_right);
            headerTitle.setText(this.context.getString(R.string.header_title_award));
            headerBack.setBackgroundResource(R.drawable.header_return);
            headerBack.setText("");
            // Back goes to the presenter view; close instead shows the floating window.
            headerBack.setOnClickListener(new AwardBackListener(this));
            headerClose.setBackgroundResource(R.drawable.selector_butn_close2);
            headerClose.setText("");
            headerClose.setOnClickListener(new AwardCloseListener(this));
            rootView = this.rootView;
        } catch (Exception localException) {
            localException.printStackTrace();
            rootView = null;
        }
        return rootView;
    }

    /**
     * With presenter cleared, back and the back key only close this overlay and open nothing
     * behind it.
     */
    public final View createStandaloneView() {
        presenter = null;
        return inflateView();
    }

    @Override
    public final void dismiss() {
        try {
            // Errors are ignored, and current5 is then left as it was.
            this.windowManager9.removeView(this.rootView);
            current5 = null;
        } catch (Exception localException) {
        }

    }

    @Override
    public final void present() {
        try {
            // Removing first lets present run again while the view is already added. When the view
            // is not attached the removal throws, and that is ignored.
            this.windowManager9.removeView(this.rootView);
        } catch (Exception localException1) {
        }
        try {
            this.windowManager9.addView(this.rootView, createLayoutParams());
            current5 = this;
            // The fragment is refreshed on every successful show, not only the first.
            this.awardBody.refreshAll();
        } catch (Exception localException2) {
            AppUtils.logMessage(localException2);
        }
    }
}
