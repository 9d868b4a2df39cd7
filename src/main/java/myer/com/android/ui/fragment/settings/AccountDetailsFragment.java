/*
 * Lets a member edit their phone, email, birthday and address inside a settings flow host, and
 * sends the changes to the member repository. onActivityCreated injects the repositories, reads
 * the cached user info and fills the fields; it must run before updateDoneButton, hasChanges or
 * isBirthdayValid, since they read userInfo. Each field validator, the options menu and a resumed
 * address pick recompute whether Done is enabled from hasChanges and isFormValid. Pressing Done
 * starts the update with this fragment as the callback: onSuccess pops the screen and shows a
 * success dialog after a delay, onFailure shows an error. A back press with unsaved changes asks
 * before discarding.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;
import au.com.tallavex.common.utils.DateFormatTextWatcher;
import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Locale;

import myer.com.android.KruxUtils;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.Address;
import myer.com.android.repository.model.MessageData;
import myer.com.android.repository.model.UpdateUserRequestData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.OnBackPressedListener;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

/**
 * Implementing RepoCallback lets the fragment itself receive the result of updateUserDetails, and
 * OnBackPressedListener lets the host ask handleBackPress before popping.
 */
public class AccountDetailsFragment extends BaseFragment implements RepoCallback<MessageData>, OnBackPressedListener {

	/**
	 * Package-visible so the members injector can assign it; it is set only once onActivityCreated
	 * has run inject.
	 */
	CacheDataRepo cacheRepo;

	MyerOneDataRepo myerOneRepo;

	/**
	 * Bound fields are package-visible because the view binding assigns them, and unbind sets them
	 * back to null, which is why callbacks check them for null.
	 */
	@BindView(R.id.phoneEditText)
	ValidatableEditText phoneEditText;

	@BindView(R.id.emailEditText)
	ValidatableEditText emailEditText;

	@BindView(R.id.birthdayInput)
	ValidatableEditText birthdayInput;

	@BindView(R.id.birthdayLabel)
	TextView birthdayLabel;

	@BindView(R.id.addressInput)
	TextView addressInput;

	@BindView(R.id.addressLabel)
	TextView addressLabel;

	@BindView(R.id.accountDetailsInfoText)
	TextView accountDetailsInfoText;

	@BindView(R.id.full_name_text)
	TextView fullNameText;

	@BindView(R.id.member_number_text)
	TextView memberNumberText;

	/**
	 * Cached snapshot that hasChanges and isBirthdayValid use as the baseline for detecting edits.
	 */
	private UserInfoData userInfo;

	public static AccountDetailsFragment newInstance() {
		return new AccountDetailsFragment();
	}

	private MenuItem doneMenuItem;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Done is made visible here, but whether it is enabled comes from the current field text,
		// so a freshly opened screen starts disabled.
		doneMenuItem = menu.findItem(R.id.done_item);
		doneMenuItem.setVisible(true);
		updateDoneButton(phoneEditText.getText().toString(), emailEditText.getText().toString(), birthdayInput.getText().toString());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Done with no differences from userInfo does nothing except fall through to the
		// superclass.
		if (item.getItemId() == R.id.done_item && hasChanges(phoneEditText.getText().toString(), emailEditText.getText().toString(), birthdayInput.getText().toString())) {

			AnalyticsManager.recordUserEvent("Settings", "AccountDetails", "DoneClicked", userInfo);

			// The host stays in the updating state until onSuccess or onFailure clears it.
			if (getActivity() instanceof SettingsFlow)
				((SettingsFlow) getActivity()).setUpdating(true);

			MyerViewUtils.hideKeyboard(getView());
			// Phone is always sent as text, even when empty. Email goes as null when empty.
			// Birthday goes only when non-empty and a valid date, converted from the display
			// format to the request format. Address is parsed only when there is text.
			myerOneRepo.updateUserDetails(
					phoneEditText.getText().toString(),
					emailEditText.length() > 0 ? emailEditText.getText().toString() : null,
					birthdayInput.length() > 0 && InputTextValidator.isValidDate(birthdayInput.getText().toString()) ? MyerOneViewUtils.reformatDate(birthdayInput.getText().toString(), getDateFormat(), UpdateUserRequestData.INPUT_DATE_FORMAT) : null,
					addressInput.length() > 0 ? MyerOneViewUtils.parseAddress(addressInput.getText().toString()) : null, this);


		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSuccess(final MessageData data) {
		// The result can arrive after the fragment has left its activity or its views were
		// unbound; nothing is done then.
		if (getActivity() == null || phoneEditText == null) {
			return;
		}

		if (getActivity() instanceof SettingsFlow) {

			final SettingsFlow flow = (SettingsFlow) getActivity();

			// Updating is cleared and the screen popped before the dialog is queued.
			flow.setUpdating(false);
			flow.popFragment();

			//delay showing the success dialog
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					if (flow == null)
						return;

					// flow was captured before the pop, so the dialog goes to that activity even
					// though this fragment is gone.
					flow.showSettingsDialog(R.string.update_success_dialog_title);

				}
			}, getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		if (getActivity() == null || phoneEditText == null) {
			return;
		}

		if (getActivity() instanceof SettingsFlow)
			((SettingsFlow) getActivity()).setUpdating(false);

		// A generic failure dialog appears only when showErrorDialog reports that it did not show
		// one for this throwable.
		if (!MyerOneViewUtils.showErrorDialog(getActivity(), throwable))
			MyerOneViewUtils.showMessageDialog(getActivity(), R.string.update_failure_dialog_title, R.string.update_failure_dialog_message);

		AnalyticsManager.recordUserEvent("Settings", "AccountDetails", "UpdateFailed", userInfo);

	}

