package parsec.appexpert.actionview;

import android.view.View;

/**
 * Click handler that calls finish on the host JiajiaView, whichever view was clicked.
 */
final class FinishClickListener implements View.OnClickListener {
    final JiajiaView host;

    FinishClickListener(JiajiaView paramJiajiaView) {
        this.host = paramJiajiaView;
    }

    @Override
    public final void onClick(View paramView) {
        this.host.finish();
    }
}
