/*
 * Feeds an auto-complete dropdown with address strings. The Filter from getFilter calls the
 * subclass's fetchAddresses with the typed text off the main thread. publishResults then swaps the
 * outcome into the list that getCount and getItem read, and tells attached views to refresh or
 * drop their rows. Subclasses supply the search and the reaction to a failed search.
 */
package au.com.tallavex.common.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import myer.com.android.R;

/**
 * Suggests addresses for the typed text. The search runs on the filter's worker thread; an empty
 * result becomes a single no_address row, and a failed search (null) is reported through
 * onSearchError on the main thread.
 */
public abstract class AddressAutoCompleteAdapter extends BaseAdapter implements Filterable {

    protected Context context;

    /**
     * Replaced whole in publishResults and never edited in place; it is empty until the first
     * result arrives, so getCount starts at 0.
     */
    private List<String> addresses = new ArrayList<>();

    public AddressAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Blocking search; called off the main thread. Returns null when the search failed.
     */
    public abstract List<String> fetchAddresses(String addressSubString);

    /**
     * Called on the main thread when fetchAddresses returned null.
     */
    public abstract void onSearchError();

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public String getItem(int position) {
        return addresses.get(position);
    }

    /**
     * Can return the no_address text, because that message is stored as an ordinary row.
     */
    public String getAddress(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint only clears the list (text below the threshold).
                if (constraint != null) {
                    List<String> found = fetchAddresses(constraint.toString());
                    // Example: an empty search result becomes one row with count 1, so the
                    // dropdown shows the message; a null result stays null with count 0.
                    if (found != null && found.isEmpty()) {
                        found = Collections.singletonList(context.getString(R.string.no_address));
                    }
                    results.values = found;
                    results.count = found != null ? found.size() : 0;
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint also leaves values null, so the constraint check keeps a
                // cleared list from reporting a search error.
                if (constraint != null && results.values == null) {
                    onSearchError();
                }
                addresses = results.values != null ? (List<String>) results.values : new ArrayList<String>();
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