	@Override
	public void onStart() {
		super.onStart();

		KruxUtils.trackMyDetailsView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_account_details;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is not called and Done never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

		// Each validator passes its own fresh input and reads the other two fields, so all three
		// callbacks feed the same updateDoneButton check.
		phoneEditText.setValidator(new ValidatableEditText.Validator() {
			@Override
			public boolean isValid(String input) {
				return InputTextValidator.isValidPhoneNumber(input);
			}

			@Override
			public void onValidated(boolean isValid, String input) {

				// Validation can fire while the other views are unbound.
				if (emailEditText == null || birthdayInput == null) {
					return;
				}
				updateDoneButton(input, emailEditText.getText().toString(), birthdayInput.getText().toString());

			}
		});

		emailEditText.setValidator(new ValidatableEditText.Validator() {
			@Override
			public boolean isValid(String input) {
				return InputTextValidator.isValidEmail(input);
			}

			@Override
			public void onValidated(boolean isValid, String input) {

				if (phoneEditText == null || birthdayInput == null) {
					return;
				}
				updateDoneButton(phoneEditText.getText().toString(), input, birthdayInput.getText().toString());

			}
		});

		// Typed birthday text is reformatted as the user types, before validation sees it.
		birthdayInput.addTextChangedListener(new DateFormatTextWatcher());

		birthdayInput.setValidator(new ValidatableEditText.Validator() {
			@Override
			public boolean isValid(String input) {
				return InputTextValidator.isValidDate(input);
			}

			@Override
			public void onValidated(boolean isValid, String input) {

				if (phoneEditText == null || emailEditText == null) {
					return;
				}
				updateDoneButton(phoneEditText.getText().toString(), emailEditText.getText().toString(), input);

			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must come first because cacheRepo is read on the next line.
		MyerOneApplication.getComponent(getContext()).inject(this);

		userInfo = cacheRepo.getUserInfo();

		AnalyticsManager.recordUserEvent("Settings", "AccountDetails", null, userInfo);


		if (getActivity() instanceof SettingsFlow) {
			SettingsFlow activity = (SettingsFlow) getActivity();
			// contactIsPrimary chooses both the title and, below, whether birthday and address are
			// shown at all.
			if (userInfo.contactIsPrimary) {
				activity.setActionBarTitle(getString(R.string.myer_one_my_details));
			} else {
				activity.setActionBarTitle(getString(R.string.myer_one_contact_details));
			}
		}

		if (userInfo.contactIsPrimary) {
			birthdayInput.setVisibility(View.VISIBLE);
			birthdayLabel.setVisibility(View.VISIBLE);
			addressInput.setVisibility(View.VISIBLE);
			addressLabel.setVisibility(View.VISIBLE);
		} else {
			//Hide the above values for the secondary/contact user.
			birthdayInput.setVisibility(View.GONE);
			birthdayLabel.setVisibility(View.GONE);
			addressInput.setVisibility(View.GONE);
			addressLabel.setVisibility(View.GONE);
		}

		// The name is upper-cased in the default locale; the last name is passed even if it is
		// null.
		if (userInfo.getFirstName() != null)
			fullNameText.setText(getString(R.string.settings_name, userInfo.getFirstName(), userInfo.getLastName()).toUpperCase(Locale.getDefault()));

		if (userInfo.cardNumber != null) {
			memberNumberText.setText(MyerOneViewUtils.formatCardNumber(userInfo.cardNumber));

		}

		if (userInfo.email != null)
			emailEditText.setText(userInfo.email);

		if (userInfo.mobilePhone != null)
			phoneEditText.setText(userInfo.mobilePhone);

		// A birthday on record is shown formatted, disabled and greyed, with the info text shown;
		// otherwise the field is editable.
		if (userInfo.birthdate != null && userInfo.getBirthdayDate() != null) {
			accountDetailsInfoText.setVisibility(View.VISIBLE);
			birthdayInput.setText(getDateFormat().format(userInfo.getBirthdayDate()));
			birthdayInput.setEnabled(false);
			birthdayInput.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_disabled));
		} else {
			accountDetailsInfoText.setVisibility(View.GONE);
			birthdayInput.setEnabled(true);
			birthdayInput.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
		}

		//Show the address on one line only when all of its parts are present
		if (userInfo.postCode != null && !userInfo.postCode.isEmpty() && userInfo.stateCode != null && !userInfo.stateCode.isEmpty() && userInfo.city != null && !userInfo.city.isEmpty() && userInfo.street != null && !userInfo.street.isEmpty())
				addressInput.setText(MyerOneViewUtils.formatAddress(new Address(userInfo.street, userInfo.city, userInfo.stateCode, userInfo.postCode)));

	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() instanceof SettingsFlow)
		{
			String pickedAddress = ((SettingsFlow) getActivity()).getPickedAddress();
			if(pickedAddress != null)
			{
				// An address picked in the address search replaces the address text. setText does not
				// run the field validators, so the Done state is recomputed here.
				addressInput.setText(MyerOneViewUtils.formatAddressLines(pickedAddress));
				updateDoneButton(phoneEditText.getText().toString(), emailEditText.getText().toString(), birthdayInput.getText().toString());
			}
		}
	}

