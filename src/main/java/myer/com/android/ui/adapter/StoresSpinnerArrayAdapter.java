/*
 * Backs a store spinner with one row layout for both the closed spinner and its dropdown, since
 * both getters call createStoreView. That method inflates item_store_spinner_dropdown only when no
 * view is recycled and caches the title TextView in a holder stored as the view's tag. It then
 * sets the text colour by position and shows the store name. Row 0 is drawn in light grey and
 * every other row in black.
 */
package myer.com.android.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import myer.com.android.R;
import myer.com.android.repository.model.StoreData;

public class StoresSpinnerArrayAdapter extends ArrayAdapter<StoreData> {

    public StoresSpinnerArrayAdapter(Context context, int resource, ArrayList<StoreData> stores) {
        super(context, resource, stores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createStoreView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createStoreView(position, convertView, parent);
    }

    /**
     * The layout is always item_store_spinner_dropdown, regardless of the resource passed to the
     * constructor.
     */
    private View createStoreView(int position, View convertView, ViewGroup parent) {
        StoreData store = getItem(position);
        ViewHolder holder;

        // The tag holder lets a recycled row skip the findById lookup. A convertView must
        // therefore come from this method, or the cast of its tag fails.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_store_spinner_dropdown, parent, false);
            holder.nameView = ButterKnife.findById(convertView, R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colour is set in both branches because a recycled view may last have shown row 0.
        if (position == 0) { // first entry is shown in a lighter colour
            holder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        holder.nameView.setText(store.name);
        return convertView;
    }

    /**
     * Per-view cache of the title TextView, kept as the view's tag.
     */
    private static class ViewHolder {
        TextView nameView;
    }

}
