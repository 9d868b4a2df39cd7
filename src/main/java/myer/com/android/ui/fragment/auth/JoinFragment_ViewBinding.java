/*
 * Connects a JoinFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and routes clicks on the create-account button to
 * onCreateAccountButtonClicked. unbind reverses this by nulling every field and removing that
 * click listener, which is why the fragment checks several view fields for null in late callbacks.
 * An instance serves one fragment and can be unbound only once.
 */
package myer.com.android.ui.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.tallavex.common.ui.widget.ValidatableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;

/**
 * View binding for the join fragment
 */
public class JoinFragment_ViewBinding implements Unbinder {
    private JoinFragment target;

    /**
     * Keeps the button so that unbind can remove its click listener after the fragment's own field
     * has been cleared.
     */
    private View view2131361919;

    public JoinFragment_ViewBinding(final JoinFragment fragment, View source) {
        this.target = fragment;

        // Each lookup is required: a missing or wrongly typed view raises an error whose message
        // names the field from its description string.
        fragment.titleSpinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'titleSpinner'", Spinner.class);
        fragment.titlePlaceHolderText = Utils.findRequiredViewAsType(source, R.id.title_placeholder_text, "field 'titlePlaceHolderText'", TextView.class);
        fragment.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'firstNameEditText'", ValidatableEditText.class);
        fragment.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'lastNameEditText'", ValidatableEditText.class);
        fragment.birthdateEditText = Utils.findRequiredViewAsType(source, R.id.birthdate_edittext, "field 'birthdateEditText'", ValidatableEditText.class);
        fragment.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'mobileEditText'", ValidatableEditText.class);
        fragment.postcodeEditText = Utils.findRequiredViewAsType(source, R.id.postcode_edittext, "field 'postcodeEditText'", ValidatableEditText.class);
        fragment.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", ValidatableEditText.class);
        fragment.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'passwordEditText'", ValidatableEditText.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.create_account_button, "field 'createAccountButton' and method 'onCreateAccountButtonClicked'");
        fragment.createAccountButton = Utils.castView(view, R.id.create_account_button, "field 'createAccountButton'", Button.class);
        view2131361919 = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, which
        // limits double submits from a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onCreateAccountButtonClicked();
            }
        });
        fragment.registerPasswordText = Utils.findRequiredViewAsType(source, R.id.register_password_text, "field 'registerPasswordText'", TextView.class);
        fragment.disclaimerTextView = Utils.findRequiredViewAsType(source, R.id.disclaimer_text, "field 'disclaimerTextView'", TextView.class);
        fragment.loadingView = Utils.findRequiredView(source, R.id.loading_part, "field 'loadingView'");        
    }

    @Override
    public void unbind() {
        JoinFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSpinner = null;
        target.titlePlaceHolderText = null;
        target.firstNameEditText = null;
        target.lastNameEditText = null;
        target.birthdateEditText = null;
        target.mobileEditText = null;
        target.postcodeEditText = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.createAccountButton = null;
        target.registerPasswordText = null;
        target.disclaimerTextView = null;
        target.loadingView = null;


        // Detaches the click handler so the button no longer calls into the fragment.
        view2131361919.setOnClickListener(null);
        view2131361919 = null;

    }
    
}