	@OnClick(R.id.addressInput)
	public void onAddressInputClicked() {
		// The picked address is read back in onResume once the search screen returns.
		if (getActivity() instanceof SettingsFlow) {
			SettingsFlow flow = (SettingsFlow) getActivity();
			flow.showAddressSearch();
		}
	}

	/**
	 * Done is enabled only when something differs from userInfo and every field passes its check;
	 * outside a SettingsFlow host nothing happens.
	 */
	private void updateDoneButton(String phone, String email, String birthday) {
		if (getActivity() instanceof SettingsFlow)
			((SettingsFlow) getActivity()).setDoneEnabled(hasChanges(phone, email, birthday) && isFormValid(phone, email, birthday));
	}

	private boolean isFormValid(String phone, String email, String birthday) {
		return isPhoneValid(phone) && isEmailValid(email) && isBirthdayValid(birthday);
	}

	/**
	 * Example: if a birthdate is on record and the field is cleared, the first clause fails and an
	 * empty string is not a valid date, so the form is invalid.
	 */
	private boolean isBirthdayValid(String input) {
		return ((userInfo.birthdate == null || userInfo.birthdate.equals(""))
				&& input.length() == 0)					//valid if birthday currently empty and is left empty
				|| InputTextValidator.isValidDate(input);         //valid if date input is a valid date
	}

	private boolean isPhoneValid(String input) {
		return input.length() == 0 || InputTextValidator.isValidPhoneNumber(input);        //valid if phone number is empty or valid phone number input
	}

	private boolean isEmailValid(String input) {
		return input.length() == 0 || InputTextValidator.isValidEmail(input);        //valid if email is empty (sent as null) or a valid email
	}

	/**
	 * The checks run in the order birthday, phone, email, address and stop at the first
	 * difference. The birthday is read from birthdayInput rather than from the argument,
	 * reformatted to the stored format and compared with the stored string.
	 */
	private boolean hasChanges(String phone, String email, String birthday) {
		// Views are unbound, so no edits can be reported.
		if (birthdayInput == null) {
			return false;
		}
		String reformatDate = MyerOneViewUtils.reformatDate(birthdayInput.getText().toString(), getDateFormat(), UserInfoData.INPUT_DATE_FORMAT);

		if (birthdayInput.length() > 0 && reformatDate != null && !reformatDate.equals(userInfo.birthdate))
			return true;

		// With no stored phone the baseline is "", so an empty field is no change, while clearing
		// a stored phone counts as one.
		if (!phone.equals(userInfo.mobilePhone == null ? "" : userInfo.mobilePhone))
			return true;

		// An empty email field never counts as a change.
		if (emailEditText.length() > 0 && !email.equals(userInfo.email))
			return true;

		if (addressInput.length() > 0) {
			Address address = MyerOneViewUtils.parseAddress(addressInput.getText().toString());

			// Text that cannot be parsed as an address ends the check with no change, because
			// phone and email were already compared.
			if (address == null)
				return false;
			else if (!address.street.equals(userInfo.street))
				return true;
			else if (!address.city.equals(userInfo.city))
				return true;
			else if (!address.stateCode.equals(userInfo.stateCode))
				return true;
			else if (!address.postCode.equals(userInfo.postCode))
				return true;
		}

		return false;
	}

	@Override
	public boolean handleBackPress() {
		// The keyboard is hidden even when the back press is not consumed.
		MyerViewUtils.hideKeyboard(getView());

		//views not bound
		if (phoneEditText == null || emailEditText == null) {
			return false;
		}

		//if data has changed, display discard dialog
		if (hasChanges(phoneEditText.getText().toString(), emailEditText.getText().toString(), birthdayInput.getText().toString())) {
			// Returning true keeps the host from popping now; only the dialog's confirm button
			// pops the fragment.
			MyerOneViewUtils.showMessageDialog(getActivity(), R.string.profile_edit_back_title, R.string.profile_edit_back_message, R.string.profile_edit_discard_changes_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (getActivity() instanceof SettingsFlow)
						((SettingsFlow) getActivity()).popFragment();
				}
			});
			return true;
		}

		//no changes, back press is not handled here
		return false;
	}
}
