package parsec.appexpert.fragment.jiajia;

import parsec.appexpert.dialog.popup.ConfirmCallback;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.utils.views.ExpressionItemView;

/**
 * Confirm action of the share popup. It shares the chosen expression, then dismisses the popup.
 */
final class ExpressionActionCallback implements ConfirmCallback {
    final ExpressionFragment fragment;
    final LabeledValue item;
    final ExpressionItemView itemView;
    
    ExpressionActionCallback(ExpressionFragment fragment, LabeledValue item,
            ExpressionItemView itemView) {
        this.fragment = fragment;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public final void onConfirm() {
        // The item and view are the ones captured when this callback was created.
        ExpressionFragment.sendExpression(fragment, item, itemView);
        fragment.sharePopup.dismiss();
    }
}
