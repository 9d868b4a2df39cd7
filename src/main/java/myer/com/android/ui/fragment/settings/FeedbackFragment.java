/*
 * Shows the feedback menu and turns each of its four choices into a numeric feedback type passed
 * to the SettingsFlow host. initViews fills the important-notice text from an HTML string
 * resource. onActivityCreated sets the title, injects cacheRepo and records an analytics event.
 */
package myer.com.android.ui.fragment.settings;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.ui.SettingsFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;

public class FeedbackFragment extends BaseFragment {
	CacheDataRepo cacheRepo;

	@BindView(R.id.importantDescriptionText) TextView importantDescriptionText;

	@Override
	public void initViews(Bundle savedInstanceState) {
		//Apply html formatting
		importantDescriptionText.setText(MyerOneViewUtils.toSpannedHtml(getString(R.string.feedback_critical_remark)));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if ((getActivity() instanceof SettingsFlow)) {
			//Update the Title of Setting Flow Activity
			((SettingsFlow) getActivity()).setActionBarTitle(getString(R.string.save_report));
		}

		// Injection has to come before the analytics call, because that call reads cacheRepo.
		MyerOneApplication.getComponent(getContext()).inject(this);

		AnalyticsManager.recordUserEvent("Settings", "Feedback", "Main", cacheRepo.getUserInfo());
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_feedback;
	}

	/**
	 * The codes used here are 1 for love, 2 for complaint, 3 for suggestion and 4 for not working.
	 * FeedbackSendFragment switches on these same numbers.
	 */
	@OnClick(R.id.loveAppView) public void onLoveAppClicked() {
		selectFeedbackType(1);
	}

	@OnClick(R.id.complaintView) public void onComplaintClicked() {
		selectFeedbackType(2);
	}

	@OnClick(R.id.suggestionView) public void onSuggestion() {
		selectFeedbackType(3);
	}

	@OnClick(R.id.notWorkingView) public void onNotWorking() {
		selectFeedbackType(4);
	}

	/**
	 * With any host other than SettingsFlow the click is ignored.
	 */
	private void selectFeedbackType(int feedbackType) {
		if(getActivity() instanceof SettingsFlow) {
			((SettingsFlow)getActivity()).showFeedbackSend(feedbackType);
		}
	}
}
