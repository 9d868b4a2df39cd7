package myer.com.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.Date;

import myer.com.android.R;
import myer.com.android.repository.model.MemberDetailsData;
import myer.com.android.repository.model.NumberFinderRequestData;
import myer.com.android.repository.model.StoreData;
import myer.com.android.ui.AuthFlow;
import myer.com.android.ui.fragment.auth.AddEmailFragment;
import myer.com.android.ui.fragment.auth.JoinFragment;
import myer.com.android.ui.fragment.auth.LoginMemberNumberFragment;
import myer.com.android.ui.fragment.auth.PasswordFragment;
import myer.com.android.ui.fragment.auth.PhysicalCardBirthdayFragment;
import myer.com.android.ui.fragment.auth.PhysicalCardPostcodeFragment;
import myer.com.android.ui.fragment.auth.ResetPasswordEmailSentFragment;
import myer.com.android.ui.fragment.auth.SetPasswordFragment;
import myer.com.android.ui.fragment.auth.numberfinder.EmailSentFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestBirthdateFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestEmailFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestFirstNameFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastNameFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestLastStoreLocationFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestPhoneNumberFragment;
import myer.com.android.ui.fragment.auth.numberfinder.RequestPostCodeFragment;

import timber.log.Timber;

/**
 * Hosts sign-in (START_MODE 1, the default) and join (START_MODE 2). The first screen is shown
 * without a back stack entry and every later one with it, so popping to the first entry returns
 * to the first screen.
 */
public class AuthActivity extends BaseActivity implements AuthFlow {

    public static final String START_MODE = "START_MODE";
    public static final String DEEP_LINK_CARD_NUM = "DEEP_LINK_CARD_NUM";

    private static final int START_MODE_SIGN_IN = 1;
    private static final int START_MODE_JOIN = 2;
    private static final int REQUEST_SCAN_BARCODE = 1;

    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private static final String STATE_SECONDARY_CARD_HOLDER = "SECONDARY_CARD_HOLDER";
    private static final String STATE_CARD_STATUS = "CARD_STATUS";
    private static final String STATE_DEEP_LINK_CARD_NUM = "DEEP_LINK_CARD_NUM";
    private static final String STATE_POSTCODE = "POSTCODE";
    private static final String STATE_SCANNED_BARCODE = "SCANNED_BARCODE";

    private boolean secondaryCardHolder;
    private String cardStatus;
    private String deepLinkCardNum;
    private String savedPostcode;
    private String scannedBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hidden until a screen asks for it (join).
        setActionBarVisible(false);

