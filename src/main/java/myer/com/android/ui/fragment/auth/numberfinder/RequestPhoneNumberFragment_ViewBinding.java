/*
 * Wires a RequestPhoneNumberFragment to its inflated layout with Butter Knife. The constructor
 * looks up the template view and the phone field and stores them in the fragment's fields. It also
 * attaches click handlers to the skip and next buttons that call back into the fragment. unbind
 * may run at most once after construction, and it releases every reference the constructor set up.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestPhoneNumberFragment_ViewBinding implements Unbinder {

    private RequestPhoneNumberFragment target;
    /**
     * Kept only so unbind can detach the click listener it installed on this button.
     */
    private View skipButton;
    private View nextButton;

    public RequestPhoneNumberFragment_ViewBinding(final RequestPhoneNumberFragment target, View source) {
        this.target = target;
        target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.auth_layout_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edittext, "field 'phoneEditText'", EditText.class);
        View skip = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
        skipButton = skip;
        // DebouncingOnClickListener filters out rapid repeated taps before the fragment's handler
        // is called.
        skip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkipButtonClicked();
            }
        });
        View next = Utils.findRequiredView(source, R.id.next_button, "method 'onNextButtonClicked'");
        nextButton = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RequestPhoneNumberFragment target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.authLayoutTemplateView = null;
        target.phoneEditText = null;

        // The listeners are removed so the buttons no longer hold the fragment through their
        // anonymous handlers.
        skipButton.setOnClickListener(null);
        skipButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
