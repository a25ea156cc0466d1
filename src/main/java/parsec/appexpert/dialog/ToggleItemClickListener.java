/*
 * Row handler for ToggleChooseDialog: passes the row's fixed index to the dialog's item listener,
 * if set, and only then dismisses, so the dialog is still showing during the callback.
 */
package parsec.appexpert.dialog;

import android.view.View;
import android.widget.ImageView;

import parsec.appexpert.R;

final class ToggleItemClickListener implements View.OnClickListener {
    final ToggleChooseDialog dialog;
    final int position;

    ToggleItemClickListener(ToggleChooseDialog dialog1, int position1) {
        dialog = dialog1;
        position = position1;
    }

    @Override
    public final void onClick(View v) {
        ImageView view = (ImageView) v.findViewById(R.id.push);
        if (view != null)
            view.setSelected(view.isSelected());
        if (dialog.itemListener != null)
            dialog.itemListener.onSourceSelected(position);
        dialog.dismiss();
    }
}
