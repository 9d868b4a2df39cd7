/*
 * Final number-finder step. The user picks a store from a spinner whose first row is a hint, and
 * the next button sends the full request to the repository. Picking a real store enables the
 * button and writes its number into the request data as storeCode. Picking the hint disables the
 * button and clears the code. An "ok" status with a card number hands that number to the AuthFlow
 * activity and pops back to the root entry, "stop" offers a retry dialog, and anything else shows
 * an error.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.MyerOneNumberFinderRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.NumberFinderResponseData;
import myer.com.android.repository.model.StoreData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.adapter.StoresSpinnerArrayAdapter;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class RequestLastStoreLocationFragment extends AbstractNumberFinderFragment {

    /**
     * Takes the store list as well as the request data and hands both to putArgumentsWithStores.
     */
    public static RequestLastStoreLocationFragment newInstance(NumberFinderRequestData requestData, ArrayList<StoreData> stores) {
        RequestLastStoreLocationFragment fragment = new RequestLastStoreLocationFragment();
        putArgumentsWithStores(fragment, requestData, stores);
        return fragment;
    }

    @BindView(R.id.auth_layout_template_view)
    AuthLayoutTemplateView authLayoutTemplateView;

    @BindView(R.id.store_spinner)
    Spinner storeSpinner;

    @Inject
    MyerOneNumberFinderRepo numberFinderRepo;

    @Override
    public int getLayoutId() {
        // layout resource id
        return R.layout.fragment_number_finder_store;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsManager.recordEvent("Member_Lookup", "Store", null);
        // Supplies numberFinderRepo, which onNextButtonClicked needs for the lookup.
        MyerOneApplication.getComponent(getContext()).inject(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupStoreSpinner();
    }

    private void setupStoreSpinner() {
        // hint item (string resource) followed by the stores, using the store item layout resource
        stores.add(0, new StoreData(getString(R.string.nf_store_hint)));
        StoresSpinnerArrayAdapter arrayAdapter = new StoresSpinnerArrayAdapter(getContext(), R.layout.item_store_spinner, stores);
        storeSpinner.setAdapter(arrayAdapter);
        // Selection changes all go through onStoreSelected, which keeps the button state and
        // storeCode matched to the chosen row.
        storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onStoreSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void onStoreSelected(final int position) {
        // Selection events can arrive after the views are unbound or the fragment has left its
        // activity; such events are ignored.
        if (storeSpinner == null || authLayoutTemplateView == null || getActivity() == null) {
            return;
        }

        StoresSpinnerArrayAdapter arrayAdapter = (StoresSpinnerArrayAdapter) storeSpinner.getAdapter();
        // The item is fetched even for the hint row but used only for real stores. For example,
        // position 3 stores the number of the third store in the original list.
        StoreData selectedStore = arrayAdapter.getItem(position);
        if (position == 0) {
            // the hint item is selected, so disable the button
            authLayoutTemplateView.setButtonEnabled(false);
            this.requestData.storeCode = null;
        } else {
            authLayoutTemplateView.setButtonEnabled(true);
            this.requestData.storeCode = selectedStore.number;
        }
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        // If the host is not an AuthFlow, the click does nothing; storeCode is not checked again
        // here.
        if (getActivity() instanceof AuthFlow) {
            final AuthFlow activity = (AuthFlow) getActivity();
            authLayoutTemplateView.setLoading(true);
            numberFinderRepo.findNumber(requestData, new RepoCallback<NumberFinderResponseData>() {
                @Override
                public void onSuccess(NumberFinderResponseData numberFinderResponseData) {
                    // A late callback after detach or unbind is dropped without touching the UI.
                    if (getActivity() != null && authLayoutTemplateView != null) {
                        authLayoutTemplateView.setLoading(false);

                        if (numberFinderResponseData != null && numberFinderResponseData.status != null) {
                            // The comparison ignores case, as on the last-name step.
                            if (numberFinderResponseData.status.equalsIgnoreCase("stop")) {
                                // notify user; the second button pops back to the root entry
                                showRetryDialog(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // do nothing
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        popToRootEntry();
                                    }
                                });

                            } else if (numberFinderResponseData.status.equalsIgnoreCase("ok") && numberFinderResponseData.cardNumber != null) {
                                // Success needs both "ok" and a non-null card number; "ok" without
                                // one falls to the error dialog. The number is given to the
                                // activity before the back stack is popped.
                                activity.setDeepLinkCardNum(numberFinderResponseData.cardNumber);
                                popToRootEntry();
                            } else {
                                showErrorDialog();
                            }
                        } else {
                            showErrorDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (getActivity() != null && authLayoutTemplateView != null) {
                        authLayoutTemplateView.setLoading(false);

                        // The shared helper is tried first, and the generic dialog appears only
                        // when it returns false.
                        if (!MyerOneViewUtils.showErrorDialog(getActivity(), throwable)) {
                            showErrorDialog();
                        }
                    }
                }
            });
        }
    }
}
