package parsec.appexpert.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

// An ArrayAdapter that keeps its layout resource and an inflater.
public class LayoutArrayAdapter extends ArrayAdapter {

    // The layout resource ID.
    public int layoutRes;

    // The inflater
    public LayoutInflater inflater;

    /**
     * Passes 0 as the TextView id. The layout resource is also kept in layoutRes, next to the
     * inflater.
     */
    public LayoutArrayAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, 0, objects);
        this.layoutRes = textViewResourceId;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
