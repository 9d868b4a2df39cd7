/*
 * Shows the rewards tab: a credits ring with an animated count, a bonus summary and the reward
 * cards, switching between loading, error, verify-email and content panels. onActivityCreated
 * injects dependencies, builds the presenter from them and asks it to render, and the presenter
 * answers through the RewardsView methods. Bus events reach the presenter only between onStart and
 * onStop. Data is fetched again on every resume except the first after creation, and whenever the
 * tab becomes visible. The visibility hint is kept so that a failed-refresh snackbar can wait
 * until the user can see the tab.
 */
package myer.com.android.ui.fragment.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import myer.com.android.BottomNavigationBadgeManager;
import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.presenter.PresenterFactory;
import myer.com.android.presenter.RewardsPresenter;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.MyerOneDataRepo;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.ui.fragment.BaseFragment;
import myer.com.android.ui.widget.MyerCircularProgressBar;
import myer.com.android.ui.widget.RewardCardFrontViewCollapsed;
import myer.com.android.ui.widget.RewardCardFrontViewFull;
import myer.com.android.utils.MyerOneViewUtils;
import myer.com.android.utils.QMUtils;
import myer.com.android.view.RewardsView;
import myer.com.android.view.model.RewardsViewModel;

public class RewardsFragment extends BaseFragment implements RewardsView {

  /**
   * Set by the members injector when onActivityCreated injects this fragment, and null before
   * then.
   */
  PresenterFactory presenterFactory;
  MyerOneDataRepo myerOneDataRepo;
  CacheDataRepo cacheDataRepo;
  BottomNavigationBadgeManager badgeManager;
  /**
   * Created in onActivityCreated; onStart, getCreditsTarget and the click handlers call it without
   * a null check and rely on that having run.
   */
  RewardsPresenter presenter;

  /**
   * Bound views are null before binding and after unbind, so the callbacks that can arrive without
   * a layout check one of them before touching views.
   */
  @BindView(R.id.creditsContainer)
  View creditsContainer;

  @BindView(R.id.creditsLeftProgressBar)
  MyerCircularProgressBar creditsLeftProgressBar;

  @BindView(R.id.creditsToGo)
  TextView creditsToGoText;

  @BindView(R.id.errrorStateView)
  View errorStateView;

  @BindView(R.id.existingCardsLabel)
  View existingCardsLabel;

  @BindView(R.id.loadingView)
  View loadingView;

  @BindView(R.id.mainContainer)
  View mainContainer;

  @BindView(R.id.rewardCardsLinearLayout)
  LinearLayout rewardCardsLinearLayout;

  @BindView(R.id.rewardCardsListFrontCard)
  FrameLayout rewardCardsListFrontCard;

  @BindView(R.id.rewardsContainer)
  View rewardsContainer;

  @BindView(R.id.rewardsCreditsLeftText)
  TextView rewardsCurrentCredits;

  @BindView(R.id.rewardsDescriptionText)
  TextView rewardsDescriptionText;

  @BindView(R.id.rewardsEarned)
  TextView rewardsEarned;

  @BindView(R.id.rewardsIssueHintText)
  TextView rewardsIssueHintText;

  @BindView(R.id.rewardsScrollView)
  View rewardsScrollView;

  @BindView(R.id.verifyEmailView)
  View verifyEmailView;

  /**
   * True from onActivityCreated until the first onPause, so the first onResume does not fetch
   * again on top of renderRewards.
   */
  private boolean justCreated = false;
  /**
   * Mirrors the last setUserVisibleHint value. showRefreshFailed reads it, and so does isTabVisible.
   */
  private boolean userVisible;
  /**
   * Set when a failed refresh is reported while the tab is hidden. The snackbar is shown and the
   * flag cleared on the next visible hint; cancelRefreshFailedNotice drops it unshown.
   */
  private boolean pendingSnackbar;
  /**
   * Kept so a running count or ring animation can be cancelled before a new one starts; otherwise
   * two animators would write to the same view.
   */
  private ValueAnimator creditsAnimator;
  private ObjectAnimator progressAnimator;
  /**
   * Groups thousands with no decimals, so 12345 is shown as 12,345 using the default locale's
   * separator.
   */
  private final DecimalFormat creditsFormat = new DecimalFormat("#,###,###");

  public static RewardsFragment newInstance() {
    return new RewardsFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_rewards;
  }

