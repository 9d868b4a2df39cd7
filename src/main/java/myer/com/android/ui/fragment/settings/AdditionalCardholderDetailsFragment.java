/*
 * Shows, edits, adds and removes the additional cardholder on an account inside a settings flow.
 * Loading, validation and saving are handed to a presenter, which reports results back through the
 * view callback methods further down. The mode comes from the fragment arguments and is read in
 * initViews. onActivityCreated injects the repositories, builds the presenter and starts the load,
 * and the presenter-dependent helpers check for a null presenter before that point. Depending on
 * the loaded data, the screen shows either the existing cardholder's editable phone and email or
 * an add form, and the single confirm menu item sends an update or an add to match.
 */
package myer.com.android.ui.fragment.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;
import au.com.tallavex.common.utils.InputTextValidator;
import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Locale;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.network.exception.AccountException;
import myer.com.android.network.exception.DuplicateException;
import myer.com.android.network.exception.DuplicatePrimaryException;
import myer.com.android.presenter.AdditionalCardholderPresenter;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.model.AdditionalCardHolderData;
import myer.com.android.ui.OnBackPressedListener;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.AdditionalCardholderView;

import timber.log.Timber;

public class AdditionalCardholderDetailsFragment extends BaseFragment implements OnBackPressedListener, AdditionalCardholderView {

    /**
     * Set by dependency injection in onActivityCreated. These three package-private fields are
     * only used to build the presenter.
     */
    MyerOneDataRepo myerOneDataRepo;
    CacheDataRepo cacheDataRepo;
    PresenterFactory presenterFactory;

    /**
     * The add form's email field. It is separate from emailEditText, which edits an existing
     * cardholder's contact email.
     */
    @BindView(R.id.add_form_email_edit_text)
    ValidatableEditText addFormEmailEditText;
    @BindView(R.id.email_edit_text)
    ValidatableEditText emailEditText;
    @BindView(R.id.phone_edit_text)
    ValidatableEditText phoneEditText;
    @BindView(R.id.full_name_text)
    TextView fullNameText;
    @BindView(R.id.member_number_text)
    TextView memberNumberText;
    /**
     * Shown instead of the details container only when there is no additional cardholder and
     * showForType is 2.
     */
    @BindView(R.id.no_additional_layout)
    View noAdditionalView;
    @BindView(R.id.additional_details_container)
    View additionalDetailsContainer;
    @BindView(R.id.first_name_edit_text)
    ValidatableEditText addFormFirstNameEditText;
    @BindView(R.id.last_name_edit_text)
    ValidatableEditText addFormLastNameEditText;
    @BindView(R.id.add_form_phone_edit_text)
    ValidatableEditText addFormPhoneEditText;
    @BindView(R.id.title_spinner)
    Spinner titleSpinner;
    @BindView(R.id.title_placeholder_text)
    TextView titlePlaceholderText;
    @BindView(R.id.relationship_spinner)
    Spinner relationshipSpinner;
    @BindView(R.id.relationship_placeholder_text)
    TextView relationshipPlaceholderText;
    @BindView(R.id.delete_additional_cardholder_button)
    View deleteAdditionalCardholderButton;
    @BindView(R.id.new_additional_cardholder_button)
    View newAdditionalCardholderButton;
    @BindView(R.id.add_new_additional_textview)
    TextView newAdditionalTextView;
    /**
     * Toggled by showLoading. Showing it also hides both content views.
     */
    @BindView(R.id.loading_layout)
    View loadingView;

    @BindView(R.id.line4)
    View line4;

    @BindView(R.id.line5)
    View line5;

    /**
     * Found and made visible in onCreateOptionsMenu. Enabling or disabling confirm goes through
     * SettingsFlow.setConfirmEnabled, not through this reference.
     */
    private MenuItem confirmMenuItem;
    /**
     * Null until onActivityCreated. The validator, submit-state and back-press paths check for
     * this.
     */
    private AdditionalCardholderPresenter presenter;

    /**
     * Read from the SHOW_FOR_TYPE argument. The value 2 turns on the no-additional layout, the
     * manage buttons and the same-email check; any other value hides the buttons and uses the
     * no-member dialog.
     */
    private int showForType;

    /**
     * Stores the mode under SHOW_FOR_TYPE in the arguments, which the framework keeps across
     * fragment recreation. initViews reads it back with the same key.
     */
    public static AdditionalCardholderDetailsFragment newInstance(int showForType) {
        Bundle bundle = new Bundle();
        bundle.putInt("SHOW_FOR_TYPE", showForType);
        AdditionalCardholderDetailsFragment fragment = new AdditionalCardholderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Without this, onCreateOptionsMenu is not called and the confirm action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_additional_cardholder_details;
    }

