/*
 * Shows a list of strings in a ListView, one text row per string.
 */
package softwareupdate.dailyuseapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.softwareupdate.dailyuseapps.R;

import java.util.List;

public class ExpandableTextAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;

    /**
     * Keeps a reference to the caller's list, not a copy, so changes to it appear after
     * notifyDataSetChanged.
     */
    ExpandableTextAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed as an Integer, rather than the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row; with a null parent the row's
        // XML layout parameters are not applied.
        View view = inflater.inflate(R.layout.expandablelistview, null);

        // Get references to views in the item layout
        TextView listTextView = view.findViewById(R.id.ExpandableListView);

        String item = items.get(position);
        listTextView.setText(item);

        return view;
    }
}
