/*
 * Binds AccountDetailsFragment's view fields with ButterKnife: the constructor looks up each
 * required view in source by id and casts it to the field type, and it routes clicks on
 * addressInput to onAddressInputClicked. unbind clears every field and the click listener, and can
 * be called only once.
 */
package myer.com.android.ui.fragment.settings;

import android.view.View;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

public class AccountDetailsFragment_ViewBinding implements Unbinder {
	private AccountDetailsFragment target;
	private View addressInputView;

	public AccountDetailsFragment_ViewBinding(AccountDetailsFragment target, View source) {
		this.target = target;
		// A view that is missing or of the wrong type fails with an error naming the field given
		// in the description string.
		target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", ValidatableEditText.class);
		target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", ValidatableEditText.class);
		target.birthdayInput = Utils.findRequiredViewAsType(source, R.id.birthdayInput, "field 'birthdayInput'", ValidatableEditText.class);
		target.birthdayLabel = Utils.findRequiredViewAsType(source, R.id.birthdayLabel, "field 'birthdayLabel'", TextView.class);
		// The address view is looked up once and used both as the field and as the click target;
		// it is kept in addressInputView so unbind can detach the listener.
		View view = Utils.findRequiredView(source, R.id.addressInput, "field 'addressInput' and method 'onAddressInputClicked'");
		target.addressInput = Utils.castView(view, R.id.addressInput, "field 'addressInput'", TextView.class);
		addressInputView = view;
		// The debouncing listener suppresses rapid repeat clicks, so a double tap opens the
		// address search only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onAddressInputClicked();
			}
		});
		target.addressLabel = Utils.findRequiredViewAsType(source, R.id.addressLabel, "field 'addressLabel'", TextView.class);
		target.accountDetailsInfoText = Utils.findRequiredViewAsType(source, R.id.accountDetailsInfoText, "field 'accountDetailsInfoText'", TextView.class);
		target.fullNameText = Utils.findRequiredViewAsType(source, R.id.full_name_text, "field 'fullNameText'", TextView.class);
		target.memberNumberText = Utils.findRequiredViewAsType(source, R.id.member_number_text, "field 'memberNumberText'", TextView.class);
	}

	@Override
	public void unbind() {
		AccountDetailsFragment target = this.target;
		// A second unbind throws because target was already cleared.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// After this the fragment's view fields are null, which the fragment's callbacks check
			// before touching views.
			this.target = null;
			target.phoneEditText = null;
			target.emailEditText = null;
			target.birthdayInput = null;
			target.birthdayLabel = null;
			target.addressInput = null;
			target.addressLabel = null;
			target.accountDetailsInfoText = null;
			target.fullNameText = null;
			target.memberNumberText = null;
			// Removing the listener stops the view from keeping a reference to the fragment.
			addressInputView.setOnClickListener(null);
			addressInputView = null;
		}
	}
}
