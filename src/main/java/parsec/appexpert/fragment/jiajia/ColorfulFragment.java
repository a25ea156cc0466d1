package parsec.appexpert.fragment.jiajia;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.List;

import parsec.appexpert.ProgressOverlay;
import parsec.appexpert.R;
import parsec.appexpert.activity.BaseMenuFragment;
import parsec.appexpert.model.Photo;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ToastUtils;
import parsec.appexpert.utils.ViewFactory;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Colourful text: the typed text is drawn on the chosen effect (EffectDialog) and the picture is
 * shared to Weixin, as an emoji for type 2 effects and as an image otherwise.
 */
public class ColorfulFragment extends BaseMenuFragment
{
	static final String TAG = ColorfulFragment.class.getSimpleName();

	Bundle arguments;
	/**
	 * Opened from Weixin: the picture goes back through arguments and the activity closes.
	 */
	boolean keepImage = false;
	boolean embedded = false;
	boolean autoLoad = false;

	/**
	 * The chosen effect; null until one is stored or picked.
	 */
	Photo colorfulConfig;
	View rootView;
	EditText inputEdit;
	TextView counterView;
	TextView effectButton;
	ImageView imageView;
	private ColorfulBroadcastReceiver shareReceiver;

	public ColorfulFragment()
	{
	}

	/**
	 * Page of JiajiaMenuActivity. The content is built when the page is shown (lazyLoad).
	 */
	public ColorfulFragment(boolean embedded, SlidingMenu slidingMenu)
	{
		this.embedded = embedded;
		this.autoLoad = false;
	}

	/**
	 * Page of JiajiaView. Always embedded; autoLoad decides whether onCreateView runs lazyLoad.
	 */
	public ColorfulFragment(boolean keepImage, Bundle arguments, boolean autoLoad)
	{
		this.embedded = true;
		this.keepImage = keepImage;
		this.arguments = arguments;
		this.autoLoad = autoLoad;
	}

	/**
	 * Looks the effect up by id in the rows of ShareConfig.getEffects(), including the cards of a
	 * grid row (payload). Null when absent.
	 */
	private static Photo findEffect(List effects, String id)
	{
		if (effects != null && !TextUtils.isEmpty(id))
		{
			for (Object o : effects)
			{
				Photo row = (Photo) o;
				if (row == null)
					continue;
				if (id.equals(row.id))
					return row;
				if (row.payload instanceof List)
				{
					Photo card = findEffect((List) row.payload, id);
					if (card != null)
						return card;
				}
			}
		}
		return null;
	}

	/**
	 * Draws the text on the effect and shares the picture (ColorfulImageTask).
	 */
	final void performAction()
	{
		String text = inputEdit.getText().toString();
		if (TextUtils.isEmpty(text.trim()))
		{
			ToastUtils.showToast(activity, R.string.colorful_text_empty);
			return;
		}
		AnalyticsUtils.onEventWithEntity(activity, "Colorful_Action_Button_Click", colorfulConfig);
		ProgressOverlay loading = new ProgressOverlay(activity, activity.getString(R.string.jiajia_gening_expimage));
		TaskExecutor.execute(new ColorfulDrawTask(activity, new ColorfulImageTask(this, loading)), new Object[] {
			text, colorfulConfig
		});
	}

	/**
	 * After a share, or on the refresh button, the preview goes back from the drawn picture to the
	 * effect.
	 */
	final void refreshImage()
	{
		updateImage();
	}

	/**
	 * Shows the typed length against the effect's limit (maxWidth), e.g. "12/49".
	 */
	final void updateCounter()
	{
		if (inputEdit == null)
			return;
		int length = inputEdit.getText().length();
		if (colorfulConfig != null)
			counterView.setText(length + "/" + colorfulConfig.maxWidth);
		else
			counterView.setText(String.valueOf(length));
	}

