package parsec.appexpert.fragment.jiajia;

/**
 * Removes the tap overlay from the holder's image view once the delay has passed.
 */
final class ClickHighlightReset implements Runnable {
    final ExpressionClickListener listener;
    
    ClickHighlightReset(ExpressionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.holder.itemView.expressionImage.getDrawable()
            .clearColorFilter();
        listener.holder.itemView.expressionImage.invalidate();
    }
}
