/*
 * Shows one purchase as a vertical list of label and value rows. newInstance stores the
 * PurchaseLine in the arguments bundle under "ITEM_DETAILS_EXTRA", and initViews reads it back.
 * initViews then turns it into rows with PurchaseLineToRowMapper.buildDisplayRows and hands them
 * to an ItemDetailsLineItemAdapter on the RecyclerView. onActivityCreated injects cacheDataRepo
 * and records an analytics event with the cached user info, and onStart records a view-tracking
 * call.
 */
package myer.com.android.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.PurchaseLine;
import myer.com.android.ui.adapter.ItemDetailsLineItemAdapter;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.model.ItemDetailDisplayRow;

public class ItemDetailsFragment extends BaseFragment
{
    /**
     * Shared by every price row: grouping separators and exactly two decimals. The DOWN rounding
     * set in the static block cuts extra digits toward zero, so 12.349 prints as "12.34", not
     * "12.35".
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#,###,##0.00");

    static
    {
        priceFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @BindView(R.id.item_details_line_item_list)
    RecyclerView recyclerView;

    /**
     * Set by the injector when onActivityCreated calls inject(this), and read on the next line
     * there; it is null before that point.
     */
    CacheDataRepo cacheDataRepo;

    private PurchaseLine purchaseLine;

    public static ItemDetailsFragment newInstance(PurchaseLine item)
    {
        Bundle args = new Bundle();
        args.putSerializable("ITEM_DETAILS_EXTRA", item);

        ItemDetailsFragment fragment = new ItemDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId()
    {
        return R.layout.fragment_item_details;
    }

    @Override
    public void initViews(Bundle inState)
    {
        // Without arguments purchaseLine stays null, and the mapper then returns an empty list, so
        // the screen shows no rows.
        if (getArguments() != null)
        {
            purchaseLine = (PurchaseLine)getArguments().getSerializable("ITEM_DETAILS_EXTRA");
        }

        List<ItemDetailDisplayRow> rows = PurchaseLineToRowMapper.buildDisplayRows(purchaseLine, getContext());

        ItemDetailsLineItemAdapter adapter = new ItemDetailsLineItemAdapter(rows);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        KruxUtils.trackPurchaseDetailView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        MyerOneApplication.getComponent(getContext()).inject(this);
        AnalyticsManager.recordUserEvent("Purchases","ItemDetail",null,cacheDataRepo.getUserInfo());
    }

    public static class PurchaseLineToRowMapper
    {
        /**
         * Adds rows in a fixed order: product name (only when non-empty), purchase date, amount
         * and bonus shopping credits, then extra rows for purchase types 1 and 3 only. A null
         * purchase gives an empty list.
         */
        public static List<ItemDetailDisplayRow> buildDisplayRows(PurchaseLine purchase, Context context)
        {
            List<ItemDetailDisplayRow> rows = new ArrayList<>();

            if (purchase != null)
            {
                if((purchase.productName != null) && (!purchase.productName.isEmpty()))
                {
                    String displayedName;
                    // Types 1 and 2 replace the stored name with a fixed title string, and any
                    // other type shows productName as is. The switch sits inside the name check,
                    // so a type 1 purchase with an empty productName gets no name row at all.
                    switch (purchase.getPurchaseType())
                    {
                        case 1:
                            displayedName = context.getString(R.string.csclub_title);
                            break;
                        case 2:
                            displayedName = context.getString(R.string.bwcards_title);
                            break;
                        default:
                            displayedName = purchase.productName;
                    }
                    rows.add(new ItemDetailDisplayRow(context.getString(R.string.product_name_text), displayedName));
                }

                rows.add(new ItemDetailDisplayRow(
                        context.getString(R.string.purchase_date_text),
                        purchase.getPurchaseDate() == null ? "N/A" : MyerOneViewUtils.formatDayMonthYear(purchase.getPurchaseDate())
                ));

                // A negative price is formatted by its absolute value into the separate
                // negative_purchase_amount string, so the sign comes from that template rather
                // than the formatter; for example -5.678 becomes "5.67" inside the negative
                // template.
                String formattedTotal = context.getString(R.string.purchase_amount, priceFormat.format(purchase.price));
                if (purchase.price < 0d)
                    formattedTotal = context.getString(R.string.negative_purchase_amount, priceFormat.format(Math.abs(purchase.price)));

                rows.add(new ItemDetailDisplayRow(
                        context.getString(R.string.purchase_amount_text),
                        formattedTotal
                ));

                rows.add(new ItemDetailDisplayRow(
                        context.getString(R.string.bonus_shopping_credits_title_text),
                        Integer.toString((int)purchase.bonusShoppingCredits)
                ));

                final int purchaseType = purchase.getPurchaseType();
                // Types 1 and 3 both show receipt number, order reference and location when those
                // are non-empty. Type 3 also adds total shopping credits before them and item
                // quantity after them, and every other type stops at the bonus credits row.
                if (purchaseType == 1 || purchaseType == 3)
                {
                    if (purchaseType == 3)
                    {
                        rows.add(new ItemDetailDisplayRow(
                                context.getString(R.string.total_shopping_credits_text),
                                Integer.toString((int)purchase.shoppingCredits)
                        ));
                    }

                    if ( (purchase.receiptNumber != null) && (!purchase.receiptNumber.isEmpty()))
                    {
                        rows.add(new ItemDetailDisplayRow(context.getString(R.string.receipt_number_text), purchase.receiptNumber));
                    }

                    if ( (purchase.orderReferenceNumber != null) && (!purchase.orderReferenceNumber.isEmpty()))
                    {
                        rows.add(new ItemDetailDisplayRow("Order reference number", purchase.orderReferenceNumber));
                    }

                    if ( (purchase.locationOfPurchase != null) && (!purchase.locationOfPurchase.isEmpty()))
                    {
                        rows.add(new ItemDetailDisplayRow(context.getString(R.string.location_of_purchase_text), purchase.locationOfPurchase));
                    }

                    if (purchaseType == 3)
                    {
                        rows.add(new ItemDetailDisplayRow(
                                context.getString(R.string.item_quantity_title_text),
                                Integer.toString((int)purchase.quantity)
                        ));
                    }
                }
            }

            return rows;
        }
    }
}
