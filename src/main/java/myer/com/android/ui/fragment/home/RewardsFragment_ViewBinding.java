/*
 * Connects a RewardsFragment to its inflated layout. The constructor finds each required view by
 * id, casts it where the field has a narrower type, stores it in the fragment's field, and wires
 * the two buttons to the fragment's handlers through debouncing listeners. unbind reverses all of
 * this by nulling every view field and clearing both listeners, which is why the fragment checks
 * views for null in late callbacks. The button views are kept here only so their listeners can be
 * removed.
 */
package myer.com.android.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import myer.com.android.R;
import myer.com.android.ui.widget.MyerCircularProgressBar;

public class RewardsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind throws.
   */
  private RewardsFragment target;

  /**
   * Holds the goToMessages button so that unbind can remove its listener.
   */
  private View view2131362137;

  /**
   * Holds the tryAgainButton so that unbind can remove its listener.
   */
  private View view2131362269;

  public RewardsFragment_ViewBinding(final RewardsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the field, when an id is missing from the layout, so layout
    // ids and fields must stay in step.
    target.creditsLeftProgressBar = Utils.findRequiredViewAsType(source, R.id.creditsLeftProgressBar, "field 'creditsLeftProgressBar'", MyerCircularProgressBar.class);
    target.errorStateView = Utils.findRequiredView(source, R.id.errrorStateView, "field 'errorStateView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.verifyEmailView = Utils.findRequiredView(source, R.id.verifyEmailView, "field 'verifyEmailView'");
    target.rewardsDescriptionText = Utils.findRequiredViewAsType(source, R.id.rewardsDescriptionText, "field 'rewardsDescriptionText'", TextView.class);
    target.rewardCardsLinearLayout = Utils.findRequiredViewAsType(source, R.id.rewardCardsLinearLayout, "field 'rewardCardsLinearLayout'", LinearLayout.class);
    target.rewardsContainer = Utils.findRequiredView(source, R.id.rewardsContainer, "field 'rewardsContainer'");
    target.existingCardsLabel = Utils.findRequiredView(source, R.id.existingCardsLabel, "field 'existingCardsLabel'");
    target.creditsToGoText = Utils.findRequiredViewAsType(source, R.id.creditsToGo, "field 'creditsToGoText'", TextView.class);
    target.rewardsCurrentCredits = Utils.findRequiredViewAsType(source, R.id.rewardsCreditsLeftText, "field 'rewardsCurrentCredits'", TextView.class);
    target.rewardsEarned = Utils.findRequiredViewAsType(source, R.id.rewardsEarned, "field 'rewardsEarned'", TextView.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.mainContainer, "field 'mainContainer'");
    target.rewardsScrollView = Utils.findRequiredView(source, R.id.rewardsScrollView, "field 'rewardsScrollView'");
    target.rewardCardsListFrontCard = Utils.findRequiredViewAsType(source, R.id.rewardCardsListFrontCard, "field 'rewardCardsListFrontCard'", FrameLayout.class);
    target.creditsContainer = Utils.findRequiredView(source, R.id.creditsContainer, "field 'creditsContainer'");
    target.rewardsIssueHintText = Utils.findRequiredViewAsType(source, R.id.rewardsIssueHintText, "field 'rewardsIssueHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goToMessages, "method 'onResendEmailClicked'");
    view2131362137 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not resend
    // the verification email.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'onTryAgainButtonClicked'");
    view2131362269 = view;
    // Same debouncing for the retry button, so one burst of taps triggers a single reloadUserInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeat call hits the check above.
    this.target = null;

    target.creditsLeftProgressBar = null;
    target.errorStateView = null;
    target.loadingView = null;
    target.verifyEmailView = null;
    target.rewardsDescriptionText = null;
    target.rewardCardsLinearLayout = null;
    target.rewardsContainer = null;
    target.existingCardsLabel = null;
    target.creditsToGoText = null;
    target.rewardsCurrentCredits = null;
    target.rewardsEarned = null;
    target.mainContainer = null;
    target.rewardsScrollView = null;
    target.rewardCardsListFrontCard = null;
    target.creditsContainer = null;
    target.rewardsIssueHintText = null;

    // Removing the listeners keeps the buttons from calling into the fragment after unbind.
    view2131362137.setOnClickListener(null);
    view2131362137 = null;
    view2131362269.setOnClickListener(null);
    view2131362269 = null;
  }
}
