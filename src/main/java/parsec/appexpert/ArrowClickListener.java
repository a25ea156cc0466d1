package parsec.appexpert;

import android.view.View;

import parsec.appexpert.actionview.FloatingSetPanel;
import parsec.appexpert.utils.AnalyticsUtils;

final class ArrowClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	
	ArrowClickListener(FloatingViewNew view)
	{
		owner = view;
	}

    @Override
    public final void onClick(View v)
    {
        // Logs the tap, opens the settings panel for the current account, then hides the icon until
        // the panel closes.
        AnalyticsUtils.onEvent(owner, "FloatingViewNew_Click_arrow");
        FloatingSetPanel.show(owner, FloatingViewNew.appInfo);
        FloatingViewNew.hideWindow(true);
    }
}
