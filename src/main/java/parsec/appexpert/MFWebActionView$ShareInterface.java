package parsec.appexpert;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;

import parsec.appexpert.activity.MenuFragment;
import parsec.appexpert.activity.TipsActivity;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.ActivityLauncher;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;

public class MFWebActionView$ShareInterface
	{
		final MFWebActionView owner;

		public MFWebActionView$ShareInterface(MFWebActionView view)
		{
			this.owner = view;
		}
 
		@JavascriptInterface
		public void share2mm(String title, String content, String url, int scene, int shareType)
		{
			if (!this.owner.isOwnPage())
				return;
			if (scene == 1)
				AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_share_weixin_friend");
			else
				AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_share_weixin_Friendster");

			this.owner.shareToWeixin(shareType);
			try
			{
				PackageManager pkgManager = this.owner.context.getPackageManager();
				Drawable drawable = pkgManager.getApplicationInfo(this.owner.packageName, 0).loadIcon(pkgManager);
				if (drawable instanceof BitmapDrawable)
					((BitmapDrawable) drawable).getBitmap();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				try
				{
					AppUtils.optimizeMemory(this.owner.context, AppConfig.packageName);
				}
				catch (Exception e)
				{
				}
				WeixinShareUtils.shareWebpage(this.owner.context.getApplicationContext(), url, title, content, scene);
				this.owner.handler2.post(new ShareRunnable(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
 
		@JavascriptInterface
		public void showScore(int time)
		{
			try
			{
				MenuFragment.instance.updateScore();
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
 
		@JavascriptInterface
		public void showShare(String title, String text, String url)
		{
			if (!this.owner.isOwnPage())
				return;
			try
			{
				new com.tencent.mm.a.a_2();
				byte[] bytes = com.tencent.mm.a.a_2.a(title);
				title = new String(bytes);
				new com.tencent.mm.a.a_2();
				bytes = com.tencent.mm.a.a_2.a(text);
				text = new String(bytes);
				new com.tencent.mm.a.a_2();
				bytes = com.tencent.mm.a.a_2.a(url);
				url = new String(bytes);
				ActivityLauncher.openTips(this.owner.context, Boolean.valueOf(true), 16, title, text, url);
				TipsActivity.mfWebActionView = this.owner;
				this.owner.hide();
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