    @OnClick(R.id.delete_additional_cardholder_button)
    public void onDeleteAdditionalClicked() {
        // Confirming only runs removeAdditionalCardholder. The outcome comes back through the view
        // callbacks, not from this listener.
        MyerOneViewUtils.showTwoButtonDialog(getActivity(), R.string.delete_dialog_title, R.string.delete_dialog_message, R.string.delete_dialog_confirm, R.string.delete_keep_member, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeAdditionalCardholder();
            }
        }, null);
    }

    @OnClick(R.id.new_additional_cardholder_button)
    public void onNewAdditionalClicked() {
        // Confirming here also runs removeAdditionalCardholder, so the existing cardholder is
        // removed through the same path as delete.
        MyerOneViewUtils.showTwoButtonDialog(getActivity(), R.string.change_dialog_title, R.string.change_dialog_message, R.string.change_dialog_confirm, R.string.change_dialog_message_not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeAdditionalCardholder();
            }
        }, null);

    }

    /**
     * Shows progress and asks the presenter to delete the additional cardholder. Callers rely on
     * the later callback to hide the progress again.
     */
    private void removeAdditionalCardholder() {
        // Outside a SettingsFlow host no progress is shown, but the delete request still goes to
        // the presenter.
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showProgress(true);
        }
        presenter.deleteAdditionalCardHolder();
    }

    @Override
    public void initViews(Bundle savedInstance) {

        // Without arguments showForType keeps its default of 0 and the fragment behaves as in any
        // mode other than 2.
        if (getArguments() != null) {
            showForType = getArguments().getInt("SHOW_FOR_TYPE");
        }

        //Contact Card Updater
        phoneEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String input) {
                return InputTextValidator.isValidPhoneNumber(input);
            }

            // Each contact validator passes its own new input and reads the other field's current
            // text, so the confirm state always reflects both phone and email together.
            @Override
            public void onValidated(boolean isValid, String input) {
                // The other field can be null if the callback fires while views are not bound. In
                // that case the confirm state is left unchanged.
                if (emailEditText == null)
                    return;
                updateSubmitEnabledPhoneEmail(input, emailEditText.getText().toString());
            }
        });
        emailEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String input) {
                return InputTextValidator.isValidEmail(input);
            }

            @Override
            public void onValidated(boolean isValid, String input) {
                if (phoneEditText == null)
                    return;
                updateSubmitEnabledPhoneEmail(phoneEditText.getText().toString(), input);
            }
        });

        // The add form is wired in the same call, so both sets of fields have validators whichever
        // layout the loaded data later selects.
        setupAddForm();
    }

    /**
     * First and last name must be non-empty and email must be valid. Each of those three
     * recomputes confirm from all three values.
     */
    private void setupAddForm() {
        addFormFirstNameEditText.setValidator(new ValidatableEditText.NotEmptyValidator() {
            @Override
            public void onValidated(boolean isValid, String input) {
                // Like the contact validators, each add-form validator passes its own input and
                // reads the other two fields' current text.
                if (addFormLastNameEditText == null || addFormEmailEditText == null) return;
                updateSubmitEnabledForm(input, addFormLastNameEditText.getText().toString(), addFormEmailEditText.getText().toString());
            }
        });
        addFormLastNameEditText.setValidator(new ValidatableEditText.NotEmptyValidator() {
            @Override
            public void onValidated(boolean isValid, String input) {
                if (addFormFirstNameEditText == null || addFormEmailEditText == null) return;
                updateSubmitEnabledForm(addFormFirstNameEditText.getText().toString(), input, addFormEmailEditText.getText().toString());
            }
        });
        addFormEmailEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String input) {
                return InputTextValidator.isValidEmail(input);
            }

            @Override
            public void onValidated(boolean isValid, String input) {
                if (addFormFirstNameEditText == null || addFormLastNameEditText == null) return;
                updateSubmitEnabledForm(addFormFirstNameEditText.getText().toString(), addFormLastNameEditText.getText().toString(), input);
            }
        });
        // Phone is optional. Its callback is empty, so it never changes confirm, and
        // addNewCardholder sends an empty string when the number fails isValidPhoneNumber.
        addFormPhoneEditText.setValidator(new ValidatableEditText.Validator() {
            @Override
            public boolean isValid(String input) {
                return InputTextValidator.isValidPhoneNumber(input);
            }

            @Override
            public void onValidated(boolean isValid, String input) {
            }
        });

        //titles
        ArrayAdapter<CharSequence> titleAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.titles_array, android.R.layout.simple_spinner_dropdown_item);
        // Position 0 of titles_array is treated as the unselected entry. The placeholder shows
        // only while it is selected, and hasUnsavedChanges counts any other position as an edit.
        titleSpinner.setAdapter(titleAdapter);
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    titlePlaceholderText.setText("");
                } else {
                    titlePlaceholderText.setText(R.string.select_placeholder);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //relationships
        ArrayAdapter<CharSequence> relationshipAdapter = ArrayAdapter.createFromResource(
                getContext(), R.array.relationships_array, android.R.layout.simple_spinner_dropdown_item);
        // Same position-0 placeholder rule as the title spinner.
        relationshipSpinner.setAdapter(relationshipAdapter);
        relationshipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    relationshipPlaceholderText.setText("");
                } else {
                    relationshipPlaceholderText.setText(R.string.select_placeholder);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // Injection must come before the factory call below, which reads the three injected
        // fields.
        MyerOneApplication.getComponent(getContext()).inject(this);

        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.nav_title_additional_cardholder_details));
        }

        // Passing this fragment as the view lets the presenter report back through the callback
        // methods in this class.
        presenter = presenterFactory.createAdditionalCardholderPresenter(this, myerOneDataRepo, cacheDataRepo);
        // The result arrives later through showAdditionalCardHolder, showNoMemberDialog or
        // showLoadError.
        presenter.loadAdditionalCardHolder();

        Timber.d("initData");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu must already contain action_confirm, since the item is used without a null
        // check.
        confirmMenuItem = menu.findItem(R.id.action_confirm);
        confirmMenuItem.setVisible(true);
        // Confirm starts disabled until a validator callback enables it.
        if (getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).setConfirmEnabled(false);
    }

    /**
     * Does nothing when phone and email still match the loaded data. In mode 2, an email equal to
     * the current user's is rejected with a dialog before anything is sent. Progress shown here is
     * cleared only by the result callbacks showCardholderSaved or showError.
     */
    private void updateExistingCardholder() {
        if (presenter.hasContactChanged(phoneEditText.getText().toString(), emailEditText.getText().toString())) {
            if (showForType == 2 && presenter.isCurrentUserEmail(emailEditText.getText().toString())) {
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.dialog_title_oops, R.string.dialog_message_same_email);
            } else {
                if (getActivity() instanceof SettingsFlow)
                    ((SettingsFlow) getActivity()).showProgress(true);
                MyerViewUtils.hideKeyboard(getView());
                presenter.updateContactDetails(emailEditText.getText().toString(), phoneEditText.getText().toString());
            }
        }
    }

    /**
     * Uses the same mode-2 same-email rule as an update. Title and relationship are sent as the
     * selected spinner items' text. For example, a partly typed phone number that fails validation
     * is sent as an empty string and does not block the add.
     */
    private void addNewCardholder() {
        if (showForType == 2 && presenter.isCurrentUserEmail(addFormEmailEditText.getText().toString())) {
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.dialog_title_oops, R.string.dialog_message_same_email);
        } else {
            if (getActivity() instanceof SettingsFlow)
                ((SettingsFlow) getActivity()).showProgress(true);
            MyerViewUtils.hideKeyboard(getView());
            presenter.addAdditionalCardHolder(
                    addFormFirstNameEditText.getText().toString(),
                    addFormLastNameEditText.getText().toString(),
                    addFormEmailEditText.getText().toString(),
                    InputTextValidator.isValidPhoneNumber(addFormPhoneEditText.getText().toString()) ? addFormPhoneEditText.getText().toString() : "",
                    titleSpinner.getSelectedItem().toString(),
                    relationshipSpinner.getSelectedItem().toString(),
                    getContext()
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_confirm) {
            // Data present with noAdditional false means an existing cardholder is being edited.
            // Null data, or noAdditional true, takes the add path.
            if (presenter.getAdditionalCardHolderData() != null && !presenter.getAdditionalCardHolderData().noAdditional) {
                updateExistingCardholder();
            } else {
                addNewCardholder();
            }
        }

        // The confirm item is not consumed here; the superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirm is enabled only for an existing cardholder whose contact differs from the loaded
     * data and passes the presenter's check. Before data loads, or on the add form, the state is
     * left untouched.
     */
    private void updateSubmitEnabledPhoneEmail(String phone, String email) {
        if (presenter == null || presenter.getAdditionalCardHolderData() == null) {
            return;
        }

        if (presenter.getAdditionalCardHolderData().noAdditional) {
            return;
        }
        if (getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).setConfirmEnabled(presenter.hasContactChanged(phone, email) && presenter.validateContactDetails(email, phone));
    }

    /**
     * Only the three required fields decide confirm here. Phone, title and relationship take no
     * part.
     */
    private void updateSubmitEnabledForm(String firstName, String lastName, String email) {
        if (presenter == null) return;
        if (getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).setConfirmEnabled(presenter.areRequiredFieldsValid(firstName, lastName, email));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which follows onActivityCreated's initial
        // load request.
        presenter.refreshAdditionalData();
    }


    @Override
    public void showRemoveError(Throwable error) {
        // Returns early when the fragment is detached. The shared error dialog helper is tried
        // first, and the remove-specific message is shown only when that helper returns false.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).showProgress(false);
        if (!MyerOneViewUtils.showErrorDialog(getActivity(), error))
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.failure_remove_cardholder_title, R.string.failure_remove_cardholder_message);


    }

    @Override
    public void showLoading(boolean show) {
        // A null fullNameText is used as the sign that views are not bound. Hiding the loader does
        // not reveal either content view; showAdditionalCardHolder does that.
        if (getActivity() == null || fullNameText == null) {
            return;
        }
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            additionalDetailsContainer.setVisibility(View.GONE);
            noAdditionalView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoMemberDialog() {
        // All content views are cleared, so only the dialog is visible. The first listener pops
        // this screen and then opens the dialer with the member enquiries number; the second only
        // pops.
        if (getActivity() == null || fullNameText == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        noAdditionalView.setVisibility(View.GONE);
        additionalDetailsContainer.setVisibility(View.GONE);
        MyerOneViewUtils.showTwoButtonDialog(getActivity(),
                R.string.members_dialog_no_member_title, R.string.members_dialog_no_member_message,
                R.string.members_dialog_no_member_add, R.string.members_dialog_no_member_call,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + getString(R.string.member_enquiries_number)));
                        if (getActivity() instanceof SettingsFlow) {
                            ((SettingsFlow) getActivity()).popFragment();
                        }
                        // resolveActivity returns null when no app handles ACTION_DIAL. Calling
                        // startActivity in that case would throw ActivityNotFoundException.
                        if (callIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(callIntent);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (getActivity() instanceof SettingsFlow) {
                            ((SettingsFlow) getActivity()).popFragment();
                        }
                    }
                }, false);
    }

    @Override
    public void showAdditionalCardHolder(AdditionalCardHolderData data) {
        // data is dereferenced without a null check, so callers must pass a non-null value.
        if (getActivity() == null || fullNameText == null) {
            return;
        }
        if (data.noAdditional) {
            // In mode 2 an empty result shows the in-screen empty state; any other mode gets the
            // no-member dialog instead.
            if (showForType == 2) {
                noAdditionalView.setVisibility(View.VISIBLE);
                additionalDetailsContainer.setVisibility(View.GONE);
            } else {
                showNoMemberDialog();
            }
        } else {
            additionalDetailsContainer.setVisibility(View.VISIBLE);
            noAdditionalView.setVisibility(View.GONE);
            // Null names become empty strings before formatting. For example, a null first name
            // and the last name "Smith" are formatted with "" and "Smith", then upper-cased with
            // the default locale.
            fullNameText.setText(getString(R.string.full_name, data.firstName == null ? "" : data.firstName, data.lastName == null ? "" : data.lastName).toUpperCase(Locale.getDefault()));
            memberNumberText.setText(MyerOneViewUtils.formatCardNumber(data.cardNumber));
            emailEditText.setText(data.email);
            // Falls back to the other phone only when mobilePhone is null, not when it is empty.
            phoneEditText.setText(data.mobilePhone != null ? data.mobilePhone : data.phone);
            if (showForType == 2) {
                newAdditionalCardholderButton.setVisibility(View.VISIBLE);
                newAdditionalTextView.setVisibility(View.VISIBLE);
                deleteAdditionalCardholderButton.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
            } else {
                newAdditionalCardholderButton.setVisibility(View.GONE);
                newAdditionalTextView.setVisibility(View.GONE);
                deleteAdditionalCardholderButton.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void endSession() {
        // Skipped when the fragment is detached or its views are unbound; otherwise the host shows
        // its start screen.
        if (getActivity() == null || fullNameText == null) {
            return;
        }
        if (getActivity() instanceof SettingsFlow) {
            ((SettingsFlow) getActivity()).showStartScreen();
        }
    }

    @Override
    public void showCardholderSaved() {
        if (getActivity() == null) {
            return;
        }


        if (getActivity() instanceof SettingsFlow) {

            // The host is kept in a final local because the runnable runs after this fragment has
            // been popped, when getActivity may no longer return it.
            final SettingsFlow flow = ((SettingsFlow) getActivity());
            flow.showProgress(false);
            flow.setConfirmEnabled(false);

            flow.popFragment();

            // The confirmation waits for the platform's medium animation duration, so it appears
            // after the pop transition rather than during it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flow == null) {
                        return;
                    }
                    flow.showSettingsDialog(R.string.settings_additional_cardholder_added);
                }
            }, getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }
    }

    @Override
    public void showError(Throwable error) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).showProgress(false);
        // When the shared helper does not handle the error, the exception type is checked in the
        // order written, and the first match picks the message. Anything unmatched gets the
        // generic network message.
        if (!MyerOneViewUtils.showErrorDialog(getActivity(), error)) {
            if (error instanceof AccountException)
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.failure_additional_carholder_exists_duplicate_title, R.string.failure_additional_carholder_exists_duplicate_message);
            else if (error instanceof DuplicateException)
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.failure_additional_carholder_exists_title, R.string.failure_additional_carholder_exists_message);
            else if (error instanceof DuplicatePrimaryException)
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.failure_primary_email_exists_title, R.string.failure_primary_email_exists_message);
            else
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.failure_network_title, R.string.failure_network_message);
        }

    }

    @Override
    public void showCardholderRemoved() {
        if (getActivity() == null) {
            return;
        }

        // Unlike showCardholderSaved, this does not pop. The confirmation is delayed by the same
        // animation time.
        if (getActivity() instanceof SettingsFlow) {
            final SettingsFlow flow = ((SettingsFlow) getActivity());
            flow.showProgress(false);
            flow.setConfirmEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (flow == null) {
                        return;
                    }
                    flow.showSettingsDialog(R.string.settings_delete_additional_cardholder);
                }
            }, getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }

    }

    @Override
    public void showLoadError() {
        if (getActivity() == null) {
            return;
        }
        // Leave the screen when nothing could be loaded
        if (presenter != null && presenter.getAdditionalCardHolderData() == null && getActivity() instanceof SettingsFlow)
            ((SettingsFlow) getActivity()).popFragment();
        // The snackbar is shown in both cases, whether or not the screen was just popped.
        Snackbar.make(getView(), R.string.error_load_additional_cardholder, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * For an existing cardholder, this compares phone and email with the loaded data. On the add
     * form, any typed character or any spinner moved off position 0 counts as a change; for
     * example, choosing only a title is enough to trigger the discard prompt.
     */
    private boolean hasUnsavedChanges() {

        if (presenter.getAdditionalCardHolderData() == null) {
            return false;
        }


        if (!presenter.getAdditionalCardHolderData().noAdditional) {
            return presenter.hasContactChanged(phoneEditText.getText().toString(), emailEditText.getText().toString());
        } else {
            return addFormFirstNameEditText.length() > 0 ||
                    addFormLastNameEditText.length() > 0 ||
                    addFormEmailEditText.length() > 0 ||
                    addFormPhoneEditText.length() > 0 ||
                    titleSpinner.getSelectedItemPosition() != 0 ||
                    relationshipSpinner.getSelectedItemPosition() != 0;
        }
    }


    @Override
    public boolean handleBackPress() {

        // The keyboard is hidden before any check, so it is dismissed even when back is not
        // intercepted.
        MyerViewUtils.hideKeyboard(getView());

        if (phoneEditText == null || emailEditText == null) {
            return false;
        }

        if (presenter == null || presenter.getAdditionalCardHolderData() == null) {
            return false;
        }

        if (hasUnsavedChanges()) {
            MyerOneViewUtils.showMessageDialog(getActivity(),
                    R.string.discard_changes_title,
                    R.string.discard_changes_text,
                    R.string.discard_changes_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() instanceof SettingsFlow) {
                                ((SettingsFlow) getActivity()).popFragment();
                            }
                        }
                    });
            return true;
        }
        return false;
    }
}
