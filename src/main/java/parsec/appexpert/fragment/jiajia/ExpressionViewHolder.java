package parsec.appexpert.fragment.jiajia;

import parsec.appexpert.utils.views.ExpressionItemView;

/**
 * Holds the cell view for reuse. The adapter sets itemView right after construction.
 */
public final class ExpressionViewHolder {
    final ExpressionAdapter adapter;
    ExpressionItemView itemView;
    
    public ExpressionViewHolder(ExpressionAdapter adapter) {
        this.adapter = adapter;
    }
}
