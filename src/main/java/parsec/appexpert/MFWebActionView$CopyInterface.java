package parsec.appexpert;

import android.webkit.JavascriptInterface;

import parsec.appexpert.utils.AnalyticsUtils;

public class MFWebActionView$CopyInterface
	{
		final MFWebActionView owner;

		public MFWebActionView$CopyInterface(MFWebActionView view)
		{
			this.owner = view;
		}

		@JavascriptInterface
		public void copyTo(String text)
		{
			if (!this.owner.isOwnPage())
				return;
			AnalyticsUtils.onEvent(this.owner.context, "WalkActivity_Click_copy");
			try
			{
				this.owner.handler2.post(new CopyTextRunnable(this, text));
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
