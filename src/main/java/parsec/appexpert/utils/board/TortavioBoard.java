package parsec.appexpert.utils.board;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import parsec.appexpert.GlobalApplication;
import parsec.appexpert.R;
import parsec.appexpert.activity.FriendBringTopActiviity;
import parsec.appexpert.activity.SelfBringTopActiviity;
import parsec.appexpert.login.TortavioLogin;
import parsec.appexpert.dialog.CustomDialog;
import parsec.appexpert.model.Account;
import parsec.appexpert.model.AppInfo;
import parsec.appexpert.model.RankBoard;
import parsec.appexpert.model.UserProfile;
import parsec.appexpert.task.DisableFlagTask;
import parsec.appexpert.task.EnableFlagTask;
import parsec.appexpert.task.TaskExecutor;
import parsec.appexpert.utils.AccountStorage;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AppPrefs;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ImageOptions;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.TimeUtils;
import parsec.appexpert.utils.ToastUtils;
import parsec.appexpert.xmpp.muc.NotifierProvider;

/**
 * Board view for the Tortavio rank list. It builds the layout, shows the signed-in user's own row
 * and drives the paged fetches. Call attach before createView, which needs context and inflater.
 */
public class TortavioBoard implements com.handmark.pulltorefresh.library.m {

	static final Interpolator linearInterpolator = new LinearInterpolator();

	RankBoard selfEntry;

	View rootView, emptyView, errorView;
	PullToRefreshListView pullRefreshList;
	ListView listView;

	Context context;
	LayoutInflater inflater;
	AppInfo callback;

	static final String TAG = TortavioBoard.class.getSimpleName();

	int pageOffset = 0;
	/**
	 * Blocks a second pull-to-refresh fetch while one is in flight. Only a(...) reads it, and
	 * nothing in this class clears it.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);

	TortavioPagingAdapter adapter = null;
	ArrayList items = null;
	
	/**
	 * Remaining follow requests. Each sendBeg spends one, and at zero or below onFollowClick shows
	 * the refusal dialog instead of following.
	 */
	public int pendingBringTop = 0;
	/**
	 * Text for that refusal dialog. When empty, follow_disable_toast is shown instead.
	 */
	public String tipMessage = "";

	Handler fetchHandler = new BindResultHandler2(this);
	Handler loginHandler = new LoginResultHandler2(this);

	/**
	 * Redraws the own row for three states: logged out, logged in but not bound, and bound. Only a
	 * bound user whose isBringBoard is not 0 gets the two bring-top buttons. Every other case
	 * shows the beg button with a gray hint. entry may be null.
	 */
	private void bindSelf(RankBoard entry) {
		selfEntry = entry;

		// The status is saved only for a logged-in user, so loadSelfFromCache can restore it in a
		// later createView.
		if ((selfEntry != null) && AccountStorage.isLoggedIn()) {
			AppPrefs.setBoardStatus(entry.rawJson);
		}

		View layoutMe = rootView.findViewById(R.id.layout_item_me);

		ImageView avatarMe = (ImageView) rootView.findViewById(R.id.avatar_me);
		TextView nameMe = (TextView) rootView.findViewById(R.id.name_me);

		TextView rankDesc = (TextView) rootView.findViewById(R.id.rank_desc);

		View buttonBeg = rootView.findViewById(R.id.butn_beg_fans);
		View buttonBringTop = rootView.findViewById(R.id.butn_self_bring_top);
		View buttonFriendsBringTop = rootView
				.findViewById(R.id.butn_friend_bring_top);

		layoutMe.setBackgroundResource(0);

		final Account account = AccountStorage.loadAccount();

		avatarMe.setOnClickListener(new LoginClickListener(this));

		if (AccountStorage.isLoggedIn() && (account != null)) {

			com.a.a.b.f.a().a(account.avatarUrl, avatarMe,
					ImageOptions.pictureOptions);
			nameMe.setText(R.string.tortavio_me);

			if (TortavioLogin.isBound()) { // 唱吧有帐号   已绑定

				if ((selfEntry != null) && (selfEntry.isBringBoard != 0)) { // 显示送花按钮 这时候说明已经送花了
					buttonBeg.setVisibility(View.GONE);
					buttonBringTop.setVisibility(View.VISIBLE);
					buttonFriendsBringTop.setVisibility(View.VISIBLE);

					rankDesc.setText(selfEntry.rankDesc);
					rankDesc.setTextColor(context.getResources().getColor(
							R.color.green));

					buttonBringTop.setOnClickListener(new SelfBringTopClickListener(this));
					buttonFriendsBringTop
							.setOnClickListener(new FriendBringTopClickListener(this));
				} else { // 显示未送花 这时候说明还没送花
					buttonBeg.setVisibility(View.VISIBLE);
					buttonBringTop.setVisibility(View.GONE);
					buttonFriendsBringTop.setVisibility(View.GONE);

					rankDesc.setText(R.string.tortavio_not_beg);
					rankDesc.setTextColor(context.getResources().getColor(
							R.color.light_gray1));

					buttonBeg.setOnClickListener(new BindChangeBaClickListener(this));
				}

			} else { // 唱吧有帐号  未绑定
				buttonBeg.setVisibility(View.VISIBLE);
				buttonBringTop.setVisibility(View.GONE);
				buttonFriendsBringTop.setVisibility(View.GONE);

				rankDesc.setText(R.string.tortavio_not_bind);
				rankDesc.setTextColor(context.getResources().getColor(
						R.color.light_gray1));

				buttonBeg.setOnClickListener(new BindChangeBaButtonClickListener(this));

			}

		} else {
			buttonBeg.setVisibility(View.VISIBLE);
			buttonBringTop.setVisibility(View.GONE);
			buttonFriendsBringTop.setVisibility(View.GONE);

			rankDesc.setText(R.string.tortavio_not_login);
			rankDesc.setTextColor(context.getResources().getColor(
					R.color.light_gray1));

			buttonBeg.setOnClickListener(new BegFansLoginClickListener(this));
		}

	}


