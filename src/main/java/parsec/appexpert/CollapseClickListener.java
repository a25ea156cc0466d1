package parsec.appexpert;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener
{
	final FloatingViewNew owner;
	
	CollapseClickListener(FloatingViewNew view)
	{
		owner = view;
	}

    @Override
    public final void onClick(View v)
    {
    	// Any click on the error text joins the room again.
    	owner.rejoinChat();
    }
}
