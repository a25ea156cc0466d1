/*
 * Shows a notice toast, then shares the app's web page, built from ShareConfig's url, title and
 * subtitle, through WeixinShareUtils and logs the click.
 */
package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.AppConfig;
import parsec.appexpert.R;
import parsec.appexpert.login.WeixinShareUtils;
import parsec.appexpert.utils.AnalyticsUtils;
import parsec.appexpert.utils.AppUtils;
import parsec.appexpert.utils.ShareConfig;
import parsec.appexpert.utils.ToastUtils;

final class ExpressionShareClickListener implements View.OnClickListener
{
    ExpressionShareClickListener(final ExpressionFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v)
    {
        ToastUtils.showToast(fragment.getActivity(), R.string.share_app_to_weixin);
        final ShareConfig shareConfig = ShareConfig.getInstance(fragment.getActivity());
        final String desp = shareConfig.subtitle;
        final String title = shareConfig.title;
        final String url = shareConfig.url;
        // Any exception from optimizeMemory is swallowed, so the share still goes ahead.
        try
        {
            AppUtils.optimizeMemory(fragment.getActivity(), AppConfig.packageName);
        }
        catch(final Exception e)
        {
        }
        // The subtitle is passed as the description argument; the trailing 1 is passed to
        // shareWebpage as is.
        WeixinShareUtils.shareWebpage(fragment.getActivity(), url, title, desp, 1);
        AnalyticsUtils.onEvent(fragment.activity, "Expression_Share_App_toWeixin_Tell_Partner_Click");
    }

    final ExpressionFragment fragment;
}