	/**
	 * Shows the chosen effect: its name on the button and its picture in the preview.
	 */
	final void updateImage()
	{
		if (imageView == null)
			return;
		if (colorfulConfig == null)
		{
			effectButton.setText(R.string.header_title_text_effect);
			imageView.setImageDrawable(null);
			return;
		}
		effectButton.setText(colorfulConfig.name);
		Integer resId = ViewFactory.getDrawableResId(colorfulConfig.thumbnail);
		if (resId != null && resId > 0)
			imageView.setImageResource(resId);
		else
			com.a.a.b.f.a().a(TextUtils.isEmpty(colorfulConfig.url) ? colorfulConfig.thumbnail : colorfulConfig.url,
					imageView, ImageOptions.plainOptions);
		updateScaleType();
	}

	/**
	 * A picture that fits the view is shown centred at its own size; a larger one, or one still
	 * loading, is scaled to fit.
	 */
	final void updateScaleType()
	{
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() <= imageView.getWidth()
				&& drawable.getIntrinsicHeight() <= imageView.getHeight())
			imageView.setScaleType(ImageView.ScaleType.CENTER);
		else
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public final void lazyLoad()
	{
		if (!loaded)
		{
			super.lazyLoad();
			try
			{
				// The last effect used is picked again; without one, none until the user picks one.
				List effects = ShareConfig.getInstance(activity).getEffects();
				colorfulConfig = findEffect(effects, AppPrefs.getJiajiaLastEffect());

				flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
				inputEdit = (EditText) rootView.findViewById(R.id.input_content);
				counterView = (TextView) rootView.findViewById(R.id.text_count);
				effectButton = (TextView) rootView.findViewById(R.id.butn_effect);
				imageView = (ImageView) rootView.findViewById(R.id.image);

				inputEdit.addTextChangedListener(new SearchTextWatcher(this));
				effectButton.setOnClickListener(new ColorfulCategoryClickListener(this));
				rootView.findViewById(R.id.butn_refresh).setOnClickListener(new ColorfulRefreshClickListener(this));
				rootView.findViewById(R.id.butn_send).setOnClickListener(new ColorfulActionClickListener(this));

				updateCounter();
				updateImage();
				showCategory(0);
				onLayoutReady();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the new flag on the effect button while effects are unread (notifier position 3) and,
	 * when not embedded, the menu badge.
	 */
	@Override
	protected final void onLayoutReady()
	{
		try
		{
			View flag = rootView.findViewById(R.id.item_new_flag);
			HashMap counts = NotifierProvider.getUnreadCountsByPosition();
			if (counts != null && counts.get(Integer.valueOf(3)) != null && ((Integer) counts.get(Integer.valueOf(3))).intValue() > 0)
				flag.setVisibility(View.VISIBLE);
			else
				flag.setVisibility(View.GONE);
			if (!embedded)
			{
				if (NotifierProvider.getUnreadTotal() > 0)
					rootView.findViewById(R.id.menu_badge).setVisibility(View.VISIBLE);
				else
					rootView.findViewById(R.id.menu_badge).setVisibility(View.GONE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Embedded views get no menu button and no window background; otherwise the left header
	 * toggles the menu. A successful Weixin share (ACTION_SHARE_WX_SUCCEED) starts the page over.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.jiajia_colorful, null);

		TextView headerCenter = (TextView) rootView.findViewById(R.id.header_center);
		TextView headerLeft = (TextView) rootView.findViewById(R.id.header_left);
		TextView headerRight = (TextView) rootView.findViewById(R.id.header_right);

		headerCenter.setVisibility(View.VISIBLE);
		headerCenter.setText(R.string.header_title_colorful);
		if (embedded)
		{
			headerLeft.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.fragment_window).setBackgroundResource(0);
		} else
		{
			headerLeft.setVisibility(View.VISIBLE);
			headerLeft.setBackgroundResource(R.drawable.header_navigation);
			headerLeft.setText("");
			headerLeft.setOnClickListener(new ColorfulMenuClickListener(this));
		}
		headerRight.setVisibility(View.INVISIBLE);

		shareReceiver = new ColorfulBroadcastReceiver(this);
		activity.registerReceiver(shareReceiver, new IntentFilter("parsec.appexpert.action.ACTION_SHARE_WX_SUCCEED"));

		if (autoLoad)
			lazyLoad();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		if (shareReceiver != null)
		{
			activity.unregisterReceiver(shareReceiver);
			shareReceiver = null;
		}
		super.onDestroyView();
	}
}
