package parsec.appexpert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import parsec.appexpert.R;
import parsec.appexpert.dialog.EffectItemAdapter;
import parsec.appexpert.model.Photo;

/**
 * Holds a container of rows of effect items. The callback holds the currently selected item.
 */
public final class AppListBuilder {
    public Context context;

    public int columns = 3;

    public LinearLayout container;
    public LayoutInflater inflater;
    public EffectItemAdapter callback;

    public List apps;

    public AppListBuilder(Context context, EffectItemAdapter callback, List apps) {
        this.context = context;
        this.apps = apps;
        this.callback = callback;

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * container must be set first. It must hold row ViewGroups whose children are item layouts
     * tagged with a Photo and containing an R.id.checkbox ImageView. Only the item equal to
     * the callback's selection gets the chosen checkmark, and GONE cells are skipped. A failure in
     * one cell is printed and the loop goes on.
     */
    public final View refreshCheckmarks() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup subContainer = (ViewGroup) container.getChildAt(i);
            for (int j = 0; j < subContainer.getChildCount(); j++) {
                View itemLayout = subContainer.getChildAt(j);
                if (itemLayout.getVisibility() == View.GONE) {
                    continue;
                }
                try {
                    ImageView imageView = (ImageView) itemLayout.findViewById(R.id.checkbox);
                    Photo item = (Photo) itemLayout.getTag();
                    if (callback.getSelected() != null  && callback.getSelected().equals(item)) {
                        imageView.setImageResource(R.drawable.icon_choose_new_p);
                    } else {
                        imageView.setImageResource(R.drawable.icon_choose_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return container;
    }

}
