/*
 * Builds a reusable auth screen frame: it inflates a fixed template, fills its title, links,
 * description, buttons, info text and disclaimer from XML attributes, and hides each part whose
 * attribute is absent. The attribute-taking constructors read values through applyAttributes
 * first, then setupViews inflates, binds and applies them, so the fields must be set before
 * setupViews runs. Child views declared inside this view in a layout are redirected by addView
 * into the inputs container, which also reveals the title underline. Screens then drive the
 * loading overlay, the description text and the main button's enabled state through the public
 * setters.
 */
package myer.com.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import myer.com.android.R;
import myer.com.android.utils.MyerOneViewUtils;

public class AuthLayoutTemplateView extends FrameLayout {

    @BindView(R.id.authInputLayout)
    LinearLayout inputsContainer;

    @BindView(R.id.authActionLinkButton)
    Button actionLink;

    @BindView(R.id.authTitleTextView)
    TextView titleTextView;

    @BindView(R.id.authTitleUnderlineView)
    View underline;

    @BindView(R.id.authDescriptionTextView)
    TextView descriptionTextView;

    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.authButton)
    Button button;

    @BindView(R.id.authDisclaimer)
    TextView disclaimerTextView;

    @BindView(R.id.authExtraButton)
    Button authExtraButton;

    @BindView(R.id.authInfoTextView)
    TextView infoTextView;

    @BindView(R.id.authActionLinkButton2)
    Button actionLink2;

    /**
     * Each text field stays null when its attribute is absent, and setupViews treats null as a
     * sign to hide that part.
     */
    private CharSequence title;
    private CharSequence actionLinkText;
    private CharSequence descriptionText;
    private CharSequence buttonText;
    private boolean showDisclaimer;
    private CharSequence authExtraButtonText;
    private CharSequence infoText;
    private CharSequence actionLink2Text;

    /**
     * Without attributes every text stays null and showDisclaimer stays false, so setupViews hides
     * each optional part.
     */
    public AuthLayoutTemplateView(Context context) {
        super(context);

        setupViews();
    }

    public AuthLayoutTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing 0 for both default styles means only the XML attributes and the theme apply; the
        // three-argument constructor passes defStyleAttr instead.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AuthLayoutTemplateView,
                0, 0);

        applyAttributes(attributes);

        setupViews();
    }

    public AuthLayoutTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AuthLayoutTemplateView,
                defStyleAttr, 0);

        applyAttributes(attributes);

        setupViews();
    }

    /**
     * getText returns null for a missing attribute, which is what the null checks in setupViews
     * test, and the disclaimer flag defaults to false. The finally block recycles the TypedArray
     * even if a read throws, and the array must not be used after that.
     */
    private void applyAttributes(TypedArray attributes){
        try {
            title = attributes.getText(R.styleable.AuthLayoutTemplateView_authTitle);
            actionLinkText = attributes.getText(R.styleable.AuthLayoutTemplateView_authLink);
            actionLink2Text = attributes.getText(R.styleable.AuthLayoutTemplateView_authLink2);
            descriptionText = attributes.getText(R.styleable.AuthLayoutTemplateView_authDescription);
            buttonText = attributes.getText(R.styleable.AuthLayoutTemplateView_authButtonText);
            showDisclaimer = attributes.getBoolean(R.styleable.AuthLayoutTemplateView_authShowDisclaimer, false);
            authExtraButtonText = attributes.getText(R.styleable.AuthLayoutTemplateView_authExtraButtonText);
            infoText = attributes.getText(R.styleable.AuthLayoutTemplateView_authInfo);
        } finally {
            attributes.recycle();
        }

    }

    private void setupViews(){
        // Inflation must come before ButterKnife.bind, which looks up the template's ids in this
        // tree. Inflating here adds the template root through addView while inputsContainer is
        // still null, so the root lands in the frame itself.
        LayoutInflater.from(getContext()).inflate(R.layout.view_auth_layout_template, this, true);
        ButterKnife.bind(this);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.auth_template_background));


        if(title != null) {
            titleTextView.setText(title);
        }
        else{
            titleTextView.setVisibility(GONE);
        }

        if(actionLinkText != null) {
            actionLink.setText(actionLinkText);
        }
        else{
            actionLink.setVisibility(GONE);
        }



        if (actionLink2Text != null) {
            actionLink2.setText(actionLink2Text);
            actionLink2.setVisibility(VISIBLE);
        } else {
            actionLink2.setVisibility(GONE);
        }

        if(descriptionText != null) {
            descriptionTextView.setText(descriptionText);
            descriptionTextView.setVisibility(VISIBLE);
        }
        else{
            descriptionTextView.setVisibility(GONE);
        }

        if(authExtraButtonText != null) {
            authExtraButton.setVisibility(VISIBLE);
            authExtraButton.setText(authExtraButtonText);
        }
        else{
            authExtraButton.setVisibility(GONE);
        }

        if(buttonText != null) {
            button.setText(buttonText);
            button.setVisibility(VISIBLE);
        }
        else{
            button.setVisibility(GONE);
        }

        if(infoText != null){
            infoTextView.setText(infoText);
            infoTextView.setVisibility(VISIBLE);
        }
        else{
            infoTextView.setVisibility(GONE);
        }

        // The disclaimer is a string resource formatted with four values, two for each linked
        // document, and the result is handed to setHtmlText.
        if(showDisclaimer) {
            disclaimerTextView.setVisibility(VISIBLE);
            MyerOneViewUtils.setHtmlText(disclaimerTextView, getContext().getString(R.string.auth_template_disclaimer,
                    "https://static.example", "/public/TermsConditions.html",
                    "https://static.example", "/public/PrivacyNotice.pdf"));
        }
        else{
            disclaimerTextView.setVisibility(GONE);
        }

        disclaimerTextView.setVisibility(showDisclaimer ? VISIBLE : GONE);
    }

    /**
     * Before binding, children go to the frame itself. Once the constructor has finished, the
     * inflater adds the children declared inside this view in XML, and each one goes into
     * inputsContainer at the given index, which also shows the container and the title underline.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        if(inputsContainer == null) {
            super.addView(child, index, params);
        }
        else{

            inputsContainer.addView(child, index, params);
            inputsContainer.setVisibility(VISIBLE);
            underline.setVisibility(VISIBLE);
            // A screen that shows its own button instead of the template's gets it enabled and
            // disabled by setButtonEnabled: the first Button it adds takes the template's place.
            if (buttonText == null && child instanceof Button && button.getId() == R.id.authButton) {
                button = (Button) child;
            }
        }
    }

    /**
     * Shows the description even when no authDescription attribute was given.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionTextView.setText(descriptionText);
        this.descriptionTextView.setVisibility(VISIBLE);
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    /**
     * Acts on whichever button is current: the template's own, or the first Button added through
     * addView when no authButtonText was set.
     */
    public void setButtonEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }
}