  @Override
  public void initViews(final Bundle savedInstanceState) {

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection has to come before the presenter is created, because the factory and repos passed
    // to it are set here.
    MyerOneApplication.getComponent(getContext()).inject(this);
    justCreated = true;
    this.presenter =
        this.presenterFactory.createRewardsPresenter(this, this.cacheDataRepo, this.myerOneDataRepo,
            this.badgeManager);
    this.presenter.renderRewards();
  }

  @Override
  public void showRewards(RewardsViewModel rewardsViewModel) {
    // Only creditsToGoText is checked; the other bound views are set and cleared together with it,
    // so a late callback after unbind is ignored.
    if (creditsToGoText == null) {
      return;
    }

    errorStateView.setVisibility(View.GONE);
    verifyEmailView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    rewardsScrollView.setVisibility(View.VISIBLE);

    rewardsCurrentCredits.setText(creditsFormat.format(rewardsViewModel.getPendingPoints()));

    // Chosen from the presenter's model, not from the argument, so the two must describe the same
    // state.
    int creditsTarget = getCreditsTarget();

    int startText;
    // The count starts from the number already shown; an empty field, as on first render, starts
    // from 1000, the same start that setUserVisibleHint uses.
    if (creditsToGoText.getText().length() == 0) {
      startText = 1000;
    } else {
      startText = Integer.valueOf(creditsToGoText.getText().toString());
    }

    // Both animators are cancelled before new ones are created, so a fast second render cannot
    // leave the old count running over the new one.
    if (creditsAnimator != null) {
      creditsAnimator.cancel();
    }

    if (progressAnimator != null) {
      progressAnimator.cancel();
    }

    // The ring percent is also read from the presenter's model rather than from rewardsViewModel.
    progressAnimator =
        creditsLeftProgressBar.animateProgress(this.presenter.getViewModel().getRemainingPercent(),
            creditsTarget);

    // Animates only when the shown number differs and pending points exist. For example, with 1000
    // shown and 1000 earned the value is set directly.
    if (startText != rewardsViewModel.getEarnedPoints() && rewardsViewModel.hasPendingPoints()) {
      creditsAnimator = MyerOneViewUtils.animateTextNumber(startText,
          rewardsViewModel.getEarnedPoints(), creditsToGoText, creditsTarget);
    } else {
      creditsToGoText.setText(
          String.format(Locale.getDefault(), "%d", rewardsViewModel.getEarnedPoints()));
    }

    rewardsEarned.setText(getResources().getString(R.string.rewards_earned_text,
        rewardsViewModel.getBonusPoints()));

    // A bonus above zero selects green and the text that names the end date of today's quarter;
    // zero or less selects purple and the text without a date.
    if (rewardsViewModel.getBonusPoints() > 0) {
      rewardsEarned.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
      this.rewardsDescriptionText.setText(getString(R.string.rewards_info_above_2000,
          rewardsViewModel.getEarnedPoints(),
          QMUtils.getQuarterEndDate(QMUtils.getQuarterIndex(new Date())),
          rewardsViewModel.getAdjustedBonusPoints()));
    } else {
      rewardsEarned.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
      this.rewardsDescriptionText.setText(getString(R.string.rewards_info_below_2000,
          rewardsViewModel.getEarnedPoints(), rewardsViewModel.getAdjustedBonusPoints()));
    }

    PercentRelativeLayout.LayoutParams circleViewLayoutParams =
        (PercentRelativeLayout.LayoutParams) creditsLeftProgressBar.getLayoutParams();

    PercentRelativeLayout.LayoutParams containerLayoutParams =
        (PercentRelativeLayout.LayoutParams) creditsContainer.getLayoutParams();

    // Enrolled members get the expanded ring with a 40sp count and the card list. Others get the
    // no-cards size, a 52sp count and hidden card views.
    if (rewardsViewModel.getEnrolled()) {
      containerLayoutParams.width =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_expanded);
      containerLayoutParams.height =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_expanded);

