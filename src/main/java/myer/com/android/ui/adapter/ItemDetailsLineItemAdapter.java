/*
 * Lists label and value pairs in a RecyclerView, one row per ItemDetailDisplayRow. Each row
 * inflates a fixed layout whose two text views the ViewHolder binds through Butter Knife.
 * onBindViewHolder then copies the label and value of the row at that position into them.
 */
package myer.com.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import myer.com.android.R;
import myer.com.android.view.model.ItemDetailDisplayRow;

public class ItemDetailsLineItemAdapter extends RecyclerView.Adapter<ItemDetailsLineItemAdapter.ViewHolder> {
    private List<ItemDetailDisplayRow> displayRows;

    /**
     * Keeps the given list itself, so a null list makes getItemCount throw. Later edits to the
     * list show only once the RecyclerView is notified.
     */
    public ItemDetailsLineItemAdapter(List<ItemDetailDisplayRow> displayRows) {
        this.displayRows = displayRows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_details_section_items_adapter, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ItemDetailDisplayRow displayRow = displayRows.get(position);
        viewHolder.rowTitle.setText(displayRow.label);
        viewHolder.rowDescription.setText(displayRow.value);
    }

    @Override
    public int getItemCount() {
        return this.displayRows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row_title)
        TextView rowTitle;
        @BindView(R.id.row_description)
        TextView rowDescription;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