        if (savedInstanceState == null) {
            deepLinkCardNum = getIntent().getStringExtra(DEEP_LINK_CARD_NUM);
            if (getIntent().getIntExtra(START_MODE, START_MODE_SIGN_IN) == START_MODE_JOIN) {
                showFragment(JoinFragment.newInstance(1), false, false);
            } else {
                showFragment(LoginMemberNumberFragment.newInstance(), false, false);
            }
        } else {
            secondaryCardHolder = savedInstanceState.getBoolean(STATE_SECONDARY_CARD_HOLDER);
            cardStatus = savedInstanceState.getString(STATE_CARD_STATUS);
            deepLinkCardNum = savedInstanceState.getString(STATE_DEEP_LINK_CARD_NUM);
            savedPostcode = savedInstanceState.getString(STATE_POSTCODE);
            scannedBarcode = savedInstanceState.getString(STATE_SCANNED_BARCODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SECONDARY_CARD_HOLDER, secondaryCardHolder);
        outState.putString(STATE_CARD_STATUS, cardStatus);
        outState.putString(STATE_DEEP_LINK_CARD_NUM, deepLinkCardNum);
        outState.putString(STATE_POSTCODE, savedPostcode);
        outState.putString(STATE_SCANNED_BARCODE, scannedBarcode);
    }

    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }

    /**
     * Every screen after the first goes on the back stack.
     */
    private void showNext(Fragment fragment) {
        showFragment(fragment, true, true);
    }

    @Override
    public void showPassword(boolean isSecondary) {
        showNext(PasswordFragment.newInstance(isSecondary));
    }

    @Override
    public void showPhysicalCardBirthday() {
        showNext(PhysicalCardBirthdayFragment.newInstance());
    }

    @Override
    public void showPhysicalCardPostcode(Date birthday) {
        showNext(PhysicalCardPostcodeFragment.newInstance(birthday, savedPostcode));
    }

    @Override
    public void setPostcode(String postcode) {
        savedPostcode = postcode;
    }

    @Override
    public void showAddEmail(MemberDetailsData data) {
        showNext(AddEmailFragment.newInstance(data));
    }

    @Override
    public void showSetPassword(MemberDetailsData data) {
        showNext(SetPasswordFragment.newInstance(data));
    }

    @Override
    public void showJoin(int displayMode) {
        showNext(JoinFragment.newInstance(displayMode));
    }

    @Override
    public void showResetPasswordEmailSent(String email) {
        showNext(ResetPasswordEmailSentFragment.newInstance(email));
    }

    @Override
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void goHome(boolean justRegistered, boolean justLoggedIn) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("JUST_REGISTERED", justRegistered);
        intent.putExtra("JUST_LOGGED_IN", justLoggedIn);
        intent.putExtra("SECONDARY_CARD_HOLDER", secondaryCardHolder);
        intent.putExtra("CARD_STATUS", cardStatus);
        // Clears the start screen below, so Back from home leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void setSecondaryCardHolder(boolean secondaryCardHolder) {
        this.secondaryCardHolder = secondaryCardHolder;
    }

    @Override
    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    @Override
    public String getDeepLinkCardNum() {
        String cardNum = deepLinkCardNum;
        deepLinkCardNum = null;
        return cardNum;
    }

    @Override
    public void setDeepLinkCardNum(String cardNum) {
        deepLinkCardNum = cardNum;
    }

    @Override
    public void scanBarcode() {
        Intent intent = new Intent(SCAN_ACTION);
        try {
            startActivityForResult(intent, REQUEST_SCAN_BARCODE);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No barcode scanner available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_BARCODE && resultCode == RESULT_OK && data != null) {
            // Taken by the member number screen when it resumes.
            scannedBarcode = data.getStringExtra(SCAN_RESULT);
        }
    }

    @Override
    public String consumeScannedBarcode() {
        String barcode = scannedBarcode;
        scannedBarcode = null;
        return barcode;
    }

    @Override
    public void showRequestEmail() {
        showNext(RequestEmailFragment.newInstance());
    }

    @Override
    public void showEmailSent() {
        showNext(EmailSentFragment.newInstance());
    }

    @Override
    public void showRequestFirstName(NumberFinderRequestData requestData) {
        showNext(RequestFirstNameFragment.newInstance(requestData));
    }

    @Override
    public void showRequestLastName(NumberFinderRequestData requestData) {
        showNext(RequestLastNameFragment.newInstance(requestData));
    }

    @Override
    public void showRequestPhoneNumber(NumberFinderRequestData requestData) {
        showNext(RequestPhoneNumberFragment.newInstance(requestData));
    }

    @Override
    public void showRequestBirthdate(NumberFinderRequestData requestData) {
        showNext(RequestBirthdateFragment.newInstance(requestData));
    }

    @Override
    public void showRequestPostCode(NumberFinderRequestData requestData, ArrayList<StoreData> stores) {
        showNext(RequestPostCodeFragment.newInstance(requestData, stores));
    }

    @Override
    public void showRequestLastStoreLocation(NumberFinderRequestData requestData, ArrayList<StoreData> stores) {
        showNext(RequestLastStoreLocationFragment.newInstance(requestData, stores));
    }

    @Override
    public void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
