/*
 * Grid item that inflates expression_gridview_item into itself and shows the icon of a
 * LabeledValue in its expression_img view. Views built from XML wait for onFinishInflate to build;
 * one built from a LabeledValue builds at once. setExpression swaps the value and reloads the
 * image into the same view.
 */
package parsec.appexpert.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import parsec.appexpert.R;
import parsec.appexpert.model.LabeledValue;
import parsec.appexpert.utils.ImageOptions;

public class ExpressionItemView extends LinearLayout {
    public ImageView expressionImage;
    private Context context;
    private LabeledValue expression;

    public ExpressionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpressionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ExpressionItemView(Context context, LabeledValue expression) {
        super(context);
        this.context = context;
        this.expression = expression;
        buildView();
    }

    /**
     * Clears old children first so a second call does not stack another copy; the inflated layout
     * fills the width and wraps its height.
     */
    private void buildView() {
        removeAllViews();
        View view = LayoutInflater.from(this.context).inflate(R.layout.expression_gridview_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        addView(view);
        this.expressionImage = (ImageView) view.findViewById(R.id.expression_img);
        loadImage();
    }

    /**
     * Does nothing until an expression is set; otherwise passes its icon, the image view and
     * expressionOptions to com.a.a.b.f.a().a.
     */
    public final void loadImage() {
        if (this.expression != null) {
            com.a.a.b.f.a().a(this.expression.icon, this.expressionImage, ImageOptions.expressionOptions);
        }
    }

    public final void setExpression(LabeledValue expression) {
        this.expression = expression;
        loadImage();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildView();
    }
}
