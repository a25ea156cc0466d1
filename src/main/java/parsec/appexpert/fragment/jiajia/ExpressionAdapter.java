package parsec.appexpert.fragment.jiajia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.chat.LayoutArrayAdapter;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.utils.views.ExpressionItemView;

/**
 * Grid adapter for expressions. Each cell keeps its ExpressionViewHolder as the view's tag.
 */
public final class ExpressionAdapter extends LayoutArrayAdapter {
    final ExpressionFragment fragment;
    
    public ExpressionAdapter(ExpressionFragment fragment, Context context,
            List items) {
        super(context, R.layout.expression_gridview_item, items);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExpressionItemView itemView;
        ExpressionViewHolder holder;
        LabeledValue item = (LabeledValue) getItem(position);

        // A new view and holder are built unless convertView passes this check. A reused view
        // keeps its holder and only gets the new item.
        if (convertView == null || !(convertView instanceof ExpressionItemView)) {   
            itemView = new ExpressionItemView(fragment.activity, item);
            holder = new ExpressionViewHolder(this);
            holder.itemView = itemView;
            itemView.setTag(holder);

        } else {
            holder = (ExpressionViewHolder) convertView.getTag();
            holder.itemView.setExpression(item);
        }

        // Both listeners are set on every bind, so a recycled view acts on the item now at this
        // position.
        holder.itemView.setOnClickListener(
                new ExpressionClickListener(this, holder, item));

        holder.itemView.setOnLongClickListener(
                new ExpressionLongClickListener(this, item, holder));

        return holder.itemView;
    }
}
