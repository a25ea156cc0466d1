/*
 * Row handler for IconChooseDialog: dismisses the dialog, then passes the row's zero-based
 * position, fixed at construction, to the item listener if one is set.
 */
package parsec.appexpert.dialog;

import android.view.View;

final class IconItemClickListener implements View.OnClickListener {
    final IconChooseDialog dialog;
    final int position;

    IconItemClickListener(IconChooseDialog dialog_, int pos) {
        dialog = dialog_;
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.itemListener != null)
            dialog.itemListener.onSourceSelected(position);
    }
}
