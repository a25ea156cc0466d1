package parsec.appexpert.fragment.jiajia;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.utils.AppUtils;

/**
 * Tap on a grid cell. It darkens the image briefly as press feedback, then opens the share popup.
 */
final class ExpressionClickListener implements View.OnClickListener {
    final ExpressionAdapter adapter;
    final ExpressionViewHolder holder;
    final LabeledValue item;
    
    ExpressionClickListener(ExpressionAdapter adapter, ExpressionViewHolder holder,
            LabeledValue item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // A translucent black overlay goes on the image, and ClickHighlightReset removes it 100 ms
        // later.
        holder.itemView.expressionImage.getDrawable()
                .setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
        holder.itemView.expressionImage.invalidate();
        new Handler().postDelayed(new ClickHighlightReset(this), 100);
        // Rapid repeat taps still get the feedback but do not open the popup.
        if (!AppUtils.isRapidRepeat()) {
            adapter.fragment.showPopup(v, item, holder.itemView);
        }
    }
}
