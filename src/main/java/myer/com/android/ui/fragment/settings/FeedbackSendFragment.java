/*
 * Collects free-text feedback of one chosen type and sends it through the data repository, keeping
 * the SettingsFlow host's send and sending flags in step. newInstance stores the type code in the
 * arguments and initViews reads it back. onActivityCreated uses the code to pick the title,
 * subtitle and analytics event, then enables sending after a short delay. sendFeedback raises the
 * sending flag, builds the request from the text, user name and device details, and registers this
 * fragment as the callback. onSuccess pops the screen and later shows a thank-you dialog, and
 * onFailure shows an error dialog. Both clear the sending flag while the fragment is attached, and
 * onDestroyView clears both flags.
 */
package myer.com.android.ui.fragment.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import au.com.tallavex.common.utils.MyerViewUtils;

import butterknife.BindView;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.RepoCallback;
import myer.com.android.repository.model.FeedbackRequestData;
import myer.com.android.repository.model.MessageData;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

public class FeedbackSendFragment extends BaseFragment implements RepoCallback<MessageData> {
	/**
	 * The type code (1 love, 2 complaint, 3 suggestion, 4 not working) is stored in the arguments
	 * under FEEDBACK_TYPE.
	 */
	public static FeedbackSendFragment newInstance(int feedbackType) {
		Bundle bundle = new Bundle();
		bundle.putInt("FEEDBACK_TYPE", feedbackType);
		FeedbackSendFragment feedbackSendFragment = new FeedbackSendFragment();
		feedbackSendFragment.setArguments(bundle);

		return feedbackSendFragment;
	}


	@BindView(R.id.feedbackText) EditText feedbackText;
	@BindView(R.id.subjectTextView) TextView subjectTextView;
	@BindView(R.id.subjectDescriptionView) TextView subjectDescriptionView;
	CacheDataRepo cacheRepo;
	MyerOneDataRepo dataRepo;

	//Data members
	private int feedbackType;

	@Override
	public void initViews(Bundle savedInstanceState) {
		if (getArguments() != null)
			feedbackType = getArguments().getInt("FEEDBACK_TYPE");
	}

	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before the switch below, because the switch reads cacheRepo.
		MyerOneApplication.getComponent(getContext()).inject(this);

		MyerViewUtils.showKeyboard(getActivity(), feedbackText);

