package parsec.appexpert.fragment.jiajia;

import android.view.View;

import parsec.appexpert.model.LabeledValue;

/**
 * A long press shares the expression directly and skips the popup.
 */
final class ExpressionLongClickListener implements View.OnLongClickListener {
    final ExpressionAdapter adapter;
    final LabeledValue item;
    final ExpressionViewHolder holder;
    
    ExpressionLongClickListener(ExpressionAdapter adapter, LabeledValue item,
            ExpressionViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        ExpressionFragment.sendExpression(adapter.fragment, item,
                holder.itemView);
        // Returning false leaves the long press unconsumed, so a click can still be delivered on
        // release.
        return false;
    }
}
