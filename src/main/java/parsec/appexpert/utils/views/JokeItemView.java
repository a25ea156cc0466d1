package parsec.appexpert.utils.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import parsec.appexpert.model.Section;

/**
 * One row of the joke list: the joke's text. bind shows another joke in a recycled row.
 */
public class JokeItemView extends LinearLayout {
    private final TextView textView;
    private Section section;

    public JokeItemView(Context context, Section section) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        textView = new TextView(context);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bind(section);
    }

    public final void bind(Section section) {
        this.section = section;
        textView.setText(section == null ? "" : section.title);
    }

    public final Section getSection() {
        return section;
    }
}