	/**
	 * The row switches to status 2, the wait button, before the request starts, so the tap shows
	 * at once. The adapter must already exist.
	 */
	private void sendBeg(UserProfile entry) {
		entry.status = 2;
		adapter.notifyDataSetChanged();

		TortavioLogin subTask = new TortavioLogin(context, new FollowResultHandler(this, entry));
		pendingBringTop--;
		subTask.startLogin(entry);
	}

	static void refreshSelf(TortavioBoard board, RankBoard entry) {
		board.bindSelf(entry);
	}

	/**
	 * Checks run in order: login, then Tortavio binding, then the remaining follow quota, then an
	 * optional tip dialog before the follow. Any exception falls back to checkBind.
	 */
	static void onFollowClick(TortavioBoard board, UserProfile entry) {
		try {
			if (!AccountStorage.isLoggedIn()) {
				board.openLogin();
			} else if (!TortavioLogin.isBound()) {
				board.checkBind();
			} else if (board.pendingBringTop <= 0) {
				String tip = board.tipMessage;
				GlobalApplication app = GlobalApplication.instance;
				CustomDialog dialog = new CustomDialog(app);
				// shown from the application context, so it needs a system alert window
				dialog.getWindow().setType(2003);
				if (TextUtils.isEmpty(tip)) {
					dialog.setMessageRes(R.string.follow_disable_toast);
				} else {
					dialog.setMessageText(tip);
				}
				dialog.setConfirmRes(R.string.isee, null);
				dialog.show();
			} else {
				String followTip = ShareConfig.getInstance(board.context).followTip;
				// The tip appears only while the preference allows it and the config supplies
				// text. Confirming the dialog follows through FollowClickListener.
				if (AppPrefs.shouldShowFollowTip() && !TextUtils.isEmpty(followTip)) {
					CustomDialog dialog = new CustomDialog(board.context);
					dialog.setMessageText(followTip);
					dialog.setCheckBoxTextRes(R.string.iknow);
					dialog.setCancelRes(R.string.cancel, null);
					dialog.setConfirmRes(R.string.butn_follow,
							new FollowClickListener(board, entry));
					dialog.setOnDismissListener(new DialogDismissListener(board, dialog));
					dialog.show();
				} else {
					board.sendBeg(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			board.checkBind();
		}
	}

	static void beg(TortavioBoard board, UserProfile entry) {
		board.sendBeg(entry);
	}

	static void onBegFansClick(TortavioBoard board) {
		if (!AccountStorage.isLoggedIn()) {
			board.openLogin();
		} else if (!TortavioLogin.isBound()) {
			board.checkBind();
		} else {
			// The own row and list are updated before the first bring-top is sent, not after it
			// succeeds.
			board.bringTop(true);
			TaskExecutor.execute(new EnableFlagTask(board.context), new Object[0]);
		}
	}

	/**
	 * Does nothing for a null entry or an empty uid. board.selfEntry must not be null, since
	 * it is read without a check.
	 */
	static void saveFollowUser(TortavioBoard board, UserProfile entry) {
		if ((entry != null) && !TextUtils.isEmpty(entry.uid)) {
			AppPrefs.addFollowUser(entry.uid, board.selfEntry.serverNowTime);
		}
	}

	/**
	 * Restores the own row from the status saved by bindSelf, with the stale server time dropped. Any
	 * failure, including a missing or malformed saved value, returns null, as does a logged-out
	 * user.
	 */
	private static RankBoard loadSelfFromCache() {

		RankBoard self = null;

		try {
			if (AccountStorage.isLoggedIn()) {
				String boardStatus = AppPrefs.getBoardStatus();

				JSONObject obj = new JSONObject(boardStatus);
				self = RankBoard.parse(obj);
				self.serverNowTime = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return self;

	}

	/**
	 * Does nothing when selfEntry or its lastBringTime is missing. Once the configured interval
	 * has passed, bring-top runs directly. Otherwise SelfBringTopActiviity opens, after the link
	 * is loaded if none is stored.
	 */
	static void onSelfBringTopClick(TortavioBoard board) {
		if (!AccountStorage.isLoggedIn()) {
			board.openLogin();
		} else if (!TortavioLogin.isBound()) {
			board.checkBind();
		} else if ((board.selfEntry != null)
				&& !TextUtils.isEmpty(board.selfEntry.lastBringTime)) {
			long lastBring = TimeUtils.parseDateTime(board.selfEntry.lastBringTime);
			// Both sides are in milliseconds. With an interval of 3600000 and a last bring 30
			// minutes ago, 1800000 is not greater, so the activity opens instead.
			if (System.currentTimeMillis() - lastBring > ShareConfig
					.getInstance(GlobalApplication.instance).limit) {
				board.bringTop(true);
				TaskExecutor.execute(new DisableFlagTask(board.context), new Object[0]);
			} else if (AppPrefs.getTortavioLink() == null) {
				TaskExecutor.execute(new BringTopTask(board, true));
			} else {
				Intent intent = new Intent(board.context, SelfBringTopActiviity.class);
				intent.putExtra("EXTRA_CHANGBALINK", AppPrefs.getTortavioLink());
				intent.putExtra("EXTRA_LASTBRINGTIME", board.selfEntry.lastBringTime);
				board.context.startActivity(intent);
			}
		}
	}

	void openLogin() {
		try {
			ActivityLauncher.openSettingsWithHandler(context, loginHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes false to BringTopTask where the self flow passes true.
	 */
	static void onFriendBringTopClick(TortavioBoard board) {
		if (!AccountStorage.isLoggedIn()) {
			board.openLogin();
		} else if (!TortavioLogin.isBound()) {
			board.checkBind();
		} else if (AppPrefs.getTortavioLink() == null) {
			TaskExecutor.execute(new BringTopTask(board, false));
		} else {
			Intent intent = new Intent(board.context, FriendBringTopActiviity.class);
			intent.putExtra("EXTRA_CHANGBALINK", AppPrefs.getTortavioLink());
			board.context.startActivity(intent);
		}
	}

	/**
	 * Starts the Tortavio login with fetchHandler for the result.
	 */
	void checkBind() {
		try {
			TortavioLogin subTask = new TortavioLogin(context, fetchHandler);
			subTask.authorize(false);
		} catch (Exception e) {
			e.printStackTrace();

			// If starting the login throws, the update toast appears only when Tortavio is not
			// installed. Otherwise the error is only logged.
			boolean isInstalled = TortavioLogin.isTortavioInstalled();

			if (!isInstalled) {
				showToast(R.string.update_tortavio);
			}
		}

	}

	/**
	 * The adapter and items are created only once, so they outlive later calls that inflate fresh
	 * views.
	 */
	public final View createView() {
		rootView = inflater.inflate(R.layout.fragment_tortavio_board, null);
		emptyView = inflater.inflate(R.layout.empty_tortavio_board, null);
		errorView = inflater.inflate(R.layout.empty_tortavio_board_error, null);

		if (adapter == null) {
			items = new ArrayList();
			adapter = new TortavioPagingAdapter(this, items);

			adapter.restartAppending();
			adapter.prepare();
		}

		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);

		// Set a listener to be invoked when the list should be refreshed.
		pullRefreshList.a(this);

		listView = (ListView) pullRefreshList.h();
		listView.setAdapter(adapter);
		pullRefreshList.a(com.handmark.pulltorefresh.library.j.PULL_FROM_START);

		pullRefreshList.b(true).b(
				context.getString(R.string.loading_tortavio_board));
		pullRefreshList.b(false).b(
				context.getString(R.string.loading_tortavio_board));

		TextView labelRefreshing = (TextView) rootView
				.findViewById(R.id.refresh_text);
		labelRefreshing.setText(R.string.loading_tortavio_board);

		// Fills the own row from the cache before the network fetch returns.
		selfEntry = loadSelfFromCache();
		bindSelf(selfEntry);
		updateBadge();
		reloadBoard();

		return rootView;
	}

	public final void showToast(int messageId) {
		try {
			ToastUtils.showToast2(context, messageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before createView.
	 */
	public final void attach(Context paramContext,
			AppInfo paramAppInfo) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.callback = paramAppInfo;
	}

	/**
	 * Pull-to-refresh callback that restarts paging from offset 0. It is ignored while loading is
	 * set.
	 */
	@Override
	public final void a(PullToRefreshBase baseList) {
		if (!loading.get()) {
			loading.set(true);
			emptyView.setVisibility(View.GONE);

			adapter.restartAppending();

			pageOffset = 0;
			TortavioFetchTask subTask = new TortavioFetchTask(this, adapter,
					pageOffset);
			TaskExecutor.execute(subTask);
		}
	}

	/**
	 * Does nothing when logged out. Marks the user as brought to top, redraws the own row, then
	 * moves the user's row to position 0 and scrolls there. With isSelf false, type-23
	 * notifications are also deleted.
	 */
	public final void bringTop(boolean isSelf) {

		if (AccountStorage.isLoggedIn()) {
			try {
				showToast(R.string.bring_top_toast);
				if (isSelf) { // 自送花
					selfEntry.lastBringTime = TimeUtils.nowString();
				} else {
					NotifierProvider.deleteType23();
				}

				selfEntry.isBringBoard = 1;
				selfEntry.rankDesc = context
						.getString(R.string.tortavio_board_top1);

				bindSelf(selfEntry);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A separate try, so a failure while updating the own row still lets the list update
			// run.
			try {
				AppPrefs.setBoardBringTop(isSelf);

				// contains, indexOf and remove rely on UserProfile.equals to find this user's
				// existing row. That row is replaced rather than duplicated, and its signature is kept.
				UserProfile entryMe = new UserProfile();
				entryMe.uid = AccountStorage.getAccountId();
				entryMe.avatarUrl = AccountStorage.getAvatarUrl();
				entryMe.nickname = AccountStorage.getNickname();
				entryMe.flag2 = isSelf;

				entryMe.flag1 = true;

				if (items != null) {
					try {
						if (items.contains(entryMe)) {
							UserProfile old = (UserProfile) items.get(items
									.indexOf(entryMe));
							entryMe.signature = old.signature;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					items.remove(entryMe);
					items.add(0, entryMe);

					adapter.notifyDataSetChanged();

					listView.requestFocusFromTouch();
					listView.setSelection(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Full reload from offset 0 with the loading indicator. Unlike a(...), it neither checks nor
	 * sets loading.
	 */
	public final void reloadBoard() {
		
		AppUtils.showLoading(rootView.findViewById(R.id.imgLoading));
		
		adapter.restartAppending();
		pageOffset = 0;

		TortavioFetchTask task = new TortavioFetchTask(this, adapter,
				pageOffset);
		TaskExecutor.execute(task);
	}

	/**
	 * Shows the unread type-22 count as a badge and a tappable tip, for example "3" for three
	 * unread. Both are hidden at zero.
	 */
	public final void updateBadge() {
		try {
			int unreadCount = NotifierProvider.getUnreadCountType22();

			final TextView meBadge = (TextView) rootView
					.findViewById(R.id.badge_me);
			final TextView newFansTip = (TextView) rootView
					.findViewById(R.id.new_fans_tip);

			if (unreadCount > 0) {
				newFansTip.setText(context.getString(R.string.new_fans_tip,
						unreadCount));
				meBadge.setText(String.valueOf(unreadCount));

				newFansTip.setVisibility(View.VISIBLE);
				meBadge.setVisibility(View.VISIBLE);

				newFansTip.setOnClickListener(new OpenMembersClickListener(this));
			} else {
				newFansTip.setVisibility(View.GONE);
				meBadge.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
