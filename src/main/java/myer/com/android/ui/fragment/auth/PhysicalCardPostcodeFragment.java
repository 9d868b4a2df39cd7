/*
 * Verifies a member from a four-character postcode plus a birthday taken from the arguments,
 * acting as the callback for MyerOneAuthRepo. Arguments are read in onCreate and the repository is
 * injected in onActivityCreated. submitPostcode needs both, so submission works only after the
 * activity is created. On success the returned MemberDetailsData goes to the host's showAddEmail.
 * A NotFoundException pops this screen with a no-match dialog, and any other error clears loading
 * and shows an error dialog.
 */
package myer.com.android.ui.fragment.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Date;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.network.exception.NotFoundException;
import myer.com.android.repository.MyerOneAuthRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.AuthLayoutTemplateView;
import myer.com.android.utils.MyerOneViewUtils;

public class PhysicalCardPostcodeFragment extends BaseFragment implements RepoCallback<MemberDetailsData> {
    @BindView(R.id.postcodeEditText) EditText postcodeEditText;
    @BindView(R.id.layout_auth_template) AuthLayoutTemplateView authLayoutTemplateView;
    @Inject
    MyerOneAuthRepo authRepo;

    /**
     * Birthday from the arguments, sent unchanged to verifyMember. It stays null if the fragment
     * was created without arguments.
     */
    private Date birthday;
    /**
     * Optional value that prefills the field, appended once in initViews.
     */
    private String postcode;

    /**
     * The Date is stored as a Serializable and the postcode as a string, under the keys that
     * onCreate reads back.
     */
    public static PhysicalCardPostcodeFragment newInstance(Date birthday, String postcode) {
        Bundle args = new Bundle();
        args.putSerializable("BIRTHDAY", birthday);
        args.putString("POSTCODE", postcode);

        PhysicalCardPostcodeFragment fragment = new PhysicalCardPostcodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            birthday = (Date)getArguments().getSerializable("BIRTHDAY");
            postcode = getArguments().getString("POSTCODE");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        /* bind a watcher to set if the next button is enabled or not */
        postcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the next button enabled only while the field holds exactly four
                // characters.
                authLayoutTemplateView.setButtonEnabled(isPostcodeValid());
            }
        });

        /* bind a listener to trigger the next fragment */
        postcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the next action submits. A wrong-length postcode reaching submitPostcode
                // this way opens the invalid-postcode dialog.
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                    submitPostcode();
                return false;
            }
        });

        // Appending after the watcher is registered fires afterTextChanged, so a prefilled
        // four-character postcode enables the button straight away.
        if (postcode != null)
            postcodeEditText.append(postcode);
    }

    private boolean isPostcodeValid() {
        // Checks length only: "1234" or any other four characters pass, while "123" and "12345"
        // fail.
        return postcodeEditText.getText().length() == 4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must precede any submit, because submitPostcode calls authRepo.
        MyerOneApplication.getComponent(getContext()).inject(this);
        MyerViewUtils.showKeyboard(getActivity(), postcodeEditText);
        AnalyticsManager.recordEvent("Authenticate", "PlasticCard", "PostCode");
    }

    @OnClick(R.id.next_btn)
    public void onNextButtonClicked() {
        submitPostcode();
    }

    private void submitPostcode() {
        if (isPostcodeValid()) {
            // Loading is turned on before the request. onSuccess and the not-found path leave it
            // on, and only the other-error path turns it off.
            authLayoutTemplateView.setLoading(true);
            MyerViewUtils.hideKeyboard(postcodeEditText);
            if (getActivity() instanceof AuthFlow)
                ((AuthFlow) getActivity()).setPostcode(postcodeEditText.getText().toString());
            authRepo.verifyMember(birthday, postcodeEditText.getText().toString(), this);
        } else
            MyerOneViewUtils.showMessageDialog(getActivity(), R.string.invalid_postcode, R.string.invalid_postcode_message);
    }

    @Override
    public void onSuccess(MemberDetailsData data) {
        // The callback can arrive after the fragment is detached, and a null activity means there
        // is no flow to advance.
        if (getActivity() == null)
            return;

        if (getActivity() instanceof AuthFlow) {
            AuthFlow flow = (AuthFlow) getActivity();
            flow.showAddEmail(data);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // authLayoutTemplateView is nulled on unbind, so this also drops a response that lands
        // after the views are gone.
        if (getActivity() == null || authLayoutTemplateView == null)
            return;

        if (error instanceof NotFoundException) {
            if (getActivity() instanceof AuthFlow) {
                AuthFlow flow = (AuthFlow) getActivity();
                // The screen is popped first, then the dialog is shown over whatever screen is now
                // on top.
                flow.popFragment();
                MyerOneViewUtils.showMessageDialog(getActivity(), R.string.sorry, R.string.accept_detail_match);
            }
        } else {
            authLayoutTemplateView.setLoading(false);
            MyerOneViewUtils.showErrorDialogOrDefault(getActivity(), error);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_physical_card_confirm_details;
    }
}
