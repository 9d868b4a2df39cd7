/*
 * Home tab that shows the member's card image, name, tier and shopping credits, driven by a
 * MyCardPresenter through the MyCardView interface. onActivityCreated injects the repositories and
 * factory, builds the presenter and starts loadUserInfo. The presenter answers through
 * showUserInfo, setLoadingVisible, setErrorStateVisible and the other view methods. onStart and
 * onStop subscribe and unsubscribe it from the bus, and onResume refreshes data. Tapping the card
 * opens MyCardBarcodeDialogFragment and hides the host's card button while this tab is visible.
 */
package myer.com.android.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.presenter.MyCardPresenter;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.HomeFlow;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.view.MyCardView;

import timber.log.Timber;

public class MyCardFragment extends BaseFragment implements MyCardView
{

	/**
	 * No decimals, with group separators from the default locale; for example 1234567 formats as
	 * "1,234,567".
	 */
	private final DecimalFormat creditsFormat = new DecimalFormat("#,###,###");
	
	/**
	 * These three fields are filled by inject in onActivityCreated, which also creates the
	 * presenter, so onStart and onResume depend on onActivityCreated having run first.
	 */
	MyerOneDataRepo myerOneDataRepo;
	CacheDataRepo cacheDataRepo;
	PresenterFactory presenterFactory;

	@BindView(R.id.membercardView)
	ImageView membercardView;
	@BindView(R.id.fullMemberNameTextView)
	TextView fullMemberNameTextView;
	@BindView(R.id.tierStatusTextView)
	TextView tierStatusTextView;
	@BindView(R.id.shoppingCreditsTextView)
	TextView shoppingCreditsTextView;
	@BindView(R.id.errorStateView)
	View errorStateView;
	@BindView(R.id.myCardContainer)
	View myCardContainer;
	@BindView(R.id.loadingView)
	View loadingView;

	private MyCardPresenter presenter;
	/**
	 * Last value passed to setUserVisibleHint, false until then; setCardButtonVisible does nothing
	 * while it is false.
	 */
	private boolean userVisible;

	public static MyCardFragment newInstance()
	{
		// return a new instance of this fragment
		return new MyCardFragment();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_my_card;
	}

	/**
	 * The callback handling init of all views
	 *
	 */
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// Tapping the card opens the barcode dialog through showBarcodeDialog.
		membercardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showBarcodeDialog();
			}
		});
	}

	/**
	 * Called right after onCreateView is called
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		MyerOneApplication.getComponent(getContext()).inject(this);	// Inject dependencies
		presenter = presenterFactory.createMyCardPresenter(this, myerOneDataRepo, cacheDataRepo);
		presenter.loadUserInfo();
	}

	@Override
	public void onStart(){
		super.onStart();

		presenter.subscribeToBus();
	}

	/**
	 * You must unsubscribe the presenter
	 *
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		presenter.unsubscribeFromBus();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		presenter.refreshData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// Stored before the early return below, so the flag is current even when the views are not
		// ready yet.
		userVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// The hint can arrive before the presenter exists or the views are bound, and then no
			// animation is played.
			if (presenter == null || membercardView == null)
			{
				return;
			}
			
			Animation newTabAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom_animation);
			membercardView.startAnimation(newTabAnimation);
		}
	}

	@Override
	public void showUserInfo(boolean animate, UserInfoData userInfo)
	{
		// Presenter callbacks can arrive when the fragment is detached or not yet bound, and then
		// they are ignored.
		if (getActivity() == null || fullMemberNameTextView == null)
		{
			return;
		}


		if (getActivity() instanceof HomeFlow) {
			HomeFlow homeFlow = ((HomeFlow) getActivity());
			homeFlow.refresh();

			// A non-primary contact switches the host into limited tab mode; nothing here switches
			// it back.
			if (!userInfo.contactIsPrimary)
				homeFlow.enableLimitedTabMode();

		}


		Timber.d("populateData");
		setLoadingVisible(false);
		setErrorStateVisible(false);

		if (fullMemberNameTextView == null)
		{
			return;
		}
		
		fullMemberNameTextView.setText(getString(R.string.memberName, userInfo.getFirstName(), userInfo.getLastName()));

		// Member shows gold_tier_status, whose text is "Member". A null tier becomes Member before
		// the switch below, which would otherwise throw.
		if (userInfo.tier == UserInfoData.Tier.Member)
		{
			tierStatusTextView.setText(R.string.gold_tier_status);
		}
		else
		{
			if (userInfo.tier == null)
			{
				userInfo.tier = UserInfoData.Tier.Member;
			}
			tierStatusTextView.setText(userInfo.tier.toString());
		}

		// The int cast drops fractions before formatting, so 1234.9 credits show as "1,234".
		shoppingCreditsTextView.setText(creditsFormat.format((int)userInfo.currentTotalShoppingCredits));

		if (animate)
		{
			// When animating, the card is hidden before its image changes and is then slid in from
			// the bottom below.
			membercardView.setVisibility(View.GONE);
		}

        switch (userInfo.tier) {
            case Member:
                membercardView.setImageResource(R.drawable.card_member);
                break;
            case Silver:
                membercardView.setImageResource(R.drawable.card_silver);
                break;
            case Gold:
                membercardView.setImageResource(R.drawable.card_gold);
                break;
            case Platinum:
                membercardView.setImageResource(R.drawable.card_platinum);
                break;
            default:
                membercardView.setImageResource(R.drawable.card_member);
                break;
        }


		if (animate) {
			Animation newTabAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom_animation);
			membercardView.startAnimation(newTabAnimation);
			membercardView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showBarcodeDialog() {

		// A tap before any user data has loaded is ignored.
		if(presenter.getUserInfoData() == null)
		{
			return;
		}

		// Hides the host's card button while the dialog is open; the dialog's hide animation makes
		// it visible again.
		setCardButtonVisible(false);
		MyerOneViewUtils.showFragmentOnce(
				MyCardBarcodeDialogFragment.newInstance(presenter.getUserInfoData()),
				getFragmentManager());

	}

	@Override
	public void setCardButtonVisible(boolean visible) {
		// The host's card button is changed only while this tab is visible.
		if (!userVisible)
			return;

		if (getActivity() instanceof HomeFlow) {
			((HomeFlow)getActivity()).setCardButtonVisible(visible);
		}
	}

	@Override
	public void endSession() {
		if (getActivity() instanceof HomeFlow) {
			((HomeFlow) getActivity()).endSession();
		}
	}

	@Override
	public void setLoadingVisible(boolean visible)
	{
		if(getActivity() == null)
		{
			return;
		}

		if(loadingView == null)
		{
			return;
		}

		if (visible) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setErrorStateVisible(boolean visible)
	{
		if(getActivity() == null)
		{
			return;
		}

		if(errorStateView == null || myCardContainer == null)
		{
			return;
		}

		// The error view and the card container are always shown one at a time.
		if (visible) {
			errorStateView.setVisibility(View.VISIBLE);
			myCardContainer.setVisibility(View.GONE);
		} else {
			errorStateView.setVisibility(View.GONE);
			myCardContainer.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.errorStateTryAgainButton)
	public void onErrorStateTryAgainClicked() {
		// Retry runs the same load that onActivityCreated started.
		presenter.loadUserInfo();
	}
}
