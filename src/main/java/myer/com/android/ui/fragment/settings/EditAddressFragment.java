/*
 * Lets the user search for an address as they type and hands the picked one back to the hosting
 * SettingsFlow activity. After injection, onActivityCreated connects the auto-complete field to an
 * adapter that looks addresses up through the injected repository, and adds listeners for the
 * keyboard action, text edits and row picks. The adapter reports back through a weak reference.
 * Rendering the no-address placeholder row shows the help text, rendering any other row hides it,
 * and a search error shows a snackbar. Picking a row stores the address on the host and pops this
 * screen.
 */
package myer.com.android.ui.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.tallavex.common.ui.adapter.AddressAutoCompleteAdapter;
import au.com.tallavex.common.ui.widget.DelayAutoCompleteTextView;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;

import java.lang.ref.WeakReference;
import java.util.List;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;

public class EditAddressFragment extends BaseFragment {
	public static EditAddressFragment newInstance() {
		return new EditAddressFragment();
	}

	MyerOneDataRepo myerOneRepo;

	@BindView(R.id.addressAutoCompleteView) DelayAutoCompleteTextView addressAutoCompleteView;
	@BindView(R.id.autoCompleteLoading) ProgressBar autoCompleteLoading;
	@BindView(R.id.noResultsHelpText) TextView noResultsHelpText;

	CacheDataRepo cacheRepo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection fills myerOneRepo and cacheRepo, so it has to run before the analytics call
		// and the adapter below use them.
		MyerOneApplication.getComponent(getContext()).inject(this);

		//Update the Title of Setting Flow Activity
		if ((getActivity() instanceof SettingsFlow))
			((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.my_account_details));

		AnalyticsManager.recordUserEvent("Settings", "AccountDetails", "AddressSearch", cacheRepo.getUserInfo());

		// Searches start only at six typed characters. Typing five characters, such as "12 Ma",
		// fetches nothing, and the next character starts a lookup.
		addressAutoCompleteView.setThreshold(6);
		addressAutoCompleteView.setAdapter(new MyerOneAddressAutoCompleteAdapter(this, getContext(), myerOneRepo));
		addressAutoCompleteView.setLoadingIndicator(autoCompleteLoading);

		addressAutoCompleteView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Returning false leaves the action unconsumed, so the field's default handling
				// still runs after the keyboard is hidden.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					MyerViewUtils.hideKeyboard(addressAutoCompleteView);
				}
				return false;
			}
		});
		addressAutoCompleteView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted, so it is zero for a pure
				// deletion such as a backspace (before 1, count 0). Deleting text therefore hides
				// a stale no-results message until the adapter renders rows again.
				if (count == 0) {
					showNoResults(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		addressAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Outside a SettingsFlow host a row pick does nothing.
				if (getActivity() instanceof SettingsFlow) {
					SettingsFlow settingsFlow = ((SettingsFlow) getActivity());
					String address = (String) parent.getItemAtPosition(position);
					// Picking the no-address placeholder row leaves the picked address unchanged, but
					// the screen is still popped.
					if (!address.equals(getString(R.string.no_address))) {
						settingsFlow.setPickedAddress(address);
					}
					settingsFlow.popFragment();
				}
			}
		});

		MyerViewUtils.showKeyboard(getActivity(), addressAutoCompleteView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_edit_address;
	}

	@Override
	public void initViews(Bundle savedInstanceState) { }

	@Override
	public void onDestroyView() {
		MyerViewUtils.hideKeyboard(addressAutoCompleteView);
		super.onDestroyView();
	}

	/**
	 * Returns quietly when the help text is not bound, which is the case once the view binding has
	 * been cleared. Calls the adapter makes after the view is gone therefore do nothing.
	 */
	public void showNoResults(boolean showNoResults) {
		if(noResultsHelpText == null)
			return;

		if(showNoResults) {
			noResultsHelpText.setVisibility(View.VISIBLE);
		} else {
			noResultsHelpText.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the fragment only weakly, so a running search does not keep a destroyed fragment
	 * reachable, and every callback checks the reference before using it.
	 */
	public static class MyerOneAddressAutoCompleteAdapter extends AddressAutoCompleteAdapter {
		private MyerOneDataRepo dataRepo;
		private WeakReference<EditAddressFragment> fragmentRef;

		public MyerOneAddressAutoCompleteAdapter(EditAddressFragment fragment, Context context, MyerOneDataRepo dataRepo) {
			super(context);
			this.dataRepo = dataRepo;
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.autocomplete_item, parent, false);
			}

			// Each rendered row sets the help text's state, so the last row drawn decides it. The
			// placeholder row shows the text, and any real address row hides it.
			String address = getAddress(position);
			if (address.equals(context.getString(R.string.no_address))){
				if (fragmentRef != null && fragmentRef.get() != null) {
					fragmentRef.get().showNoResults(true);
				}
			} else {
				if (fragmentRef != null && fragmentRef.get() != null) {
					fragmentRef.get().showNoResults(false);
				}
			}
			((TextView) convertView.findViewById(R.id.addressText)).setText(address);
			return convertView;
		}

		@Override
		public List<String> fetchAddresses(String addressSubString) {
			return dataRepo.searchAddresses(addressSubString);
		}

		@Override
		public void onSearchError() {
			if(fragmentRef == null || fragmentRef.get() == null)
				return;

			Snackbar.make(fragmentRef.get().getView(), R.string.something_went_wrong_help_text, Snackbar.LENGTH_LONG).show();
		}
	}
}
