/*
 * Builds a full-screen dialog in onCreateDialog, binds its three icon views with ButterKnife and
 * starts a chain of animator sets in which the end of each set starts the next, so the icons fade
 * and slide in a fixed order. Dependencies are injected later, in onActivityCreated, and the
 * injected cache supplies the user info sent with an analytics event. The destroyed flag is the
 * only state shared with the animation chain: onDestroy sets it, and the chain reads it before
 * each restart.
 */
package myer.com.android.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import myer.com.android.MyerOneApplication;
import myer.com.android.R;
import myer.com.android.analytics.AnalyticsManager;
import myer.com.android.repository.CacheDataRepo;

/**
 * Full-screen notice that cannot be cancelled. It loops an icon animation until button_ok
 * dismisses it and the fragment is destroyed.
 */
public class QMFreezeNoticeDialogFragment extends DialogFragment {

    /**
     * Filled by the application component in onActivityCreated, which runs after onCreateDialog,
     * so it is still null while the dialog and its animations are being set up.
     */
    @Inject
    CacheDataRepo cacheDataRepo;

    /**
     * Bound in onCreateDialog from the dialog's decor view. The bag fade in and fade out sets
     * target it.
     */
    @BindView(R.id.bag_icon_view)
    ImageView bagIconView;

    /**
     * Target of four sets: the first and the second attention fade in and fade out pairs.
     */
    @BindView(R.id.attention_icon_view)
    ImageView attentionIconView;

    /**
     * Target of the card slide up and slide down sets.
     */
    @BindView(R.id.card_icon_view)
    ImageView cardIconView;

    /**
     * Set once the fragment is destroyed, so the icon loop is not started again.
     */
    private boolean destroyed;

    /**
     * No argument bundle is set because the fragment reads no arguments.
     */
    public static QMFreezeNoticeDialogFragment newInstance() {
        return new QMFreezeNoticeDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getContext(), R.style.Dialog_NoBackground);
        // requestFeature has to come before setContentView, because the platform throws if a
        // window feature is requested after content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qm_freeze_notice);

        // Binding uses the decor view because the layout was set on the dialog and not returned
        // from onCreateView. It must come before startAnimations, which calls setTarget on these
        // fields.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        // The chain starts while the dialog is still being built, before it is shown. The first
        // set waits out its long start delay.
        startAnimations();

        dialog.setCancelable(false);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fragment is also made non-cancellable because DialogFragment reapplies its own
        // cancelable value, true by default, to the dialog. Without this call, back and outside
        // taps would close the dialog despite the line above.
        setCancelable(false);

        return dialog;
    }

    /**
     * Loads eight sets and links them into a loop through end listeners. The bag fades in after
     * the long delay, then attention fades in after the medium delay, then bag and attention fade
     * out after the short delay. The card then slides up after the long delay, attention fades in
     * again after the medium delay, and the card slides down while attention fades out after the
     * short delay.
     */
    private void startAnimations() {

        // The cast holds only if the animator resource's root is a set; any other root throws
        // ClassCastException here.
        final AnimatorSet bagFadeIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_bag_fade_in);
        bagFadeIn.setTarget(bagIconView);
        // Delays come from integer resources in milliseconds. A start delay applies on every
        // start(), so it recurs on each pass of the loop.
        bagFadeIn.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_long_delay));

        final AnimatorSet bagFadeOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_bag_fade_out);
        bagFadeOut.setTarget(bagIconView);
        bagFadeOut.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_short_delay));


        final AnimatorSet attentionFadeIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_attention_fade_in);
        attentionFadeIn.setTarget(attentionIconView);
        final AnimatorSet attentionFadeOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_attention_fade_out);
        attentionFadeOut.setTarget(attentionIconView);
        attentionFadeOut.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_short_delay));

        attentionFadeIn.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_medium_delay));
        // A separate instance is needed for the card half of the loop because each set carries its
        // own end listener. Reusing attentionFadeIn would fire the bag-half listener too and split
        // the chain in two.
        final AnimatorSet secondAttentionFadeIn = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_attention_fade_in);
        secondAttentionFadeIn.setTarget(attentionIconView);
        secondAttentionFadeIn.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_medium_delay));
        final AnimatorSet secondAttentionFadeOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_attention_fade_out);
        secondAttentionFadeOut.setTarget(attentionIconView);
        secondAttentionFadeOut.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_short_delay));

        final AnimatorSet cardSlideUp = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_card_slide_up);
        cardSlideUp.setTarget(cardIconView);
        cardSlideUp.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_long_delay));
        final AnimatorSet cardSlideDown = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_qm_icon_card_slide_down);
        cardSlideDown.setTarget(cardIconView);
        cardSlideDown.setStartDelay(getResources().getInteger(R.integer.anim_qm_freeze_notice_short_delay));

        // Listeners are added after start() and still fire, because the end comes only after the
        // start delay, which is long after the registrations below run on this thread.
        bagFadeIn.start();

        bagFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                attentionFadeIn.start();
            }
        });

        attentionFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bagFadeOut.start();
                attentionFadeOut.start();
            }
        });

        // The chain continues from bagFadeOut's end only. attentionFadeOut runs alongside and is never
        // waited on.
        bagFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cardSlideUp.start();
            }
        });

        cardSlideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                secondAttentionFadeIn.start();
            }
        });

        secondAttentionFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cardSlideDown.start();
                secondAttentionFadeOut.start();

            }
        });

        // Restarting bagFadeIn here closes the loop until the fragment is destroyed.
        // secondAttentionFadeOut runs in parallel and is not waited for.
        cardSlideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the only place the flag is read. A pass already under way runs on to the
                // card slide down before the loop stops.
                if (!destroyed) {
                    bagFadeIn.start();
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Injection happens here and not in onCreateDialog, so the analytics call below is the
        // first code that may read cacheDataRepo.
        MyerOneApplication.getComponent(getContext()).inject(this);

        // One event is recorded each time the activity is created with this fragment attached,
        // which includes recreation.
        AnalyticsManager.recordUserEvent("QMFreeze", "Dialog", "Shown", cacheDataRepo.getUserInfo());
    }

    @Override
    public void onDestroy() {
        // Set before super so the flag is already true for any end callback that runs during
        // teardown.
        destroyed = true;
        super.onDestroy();
    }

    @OnClick(R.id.button_ok)
    public void onButtonClicked() {
        // Back and outside taps are blocked, so this button is the user's way to close the notice.
        dismiss();
    }
}
