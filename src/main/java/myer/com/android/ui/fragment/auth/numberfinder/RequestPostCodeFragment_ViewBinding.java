/*
 * Connects a RequestPostCodeFragment to its inflated view with Butter Knife. The template view and
 * the postcode field are looked up as required views and written into the fragment. The skip and
 * next buttons get click handlers that call onSkipButtonClicked and onNextButtonClicked. unbind
 * clears those fields, which is why the fragment's asynchronous callbacks check
 * authLayoutTemplateView and postcodeEditText for null.
 */
package myer.com.android.ui.fragment.auth.numberfinder;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.AuthLayoutTemplateView;

public class RequestPostCodeFragment_ViewBinding implements Unbinder {

    private RequestPostCodeFragment target;
    private View skipButton;
    private View nextButton;

    public RequestPostCodeFragment_ViewBinding(final RequestPostCodeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is of another type, so
        // the layout must contain both views.
        target.authLayoutTemplateView = Utils.findRequiredViewAsType(source, R.id.auth_layout_template_view, "field 'authLayoutTemplateView'", AuthLayoutTemplateView.class);
        target.postcodeEditText = Utils.findRequiredViewAsType(source, R.id.postcode_edittext, "field 'postcodeEditText'", EditText.class);
        View skip = Utils.findRequiredView(source, R.id.skip_button, "method 'onSkipButtonClicked'");
        skipButton = skip;
        // DebouncingOnClickListener filters out rapid repeated taps, so a double tap on skip does
        // not jump ahead twice.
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
        RequestPostCodeFragment target = this.target;
        // A second call to unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.authLayoutTemplateView = null;
        target.postcodeEditText = null;

        // Listeners are removed so the buttons no longer hold the fragment.
        skipButton.setOnClickListener(null);
        skipButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
