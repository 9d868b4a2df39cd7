/*
 * An edit text that runs its current Validator on every text change and draws a marker in the
 * right-hand drawable slot. A TextWatcher installed by each constructor calls revalidate, which
 * asks isValid, updates the marker and then passes the verdict to onValidated. setValidator
 * refreshes only the marker. With no validator set, text changes do nothing.
 */
package au.com.tallavex.common.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import au.com.tallavex.common.R;

/**
 * Text field that checks its content with a {@link Validator} after every change and reports the
 * result to it. A tick is shown at the end of the field while the content is valid, otherwise the
 * "next" marker.
 */
public class ValidatableEditText extends AppCompatEditText {

    /**
     * isValid decides on the current text; onValidated receives the verdict with that text.
     */
    public interface Validator {
        boolean isValid(String input);

        void onValidated(boolean isValid, String text);
    }

    /**
     * Valid when the text is not empty after trimming.
     */
    public abstract static class NotEmptyValidator implements Validator {
        @Override
        public boolean isValid(String input) {
            // Example: "  " trims to length 0 and is invalid, while " a " is valid; a null input
            // is invalid.
            return input != null && input.trim().length() > 0;
        }
    }

    private Validator validator;

    public ValidatableEditText(Context context) {
        super(context);
        init();
    }

    public ValidatableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValidatableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Added after the super constructor returns, so text set from layout attributes during
        // construction is not validated until the next change or an explicit revalidate.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                revalidate();
            }
        });
    }

    /**
     * Sets the validator. It is first asked on the next text change or {@link #revalidate()}; only
     * the marker is refreshed now.
     */
    public void setValidator(Validator validator) {
        this.validator = validator;
        if (validator != null) {
            showValidationMarker(validator.isValid(getText().toString()));
        }
    }

    /**
     * Checks the current text again and reports the result, as a text change would.
     */
    public void revalidate() {
        if (validator == null) {
            return;
        }
        String text = getText().toString();
        boolean isValid = validator.isValid(text);
        // The marker is drawn before onValidated runs, so the callback sees the field already
        // showing the new state.
        showValidationMarker(isValid);
        validator.onValidated(isValid, text);
    }

    private void showValidationMarker(boolean isValid) {
        // Replaces all four compound drawables, so any left, top or bottom drawable set on the
        // field is cleared each time the marker is drawn.
        setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(getContext(),
                        isValid ? R.drawable.ic_validation_tick : R.drawable.ic_validation_next),
                null);
    }
}
