/*
 * Feeds a RecyclerView with a mixed list of purchase rows: date headers, total-spend boxes, an
 * info row, and purchase lines for everything else. getItemViewType maps each row's class to a
 * layout and holder. The adapter keeps the list passed to its constructor and edits it in place.
 * updatePurchases replaces the rows only when the leading purchase lines differ, appendPurchases
 * adds a page and merges a repeated date header, and setInfoRowEnabled and updateTotalSpend patch
 * the fixed rows at positions 0, 1 and 2. These mutators are synchronized, and each sends the
 * matching change notification so the view stays in step with the list.
 */
package myer.com.android.ui.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.tallavex.common.utils.MyerUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import myer.com.android.R;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.ui.fragment.home.QMFreezeNoticeDialogFragment;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.model.PurchaseHeaderItem;
import myer.com.android.view.model.PurchaseInfoRow;
import myer.com.android.view.model.PurchaseItem;
import myer.com.android.view.model.PurchaseTotalSpend;

import timber.log.Timber;

public class PurchasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the PurchaseLine behind a tapped item row. It is read at click time, so it can be
     * set or replaced after holders exist.
     */
    public interface OnPurchaseLineClickListener {
        void onPurchaseLineClick(PurchaseLine purchaseItem);
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Any code
     * other than 1, 3 and 4 inflates a purchase-line row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_TOTAL_SPEND = 3;
    private static final int TYPE_TEXT_INFO_ROW = 4;

    private OnPurchaseLineClickListener lineClickListener;

    /**
     * Same object the constructor received, so clear, add and remove here also change the caller's
     * list. It must therefore be mutable.
     */
    private List<PurchaseItem> items;

    public void setLineClickListener(OnPurchaseLineClickListener lineClickListener) {
        this.lineClickListener = lineClickListener;
    }

    public PurchasesAdapter(List<PurchaseItem> items) {
        this.items = items;
    }

    /**
     * Returns true only when the rows were replaced. If the new list's leading purchase lines
     * match the old ones, nothing changes and false is returned. A null new list counts as
     * different, so it clears all rows and returns true.
     */
    public synchronized boolean updatePurchases(List<PurchaseItem> newPurchaseItems) {
        boolean isSameFirstData = hasSameLeadingPurchases(items, newPurchaseItems);
        if (isSameFirstData) {
            Timber.d("First few purchases are the same, dont update list");
            return false;
        } else {
            Timber.d("First few purchases are DIFFERENT, UPDATE LIST!");
            this.items.clear();
            if (newPurchaseItems != null) {
                this.items.addAll(newPurchaseItems);
            }
            // A full refresh is sent because the old and new lists can differ at any position.
            notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Aligns both lists at their first PurchaseLine and compares pairwise from there, relying on
     * PurchaseLine.equals. It returns false for a null new list, a new list longer than the old
     * one, or either list with no PurchaseLine.
     */
    protected boolean hasSameLeadingPurchases(List<PurchaseItem> oldList, List<PurchaseItem> newList) {
        if (newList == null) {
            return false;
        }

        // Any growth counts as a change, even if the existing rows are identical.
        if (newList.size() > oldList.size()) {
            return false;
        }

        int oldIndex = findFirstPurchaseLineIndex(oldList);
        int newIndex = findFirstPurchaseLineIndex(newList);

        if (oldIndex == -1 || newIndex == -1) {
            return false;
        }
        int offset = 0;
        // Both bounds use newList's size. Because newList is no longer than oldList, oldIndex +
        // offset also stays inside oldList. Example: old [header, A, B, header, C] and new
        // [header, A, B] both start at index 1. Offsets 0 and 1 match A and B, then offset 2
        // reaches index 3 of the three-item new list, so the loop stops and returns true.
        while (true) {
            // stop once the old index passes the size of the new list
            if (oldIndex + offset >= newList.size()) {
                break;
            }
            // check if have more items to check in new list
            if (newIndex + offset >= newList.size()) {
                break;
            }

            PurchaseItem oldItem = oldList.get(oldIndex + offset);
            PurchaseItem newItem = newList.get(newIndex + offset);
            // Two non-line rows at the same offset count as equal whatever their content, for
            // example headers with different dates.
            if (oldItem instanceof PurchaseLine && newItem instanceof PurchaseLine) {
                // old and new item are purchase line -> compare individual
                if (!oldItem.equals(newItem)) {
                    return false;
                }
            } else if (oldItem instanceof PurchaseLine || newItem instanceof PurchaseLine) {
                // one of them is purchase line, but other isnt -> different
                return false;
            }
            offset += 1;
        }
        // same first N elements
        return true;
    }

    /**
     * Returns the index of the first PurchaseLine, or -1 for a null list or one with none.
     */
    private int findFirstPurchaseLineIndex(List<PurchaseItem> items) {
        if (items == null) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            PurchaseItem item = items.get(i);
            if (item instanceof PurchaseLine) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Acts only when row 0 is a PurchaseInfoRow. Its visible flag chooses the text, icon and
     * clickability that bindInfoRow applies. Exceptions are swallowed, so on an empty or
     * differently shaped list the call has no effect.
     */
    public synchronized void setInfoRowEnabled(boolean visible) {
        try {
            if (!items.isEmpty() && items.size() > 0 && items.get(0) instanceof PurchaseInfoRow) {
                ((PurchaseInfoRow) items.get(0)).visible = visible;
                notifyItemChanged(0);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Edits the total-spend rows at positions 1 and 2 in place. Row 1 takes currentYearSpend and
     * row 2 takes previousYearSpend. Row 2 is dropped when hidePreviousYear is set or previousYearSpend
     * is exactly 0. It is inserted only when both flags are off and previousYearSpend is non-zero.
     * Inserting row 2 highlights row 1, and removing it clears that highlight. Failures, such as
     * row 1 not being a total-spend row, are swallowed.
     */
    public synchronized void updateTotalSpend(double currentYearSpend, double previousYearSpend, boolean hidePreviousYear, boolean hideCurrentYear) {
        try {
            if (!items.isEmpty()) {
                // Row 1 is handled first. If hideCurrentYear removes it, the old row 2 shifts to
                // index 1, and the index-2 check below then looks at the row that followed it.
                if (items.size() > 1 && items.get(1) instanceof PurchaseTotalSpend) {
                    // remove current if it doesnt have data
                    if (hideCurrentYear) {
                        items.remove(1);
                        notifyItemRemoved(1);
                    } else {
                        ((PurchaseTotalSpend) items.get(1)).amount = currentYearSpend;
                        notifyItemChanged(1);
                    }
                }

                if (items.size() > 2 && items.get(2) instanceof PurchaseTotalSpend) {
                    if (hidePreviousYear) {
                        // remove previous if it is not used
                        setTotalSpendHighlighted(false);
                        items.remove(2);
                        notifyItemRemoved(2);
                    } else if (previousYearSpend != 0) {
                        ((PurchaseTotalSpend) items.get(2)).amount = previousYearSpend;
                        notifyItemChanged(2);
                    } else {
                        // remove previous if it is not used
                        setTotalSpendHighlighted(false);
                        items.remove(2);
                        notifyItemRemoved(2);
                    }
                } else {
                    if (previousYearSpend != 0) {
                        // add only if the previous year has data
                        if (!hidePreviousYear && !hideCurrentYear) {
                            // Example: with current spend 1200, previous spend 800, both flags
                            // false and no total-spend row at index 2, row 1 is highlighted and an
                            // 800 row is inserted at index 2.
                            setTotalSpendHighlighted(true);
                            items.add(2, new PurchaseTotalSpend(2, previousYearSpend, false));
                            notifyItemInserted(2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Assumes row 1 exists and is a PurchaseTotalSpend. It is only called from inside
     * updateTotalSpend's try block.
     */
    private void setTotalSpendHighlighted(boolean highlighted) {
        ((PurchaseTotalSpend) items.get(1)).highlighted = highlighted;
        notifyItemChanged(1);
    }

    /**
     * newPurchases must not be null, and its first element may be removed. If the page starts with
     * a header for the same day as the last header already listed, that header is dropped so one
     * day does not get two headers. Example: if the last header is for day D, a page [header D,
     * line X] appends only line X.
     */
    public synchronized void appendPurchases(List<PurchaseItem> newPurchases) {
        if (!newPurchases.isEmpty()) {
            // check if previous date group is same as most recently added
            PurchaseHeaderItem oldLastHeader = findLastHeader(items);
            if (oldLastHeader != null && oldLastHeader.date != null) {
                Object firstNewItem = newPurchases.get(0);
                if (firstNewItem instanceof PurchaseHeaderItem) {
                    PurchaseHeaderItem firstNewHeader = (PurchaseHeaderItem) firstNewItem;
                    if (MyerUtils.isSameDay(oldLastHeader.date, firstNewHeader.date)) {
                        newPurchases.remove(0);
                    }
                }
            }
        }

        // Recorded before addAll so the insert notification starts at the first appended row. An
        // empty page gives a range of size zero.
        int startIndex = items.size();
        items.addAll(newPurchases);
        // something is appended to adapter -> notify range changed to update local list view
        notifyRangeInserted(startIndex, newPurchases.size());
    }

    /**
     * Being protected, this lets a subclass replace the insert notification without changing
     * appendPurchases.
     */
    protected void notifyRangeInserted(int startIndex, int size) {
        notifyItemRangeInserted(startIndex, size);
    }

    /**
     * Scans backward for the latest header. Index 0 is excluded, so if the only header is at row 0
     * this returns null and appendPurchases merges nothing.
     */
    protected PurchaseHeaderItem findLastHeader(List<PurchaseItem> items) {
        // dont check first row !
        for (int i = items.size() - 1; i > 0; i--) {
            PurchaseItem item = items.get(i);
            if (item instanceof PurchaseHeaderItem) {
                return (PurchaseHeaderItem) item;
            }
        }

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Each branch inflates without attaching to the parent, because RecyclerView adds the item
        // view itself.
        if (viewType == TYPE_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_TOTAL_SPEND) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_total_spend, parent, false);
            return new TotalSpendViewHolder(view);
        } else if (viewType == TYPE_TEXT_INFO_ROW) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_text_info_row, parent, false);
            return new InfoTextRowHolder(view);
        } else {
            // Every other type, including TYPE_ITEM, uses the purchase-line layout, and only this
            // holder gets a click listener.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);
            final ItemViewHolder holder = new ItemViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lineClickListener != null) {
                        // The position is read at click time because rows shift as the list is
                        // edited. Out-of-range values, such as NO_POSITION (-1) while a row is
                        // being removed, are ignored. The cast assumes that position still holds a
                        // PurchaseLine.
                        int position = holder.getAdapterPosition();
                        if (position >= 0 && position < items.size()) {
                            PurchaseLine purchaseItem = (PurchaseLine) items.get(position);
                            lineClickListener.onPurchaseLineClick(purchaseItem);
                        }
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the item's class in the same order as getItemViewType, so each row receives
        // the holder type created for it. Any unmatched item is cast to PurchaseLine.
        PurchaseItem item = items.get(position);
        if (item instanceof PurchaseHeaderItem) {
            PurchaseHeaderItem row = (PurchaseHeaderItem) item;
            HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
            headerViewHolder.bindHeader(row);
        } else if (item instanceof PurchaseTotalSpend) {
            PurchaseTotalSpend row = (PurchaseTotalSpend) item;
            TotalSpendViewHolder totalSpendViewHolder = (TotalSpendViewHolder) holder;
            totalSpendViewHolder.bindTotalSpend(row);
        } else if (item instanceof PurchaseInfoRow) {
            PurchaseInfoRow row = (PurchaseInfoRow) item;
            InfoTextRowHolder infoTextRowHolder = (InfoTextRowHolder) holder;
            infoTextRowHolder.bindInfoRow(row);
        } else {
            PurchaseLine purchaseItem = (PurchaseLine) item;
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.bindLine(purchaseItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded, and the type comes only from the item's class.
        super.getItemViewType(position);
        PurchaseItem item = items.get(position);
        if (item instanceof PurchaseHeaderItem) {
            return TYPE_HEADER;
        } else if (item instanceof PurchaseTotalSpend) {
            return TYPE_TOTAL_SPEND;
        } else if (item instanceof PurchaseInfoRow) {
            return TYPE_TEXT_INFO_ROW;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_1)
        TextView text1;
        @BindView(R.id.text_2)
        TextView text2;
        @BindView(R.id.number)
        TextView number;

        @BindView(R.id.visa_bonus_text)
        TextView visaBonusText;

        @BindView(R.id.purchase_text_container)
        View purchaseTextContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Purchase types 1 and 2 replace the regular credits with bonusShoppingCredits, hide the
         * text container and show the bonus line, whose wording depends on the sign. Casting to
         * int truncates. Example: a bonus of 250.7 shows "+250" with the earned text, -40 shows
         * "-40" with the deducted text, and 0 shows "0" with the earned text.
         */
        public void bindLine(PurchaseLine item) {
            text1.setText(item.productName);
            text2.setText(MyerOneViewUtils.formatPrice(itemView.getContext(), item.price));

            int credits = (int) item.shoppingCredits;
            int purchaseType = item.getPurchaseType();

            // purchase types 1 and 2 show bonus credits
            if (purchaseType == 1 || purchaseType == 2) {
                credits = (int) item.bonusShoppingCredits;
                // Both visibilities are set in each branch because a recycled holder keeps the
                // state of its previous row.
                purchaseTextContainer.setVisibility(View.GONE);
                visaBonusText.setVisibility(View.VISIBLE);

                if (credits >= 0) {
                    visaBonusText.setText(itemView.getResources().getString(R.string.purchases_bonus_points_earned));
                } else {
                    visaBonusText.setText(itemView.getResources().getString(R.string.purchases_bonus_points_deducted));
                }
            } else {
                purchaseTextContainer.setVisibility(View.VISIBLE);
                visaBonusText.setVisibility(View.GONE);
            }

            String creditsText;
            if (credits > 0) {
                creditsText = "+" + credits;
            } else {
                creditsText = String.valueOf(credits);
            }
            number.setText(creditsText);
        }
    }

    public static class InfoTextRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_purchase_info_text)
        TextView textView;

        /**
         * The listener is attached once per holder. bindInfoRow's setClickable call then decides
         * whether taps reach it.
         */
        public InfoTextRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown only when the view's context is itself an
                    // AppCompatActivity. With a wrapped context, such as a ContextThemeWrapper,
                    // the tap does nothing.
                    AppCompatActivity activity = (v.getContext() instanceof AppCompatActivity)
                            ? (AppCompatActivity) v.getContext() : null;
                    if (activity != null) {
                        MyerOneViewUtils.showFragmentOnce(QMFreezeNoticeDialogFragment
                                .newInstance(), activity.getSupportFragmentManager());
                    }
                }
            });
        }

        /**
         * Both branches set text, icon and clickability, so a recycled holder shows no leftover
         * state.
         */
        public void bindInfoRow(PurchaseInfoRow rowItem) {
            if (rowItem.visible) {
                textView.setText(textView.getContext()
                        .getString(R.string.purchases_frozen_quick_method_text));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_information,
                        0, 0, 0);
                // Enable item view
                itemView.setClickable(true);
            } else {
                textView.setText(textView.getContext().getString(R.string.purchases_frozen_text));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick,
                        0, 0, 0);
                // Disable item view
                itemView.setClickable(false);
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        /**
         * The header layout's root must itself be a TextView, because it is cast directly.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }

        /**
         * An explicit title takes precedence. Otherwise the header's date is shown through
         * formatRelativeDate.
         */
        public void bindHeader(PurchaseHeaderItem headerItem) {
            if (headerItem.title != null) {
                titleView.setText(headerItem.title);
            } else {
                titleView.setText(MyerOneViewUtils.formatRelativeDate(headerItem.date));
            }
        }
    }

    public static class TotalSpendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_purchase_total_spend_label)
        android.widget.TextView totalSpendLabel;
        @BindView(R.id.item_purchase_total_spend_date_label)
        android.widget.TextView totalSpendDateRange;
        @BindView(R.id.item_purchase_total_spend_amount)
        android.widget.TextView totalSpendAmount;

        @BindView(R.id.item_purchase_total_spend_box)
        RelativeLayout totalSpendBox;

        /**
         * Groups thousands with no decimal places, using the default locale's separators. The
         * amount is cast to int first, so 1234.99 is shown as 1,234.
         */
        private final DecimalFormat amountFormat = new DecimalFormat("#,###,###");

        public TotalSpendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Type 1 gets the current-year label, background and margin, and any other type gets the
         * previous-year styling. All of these are set on every bind, so recycled holders show no
         * stale values.
         */
        public void bindTotalSpend(PurchaseTotalSpend totalSpend) {
            // The params are cast to RecyclerView.LayoutParams, so the box must be the row's root
            // view placed directly in the RecyclerView. The top margin is written into this params
            // object.
            final RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) (totalSpendBox.getLayoutParams());

            if (totalSpend.type == 1) {
                // current year
                totalSpendLabel.setText(itemView.getResources().getString(R.string.purchases_total_spend));
                totalSpendDateRange.setText(itemView.getResources().getString(
                        R.string.purchases_current_date_range,
                        getMembershipYearStart()));

                // The highlighted flag is set by updateTotalSpend while a previous-year row sits
                // at index 2.
                if (totalSpend.highlighted) {
                    totalSpendBox.setBackgroundResource(R.drawable.bg_purchase_total_spend_red);
                } else {
                    totalSpendBox.setBackgroundResource(R.drawable.bg_purchase_total_spend);
                }
                // top margin
                layoutParams.topMargin = itemView.getResources().
                        getDimensionPixelSize(R.dimen.purchases_header_margin_top);
            } else {
                // prev year
                layoutParams.topMargin = itemView.getResources().
                        getDimensionPixelSize(R.dimen.purchases_total_spend_margin_top);
                totalSpendBox.setBackgroundResource(R.drawable.bg_purchase_total_spend_dark);
                totalSpendLabel.setText(itemView.getResources().getString(R.string.purchases_total_spend_pb));
                // Example: if getMembershipYearStart returns Y, the previous range is formatted
                // with Y-1 and Y.
                totalSpendDateRange.setText(itemView.getResources().getString(
                        R.string.purchases_prev_date_range,
                        getMembershipYearStart() - 1,
                        getMembershipYearStart()));
            }

            // amount formatted as whole units
            String totalSpendFormatText = itemView.getResources().getString(R.string.currency_full_a_price, amountFormat.format((int) totalSpend.amount));

            // negative amounts use the negative format with the absolute value
            if (totalSpend.amount < 0) {
                // Example: -350.6 casts to -350 and is shown as 350 in the negative format. -0.5
                // casts to 0, but amount < 0 still chooses the negative format, so it shows 0
                // there.
                totalSpendFormatText = itemView.getResources().getString(R.string.currency_full_a_price_negative, amountFormat.format(Math.abs((int) totalSpend.amount)));
            }

            totalSpendAmount.setText(totalSpendFormatText);
        }
    }

    /**
     * Builds a time on 1 April of the current year in the default time zone and compares the
     * current time against it. Before that point the offset -1 is passed to yearAfter, and from
     * then on the offset is 0. Example: in February the offset is -1.
     */
    protected static int getMembershipYearStart() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.APRIL);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (date.before(calendar.getTime())) {
            // before april 1 of current year => still 1 year back then
            return MyerOneViewUtils.yearAfter(-1);
        } else {
            // after april 1 of current year in 0 year offset
            return MyerOneViewUtils.yearAfter(0);
        }
    }

}
