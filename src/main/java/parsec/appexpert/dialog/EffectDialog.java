/*
 * Shows a full-screen, cancelable dialog that lists the effects stored in ShareConfig in a
 * pull-to-refresh list and lets the user pick one. Its package-private fields are the state shared
 * with the helper classes: effect is the current selection, effects is the list the adapters show,
 * page and loading drive paged loads, and gifView is the animation to release when the selection
 * changes. onCreate builds the adapter chain once, with EffectLoadingAdapter wrapping
 * EffectItemAdapter. The listeners and LoadTask then read and write these fields directly.
 */
package parsec.appexpert.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.m;

import java.util.concurrent.atomic.AtomicBoolean;

import parsec.appexpert.R;
import parsec.appexpert.adapter.AppListBuilder;
import parsec.appexpert.model.Photo;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.views.gifview.GifView;

public class EffectDialog extends AlertDialog {

	String TAG = EffectDialog.class.getSimpleName();

	final static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	private ListView listView;

	/**
	 * Set while a LoadTask runs. EffectLoadingAdapter and PullRefreshListener start no new load
	 * while it is true, and LoadTask clears it when it finishes.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);

	PullToRefreshListView pullToRefreshList;

	EffectLoadingAdapter loadingAdapter = null;

	AppListBuilder effectListAdapter;

	Context context;

	Photo effect;

	m refreshListener = new PullRefreshListener(this);

	java.util.ArrayList effects = null;

	/**
	 * Last requested page: it is incremented before each append load, reset to 0 by
	 * PullRefreshListener, and stepped back by LoadTask when a load fails.
	 */
	int page = 0;

	GifView gifView;

	public EffectDialog(Context context, Photo effect) {
		super(context, R.style.NewDialog);
		this.context = context;
		this.effect = effect;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Returns the index of the item before the position. Position 0, a position past the end, or
	 * any exception such as a null list gives -1; for example, position 3 gives
	 * effects.get(2).index.
	 */
	final int previousId(int paramInt) {
		int i = -1;
		try {
			if ((paramInt != 0) && (paramInt < effects.size())) {
				i = ((Photo) effects.get(paramInt - 1)).index;
			} else {
				i = -1;
			}
		} catch (Exception localException) {
		}
		return i;
	}

	/**
	 * Returns the index of the item after the position, or -1 when there is none. At or past the
	 * size the check gives -1, and for the last item the lookup throws and the catch leaves -1.
	 */
	final int nextId(int paramInt) {
		int i = -1;
		try {
			if (paramInt >= effects.size()) {
				i = -1;
			} else {
				i = ((Photo) this.effects.get(paramInt + 1)).index;
			}
		} catch (Exception localException) {
		}
		return i;
	}

	public final Photo getEffect() {
		return this.effect;
	}

	/**
	 * Exceptions are printed rather than thrown, and the gifView reference is kept.
	 */
	public final void releaseGif() {
		try {
			if (gifView != null) {
				gifView.release();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_effect);

		TextView header_center = (TextView) findViewById(R.id.header_center);
		TextView header_left = (TextView) findViewById(R.id.header_left);
		TextView header_right = (TextView) findViewById(R.id.header_right);
		header_center.setVisibility(View.VISIBLE);
		header_center.setText(context.getString(R.string.header_title_text_effect));
		header_left.setVisibility(View.VISIBLE);
		header_left.setBackgroundResource(R.drawable.header_return);
		header_left.setText("");
		header_left.setOnClickListener(new BackClickListener(this));
		header_right.setVisibility(View.INVISIBLE);

		// The null check builds the adapter only on the first onCreate, so a later onCreate reuses
		// the loaded list.
		if (loadingAdapter == null) {
			ShareConfig sh = ShareConfig.getInstance(context);
			effects = sh.getEffects();
			loadingAdapter = new EffectLoadingAdapter(this, effects);
			loadingAdapter.restartAppending();
			loadingAdapter.prepare();
			// The stored effects are page 0: the list's row asks on even where there are none.
			loadingAdapter.onDataReady();
		}

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullToRefreshList.a(refreshListener);
		listView = (ListView) pullToRefreshList.h();
		listView.setAdapter(loadingAdapter);
		pullToRefreshList.a(j.PULL_FROM_START);

		pullToRefreshList.b(true).b(
			context.getString(R.string.loading_game));
		pullToRefreshList.b(false).b(
			context.getString(R.string.loading_game));

		// MATCH_PARENT in both directions makes the dialog fill the screen.
		Window window = getWindow();
		WindowManager.LayoutParams layout = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(layout);
	}

}