      circleViewLayoutParams.width =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_expanded);
      circleViewLayoutParams.height =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_expanded);

      creditsToGoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);

      rewardsIssueHintText.setVisibility(View.GONE);

      rewardsContainer.setPadding(0,
          getResources().getDimensionPixelSize(R.dimen.rewards_top_margin_expanded), 0, 0);

      existingCardsLabel.setVisibility(View.VISIBLE);

      // Card views are rebuilt only on the enrolled path; the other path just hides them.
      showCards(rewardsViewModel.getCards());
    } else {
      containerLayoutParams.width =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_no_cards);
      containerLayoutParams.height =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_no_cards);

      circleViewLayoutParams.width =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_no_cards);
      circleViewLayoutParams.height =
          getResources().getDimensionPixelSize(R.dimen.card_credits_size_no_cards);

      creditsToGoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);

      rewardCardsListFrontCard.setVisibility(View.GONE);
      rewardCardsLinearLayout.setVisibility(View.GONE);
      existingCardsLabel.setVisibility(View.GONE);

      // Only a premium member who is not enrolled sees the hint, filled with the month
      // QMUtils.getAprilCycleMonth returns for today.
      if (rewardsViewModel.getPremium()) {
        rewardsIssueHintText.setVisibility(View.VISIBLE);
        rewardsIssueHintText.setText(
            getString(R.string.rewards_previous_cycle, QMUtils.getAprilCycleMonth(new Date())));
      } else {
        rewardsIssueHintText.setVisibility(View.GONE);
      }

      rewardsContainer.setPadding(0,
          getResources().getDimensionPixelSize(R.dimen.rewards_top_margin_collapsed), 0, 0);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.subscribeToBus();
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.unsubscribeFromBus();
  }

  /**
   * With more than one card, each card goes through addCard with its position counted backwards,
   * so the last element gets position 0 and becomes the full front card. For three cards the
   * positions are 2, 1, 0. A single card is shown full inside the list and the front frame is
   * hidden. An empty list leaves the list visible but empty.
   */
  public void showCards(List<RewardCardData> rewardCards) {
    rewardCardsLinearLayout.setVisibility(View.VISIBLE);
    // Clears earlier cards so that repeated renders do not append duplicates.
    rewardCardsLinearLayout.removeAllViews();

    if (rewardCards.size() > 1) {
      rewardCardsListFrontCard.setVisibility(View.VISIBLE);
      int cardIndex = 0;
      for (RewardCardData card : rewardCards) {
        addCard(rewardCards.size() - 1 - cardIndex, card);
        cardIndex++;
      }
    } else if (rewardCards.size() == 1) {
      rewardCardsLinearLayout.removeAllViews();
      addFullCard(rewardCards.get(0));
      rewardCardsListFrontCard.setVisibility(View.GONE);
    }
  }

  @Override
  public void showRewardsSummary(final RewardsViewModel rewardsViewModel) {
    // A summary update rebuilds only the cards and leaves credits, texts and panels as they are.
    showCards(rewardsViewModel.getCards());
  }

  /**
   * Reshapes the list container for a single card: bottom margin, square ratio and zero height.
   * addCard reverses each of these, so switching between one and several cards must go through
   * these two methods.
   */
  private void addFullCard(final RewardCardData cardData) {
    rewardCardsLinearLayout.setVisibility(View.VISIBLE);

    PercentRelativeLayout.LayoutParams listLayoutParams =
        (PercentRelativeLayout.LayoutParams) rewardCardsLinearLayout.getLayoutParams();

    listLayoutParams.setMargins(listLayoutParams.leftMargin, listLayoutParams.topMargin,
        listLayoutParams.rightMargin,
        getResources().getDimensionPixelSize(R.dimen.rewards_existing_cards_margin_top));

    // Height is derived from the width through a 1:1 aspect ratio
    PercentLayoutHelper.PercentLayoutInfo info = listLayoutParams.getPercentLayoutInfo();
    info.aspectRatio = 1;

    listLayoutParams.height = 0;

    final RewardCardFrontViewFull cardView = new RewardCardFrontViewFull(getContext(), cardData,
        this.cacheDataRepo);
    // The child's LinearLayout params exist only after addView, which is why they are adjusted
    // afterwards.
    rewardCardsLinearLayout.addView(cardView);
    cardView.setSelectable(true);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) cardView.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    // A tap records the analytics event, then opens the card dialog through showFragmentOnce.
    cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackCardTapped();
        MyerOneViewUtils.showFragmentOnce(
            RewardCardDialogFragment.newInstance(cardData, cacheDataRepo), getFragmentManager());
      }
    });
    cardView.invalidate();
  }

  /**
   * Resets the list container on every call, undoing addFullCard's margin, ratio and height.
   * Position 0 replaces whatever is in the front-card frame with a full, selectable card. Any
   * other position appends a collapsed card to the list.
   */
  private void addCard(int position, final RewardCardData cardData) {
    PercentRelativeLayout.LayoutParams listLayoutParams =
        (PercentRelativeLayout.LayoutParams) rewardCardsLinearLayout.getLayoutParams();

    listLayoutParams.setMargins(listLayoutParams.leftMargin, listLayoutParams.topMargin,
        listLayoutParams.rightMargin, 0);

    PercentLayoutHelper.PercentLayoutInfo info = listLayoutParams.getPercentLayoutInfo();
    info.aspectRatio = 0;

    listLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    if (position == 0) {
      rewardCardsListFrontCard.removeAllViews();

      final RewardCardFrontViewFull cardView =
          new RewardCardFrontViewFull(getContext(), cardData, this.cacheDataRepo);
      cardView.setSelectable(true);
      rewardCardsListFrontCard.addView(cardView);
      cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          trackCardTapped();
          MyerOneViewUtils.showFragmentOnce(
              RewardCardDialogFragment.newInstance(cardData, cacheDataRepo), getFragmentManager());
        }
      });
    } else {
      final RewardCardFrontViewCollapsed cardView =
          new RewardCardFrontViewCollapsed(getContext(), cardData, this.cacheDataRepo);
      cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          trackCardTapped();
          MyerOneViewUtils.showFragmentOnce(
              RewardCardDialogFragment.newInstance(cardData, cacheDataRepo), getFragmentManager());
        }
      });
      rewardCardsLinearLayout.addView(cardView);
      LinearLayout.LayoutParams layoutParams =
          (LinearLayout.LayoutParams) cardView.getLayoutParams();
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

      final LinearLayout.LayoutParams finalLayoutParams =
          (LinearLayout.LayoutParams) cardView.getLayoutParams();
      // Position 1, the card directly behind the front card, gets the dynamic bottom margin; the
      // rest get the fixed margin.
      if (position != 1) {
        finalLayoutParams.setMargins(0, 0, 0,
            getResources().getDimensionPixelSize(R.dimen.rewards_existing_cards_margin));
      } else {
        finalLayoutParams.setMargins(0, 0, 0,
            getResources().getDimensionPixelSize(R.dimen.rewards_existing_cards_margin_dynamic));
      }
    }
  }

  /**
   * Shared by all card click listeners so every card tap logs the same event with the cached user
   * info.
   */
  private void trackCardTapped() {
    AnalyticsManager.recordUserEvent("Rewards", "Main", "RewardCardTapped",
        this.cacheDataRepo.getUserInfo());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skipped right after creation because renderRewards has just run; every later resume fetches
    // again.
    if (!justCreated) {
      this.presenter.fetchUserInfo();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cleared here so that every resume after the first refetches.
    justCreated = false;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    // The hint can arrive before onActivityCreated or after unbind; then it is only recorded, and
    // the presenter and progress-bar checks prevent null access.
    if (isVisibleToUser && this.presenter != null && creditsLeftProgressBar != null) {
      this.presenter.fetchUserInfo();

      // Replays the ring from zero and the count from 1000, using the presenter's current model,
      // while fetchUserInfo asks for fresh data.
      if (this.presenter.getViewModel() != null) {
        creditsLeftProgressBar.setProgress(0.0F);

        int creditsTarget = getCreditsTarget();

        if (progressAnimator != null) {
          progressAnimator.cancel();
        }

        progressAnimator =
            creditsLeftProgressBar.animateProgress(
                this.presenter.getViewModel().getRemainingPercent(), creditsTarget);

        if (this.presenter.getViewModel().hasPendingPoints()) {
          if (creditsAnimator != null) {
            creditsAnimator.cancel();
          }

          creditsAnimator = MyerOneViewUtils.animateTextNumber(1000,
              this.presenter.getViewModel().getEarnedPoints(), creditsToGoText,
              creditsTarget);
        }
      }

      // Shows a refresh failure that was reported while the tab was hidden, then clears the flag
      // so it appears once.
      if (pendingSnackbar) {
        showRefreshFailedSnackbar();
        pendingSnackbar = false;
      }

      presenter.acknowledgeRewards();
    }
  }

  /**
   * Reads earned points from the presenter's model, so the presenter and its model must exist.
   * Below 1000 the limit resource is used, otherwise the total: 999 gives rewards_credits_limit
   * and 1000 gives rewards_credits_total.
   */
  private int getCreditsTarget() {
    int creditsTarget =
        getResources().getInteger(R.integer.rewards_credits_total);

    if (this.presenter.getViewModel().getEarnedPoints() < 1000) {
      creditsTarget = getResources().getInteger(R.integer.rewards_credits_limit);
    }
    return creditsTarget;
  }

  /**
   * Loading, error, verify-email and content are exclusive when shown: showing one hides the other
   * three. Hiding a panel hides only itself, and the next call decides what appears.
   */
  @Override
  public void showLoading(boolean loading) {
    if (loadingView == null) {
      return;
    }

    if (loading) {
      rewardsScrollView.setVisibility(View.GONE);
      errorStateView.setVisibility(View.GONE);
      verifyEmailView.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
    } else {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void setErrorStateVisible(boolean visible) {
    if (this.errorStateView == null) {
      return;
    }

    if (visible) {
      rewardsScrollView.setVisibility(View.GONE);
      verifyEmailView.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      errorStateView.setVisibility(View.VISIBLE);
    } else {
      this.errorStateView.setVisibility(View.GONE);
    }
  }

  @Override
  public void setVerifyEmailVisible(boolean visible) {
    if (verifyEmailView == null) {
      return;
    }

    if (visible) {
      rewardsScrollView.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      errorStateView.setVisibility(View.GONE);
      verifyEmailView.setVisibility(View.VISIBLE);
      // Logged each time the panel is shown, so repeated calls log repeated events.
      AnalyticsManager.recordUserEvent("Rewards", "Main", "EmailNotVerifiedShown",
          this.cacheDataRepo.getUserInfo());
    } else {
      verifyEmailView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showRewardsDetail(RewardsViewModel rewardsViewModel) {
    // showFragmentOnce opens the earned-rewards dialog built from the given model.
    MyerOneViewUtils.showFragmentOnce(RewardEarnedDialogFragment.newInstance(rewardsViewModel),
        getFragmentManager());
  }

  @Override
  public boolean isTabVisible() {
    return userVisible;
  }

  @Override
  public void showRefreshFailed() {
    // Defer the snackbar until the tab becomes visible
    if (userVisible) {
      showRefreshFailedSnackbar();
    } else {
      // A flag rather than a count, so several failures while hidden still produce one snackbar.
      pendingSnackbar = true;
    }
  }

  @Override
  public void cancelRefreshFailedNotice() {
    // Cancels a deferred refresh-failed snackbar without showing it.
    pendingSnackbar = false;
  }

  @Override
  public void showVerificationEmailSent() {
    // Snackbars need a bound view to anchor to; without one the notice is dropped.
    if (mainContainer == null) {
      return;
    }

    Snackbar.make(mainContainer, getString(R.string.rewards_up_to_date), Snackbar.LENGTH_SHORT).show();
  }

  @OnClick(R.id.goToMessages)
  public void onResendEmailClicked() {
    // The presenter call comes before the analytics event.
    this.presenter.resendVerificationEmail();
    AnalyticsManager.recordUserEvent("Rewards", "Main", "VerifyEmailClicked",
        this.cacheDataRepo.getUserInfo());
  }

  @Override
  public void showError() {
    if (mainContainer == null) {
      return;
    }

    // Long snackbar with a dismiss action; the listener captures the final reference in order to
    // dismiss it.
    final Snackbar snackbar =
        Snackbar.make(mainContainer, getString(R.string.composite_error_message),
            Snackbar.LENGTH_LONG);
    snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        snackbar.dismiss();
      }
    });
    snackbar.show();
  }

  @OnClick(R.id.tryAgainButton)
  public void onTryAgainButtonClicked() {
    // Bound to the error panel's try-again button; the reload is left to the presenter.
    this.presenter.reloadUserInfo();
  }

  private void showRefreshFailedSnackbar() {
    // Called from showRefreshFailed and from setUserVisibleHint; returns silently when the view is
    // unbound.
    if (mainContainer == null) {
      return;
    }
    Snackbar.make(mainContainer, R.string.rewards_pro_rata, Snackbar.LENGTH_SHORT).show();
  }
}
