/*
 * Closes the crop screen when cancel is tapped by finishing the activity; this listener sets no
 * result itself.
 */
package parsec.appexpert.activity;

import android.view.View;

final class CropCancelClickListener implements View.OnClickListener {
	final CropImageActivity activity;

	CropCancelClickListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