		// The same code-to-branch mapping is repeated in sendFeedback and onFailure, so a new type
		// needs a case in all three switches.
		switch (feedbackType) {
			case 2:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "ComplaintDetail", cacheRepo.getUserInfo());
				subjectTextView.setText(R.string.title_complaint);
				subjectDescriptionView.setText(R.string.subtitle_complaint);
				break;
			case 1:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "LoveDetail", cacheRepo.getUserInfo());
				subjectTextView.setText(R.string.title_we_love_to_hear);
				subjectDescriptionView.setText(R.string.subtitle_we_love_to_hear);
				break;
			case 4:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "NotWorkingDetail", cacheRepo.getUserInfo());
				subjectTextView.setText(R.string.title_app_not_work_well);
				subjectDescriptionView.setText(R.string.subtitle_app_not_work_well);
				break;
			default:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "SuggestionDetail", cacheRepo.getUserInfo());
				subjectTextView.setText(R.string.title_help_improve_app);
				subjectDescriptionView.setText(R.string.subtitle_help_improve_app);
				break;
		}

		// Wait until the screen transition animation has finished
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// If the fragment is detached before the delay ends, getActivity returns null and
				// the instanceof test skips the call.
				if (getActivity() instanceof SettingsFlow) {
					((SettingsFlow) getActivity()).setSendEnabled(true);
				}
			}
		}, getResources().getInteger(android.R.integer.config_shortAnimTime));
	}

	@Override
	public void onDestroyView() {
		MyerViewUtils.hideKeyboard(feedbackText);
		super.onDestroyView();
		// Turns send off and clears the sending flag, so the host's action state does not outlive
		// this screen, even when a request is still in flight.
		if (getActivity() instanceof SettingsFlow) {
			SettingsFlow settingsFlow = (SettingsFlow) getActivity();
			settingsFlow.setSendEnabled(false);
			settingsFlow.setSending(false);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_ger_feedback_send;
	}

	/**
	 * The sending flag is raised before the request is built. onSuccess, onFailure or
	 * onDestroyView lowers it again.
	 */
	@SuppressLint("CustomWarning")
	public void sendFeedback() {
		if (getActivity() instanceof SettingsFlow) {
			((SettingsFlow) getActivity()).setSending(true);
		}


		MyerViewUtils.hideKeyboard(feedbackText);

		FeedbackRequestData.FeedbackType requestType;
		switch (feedbackType) {
			case 2:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "ComplaintDetail_SendClicked", cacheRepo.getUserInfo());
				requestType = FeedbackRequestData.FeedbackType.Complaint;
				break;
			case 1:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "LoveDetail_SendClicked", cacheRepo.getUserInfo());
				requestType = FeedbackRequestData.FeedbackType.Love;
				break;
			case 4:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "NotWorkingDetail_SendClicked", cacheRepo.getUserInfo());
				requestType = FeedbackRequestData.FeedbackType.NotWorking;
				break;
			default:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "SuggestionDetail_SendClicked", cacheRepo.getUserInfo());
				requestType = FeedbackRequestData.FeedbackType.Suggestion;
				break;
		}

		// The request carries the chosen type, the typed text as entered, a fixed string literal,
		// the cached user name and the OS release. It also carries two device descriptions built
		// by joining Build fields with spaces, the first being manufacturer, brand, product and
		// model in that order.
		FeedbackRequestData requestData = new FeedbackRequestData(
				requestType,
				feedbackText.getText().toString(),
				"4.02.48",
				cacheRepo.getUsername(),
				android.os.Build.VERSION.RELEASE,
				android.os.Build.MANUFACTURER + " " + android.os.Build.BRAND + " " + android.os.Build.PRODUCT + " " + Build.MODEL,
				android.os.Build.BRAND + " " + android.os.Build.MODEL
		);

		// The result comes back to this fragment through onSuccess or onFailure.
		dataRepo.sendFeedback(requestData, this);
	}

	@Override
	public void onSuccess(MessageData data) {
		// A reply that arrives after the fragment has left its activity is dropped without
		// touching the UI.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof SettingsFlow) {
			// The host is kept in a final local so the delayed runnable still reaches it after
			// popFragment has removed this fragment.
			final SettingsFlow settingsFlow = (SettingsFlow) getActivity();
			settingsFlow.setSending(false);
			settingsFlow.popFragment();
			// The thank-you dialog is posted one medium animation duration later instead of being
			// shown during the pop.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					settingsFlow.showSettingsDialog(R.string.thank_you_feedback_title);
				}
			}, getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
		}
	}

	@Override
	public void onFailure(Throwable e) {
		if (getActivity() == null)
			return;

		switch (feedbackType) {
			case 2:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "ComplaintDetail_FailedToSendFeedback", cacheRepo.getUserInfo());
				break;
			case 1:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "LoveDetail_FailedToSendFeedback", cacheRepo.getUserInfo());
				break;
			case 4:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "NotWorkingDetail_FailedToSendFeedback", cacheRepo.getUserInfo());
				break;
			default:
				AnalyticsManager.recordUserEvent("Settings", "Feedback", "SuggestionDetail_FailedToSendFeedback", cacheRepo.getUserInfo());
				break;
		}

		// When showErrorDialog returns false, a generic network-failure message is shown instead.
		if (!MyerOneViewUtils.showErrorDialog(getActivity(), e)) {
			MyerOneViewUtils.showMessageDialog(getActivity(), R.string.network_call_failed, R.string.network_help_text);
		}

		// Only the sending flag is cleared here. Send stays enabled, because only onDestroyView
		// turns it off.
		if (getActivity() instanceof SettingsFlow) {
			((SettingsFlow) getActivity()).setSending(false);
		}
	}
}
