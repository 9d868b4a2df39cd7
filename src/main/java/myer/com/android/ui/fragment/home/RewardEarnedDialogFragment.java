/*
 * Shows a full-screen rewards notice, filling four text views from a RewardsViewModel passed in
 * the argument bundle and from quarter and cycle dates worked out from the current date. The
 * window and the bindings are built in onCreateDialog. Dependency injection and an analytics event
 * follow in onActivityCreated, once the dialog exists. The OK button dismisses the dialog.
 */
package myer.com.android.ui.fragment.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.Date;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.utils.QMUtils;
import myer.com.android.view.model.RewardsViewModel;

public class RewardEarnedDialogFragment extends DialogFragment {

    /**
     * Set by the application component in onActivityCreated and read only there, for the analytics
     * user info.
     */
    @Inject
    CacheDataRepo cacheDataRepo;

    @BindView(R.id.text_reward_earned)
    TextView rewardEarnedText1;
    @BindView(R.id.text_reward_earned_2)
    TextView rewardEarnedText2;
    @BindView(R.id.text_amount)
    TextView rewardEarnedAmountText;
    @BindView(R.id.text_reward_pending_note)
    TextView rewardEarnedHelpText;

    private RewardsViewModel rewardsViewModel;
    /**
     * Groups thousands with the default locale's separator and shows no fraction digits, so in an
     * English locale 1234567 becomes 1,234,567.
     */
    private final DecimalFormat amountFormat = new DecimalFormat("#,###,###");

    public static RewardEarnedDialogFragment newInstance(RewardsViewModel rewardsViewModel) {

        Bundle args = new Bundle();
        // The whole view model travels in the bundle, so it must be Serializable for the cast in
        // onCreateDialog to get it back.
        args.putSerializable("REWARDS_VIEW_MODEL", rewardsViewModel);
        RewardEarnedDialogFragment fragment = new RewardEarnedDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MyerOneApplication.getComponent(getContext()).inject(this);

        // Recorded with a null action, once each time the activity is created with this fragment
        // attached.
        AnalyticsManager.recordUserEvent("Rewards", "InterstitialNotice", null, cacheDataRepo.getUserInfo());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getContext(), R.style.Dialog_NoBackground);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reward_earned);
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // If the arguments or the model are missing, the three points texts keep their layout
        // values and only the help text below is set.
        if (getArguments() != null) {
            rewardsViewModel = (RewardsViewModel) getArguments().getSerializable("REWARDS_VIEW_MODEL");
        }

        if (rewardsViewModel != null) {
            rewardEarnedAmountText.setText(getString(R.string.dialog_reward_earned_amount, rewardsViewModel.getBonusPoints()));
            rewardEarnedText1.setText(getString(R.string.dialog_reward_earned_text_1, amountFormat.format(rewardsViewModel.getPendingPoints()), rewardsViewModel.getBonusPoints()));
            // The quarter index comes from the current date and is then turned into that quarter's
            // end date, so the text depends on the device clock when the dialog is built.
            rewardEarnedText2.setText(getString(R.string.dialog_reward_earned_text_2, amountFormat.format(rewardsViewModel.getTotalPoints()), QMUtils.getQuarterEndDate(QMUtils.getQuarterIndex(new Date())), rewardsViewModel.getAdjustedBonusPoints()));
        }

        // Set whether or not the model is present, since it depends only on the current date.
        rewardEarnedHelpText.setText(getString(R.string.dialog_reward_earned_help_text, QMUtils.getAprilCycleMonth(new Date())));

        return dialog;
    }


    @OnClick(R.id.button_ok)
    public void gotItButtonClicked() {
        // Closes the dialog and removes the fragment. The notice keeps no state beyond this.
        dismiss();
    }

}
