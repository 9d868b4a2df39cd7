/*
 * Shows a reward card full screen, with the card data and the cached user info passed in through
 * the argument bundle. onCreateDialog reads those arguments, builds the window, raises screen
 * brightness and plays the card flip-in and overlay fade-in. The overridden dismiss plays the
 * reverse animations and closes the dialog only when the overlay fade-out ends. The back key, the
 * back button and a downward fling all go through that dismiss, and onDismiss puts back the
 * brightness saved at creation.
 */
package myer.com.android.ui.fragment.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.tallavex.common.utils.MyerViewUtils;
import au.com.tallavex.common.utils.SwipeGestureDetectorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import myer.com.android.R;
import myer.com.android.repository.CacheDataRepo;
import myer.com.android.repository.model.RewardCardData;
import myer.com.android.repository.model.UserInfoData;
import myer.com.android.ui.widget.RewardCardFrontViewFull;

public class RewardCardDialogFragment extends DialogFragment implements GestureDetector.OnGestureListener {

    /**
     * Holds the value returned by maximizeScreenBrightness in onCreateDialog. onDismiss passes it
     * back to setScreenBrightness.
     */
    private float savedBrightness;

    /**
     * Read from arguments in onCreateDialog. If no arguments were set, both stay null and are
     * still passed to the card view.
     */
    private UserInfoData userInfoData;
    private RewardCardData rewardCardData;

    /**
     * Created in onCreateDialog with this fragment as its listener. Of the gesture callbacks, only
     * onFling acts.
     */
    private GestureDetector gestureDetector;

    @BindView(R.id.dialog_overlay)
    View dialogOverlay;

    @BindView(R.id.reward_card_container)
    View rewardCardContainer;

    @BindView(R.id.full_reward_card_view)
    RewardCardFrontViewFull rewardCardView;

/*
*
* Constructors & Initializers
*
* */

    public static RewardCardDialogFragment newInstance(RewardCardData rewardCardData, CacheDataRepo cacheDataRepo) {
        // User info is read from the cache once, here, and travels in the bundle, so this fragment
        // needs no injection. Both values must be Serializable.
        Bundle args = new Bundle();
        args.putSerializable("REWARD_CARD_DATA", rewardCardData);
        args.putSerializable("CACHED_USER_DATA", cacheDataRepo.getUserInfo());
        RewardCardDialogFragment fragment = new RewardCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Disables the window's system transition, so the view animations started in
        // onCreateDialog are the only visible opening effect.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Dialog_NoBackground_NoTransition;
        // dismiss sets the decor view INVISIBLE just before closing, so visibility is set back
        // explicitly whenever the activity is created.
        getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments() != null) {
            rewardCardData = (RewardCardData) getArguments().getSerializable("REWARD_CARD_DATA");
            userInfoData = (UserInfoData) getArguments().getSerializable("CACHED_USER_DATA");
        }

        // The back key is routed to the animated dismiss instead of the default cancel, so the
        // flip-out and fade-out still play.
        Dialog dialog = new Dialog(getContext(), R.style.Dialog_NoBackground) {

            @Override
            public void onBackPressed() {
                RewardCardDialogFragment.this.dismiss();
            }
        };

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reward_card);

        // Binding must follow setContentView, because populateCard and the overlay animation below
        // use the bound views.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With a transparent window background, anything drawn over the screen behind comes only
        // from the layout's own views, such as the overlay.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));

        // The current screen brightness is saved here and put back in onDismiss.
        savedBrightness = MyerViewUtils.maximizeScreenBrightness(getActivity());

        populateCard(userInfoData);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_drawer_fade_in);
        dialogOverlay.startAnimation(anim);
        // Visibility is set in the same step that the fade starts, so the overlay first appears on
        // the fade's first frame.
        dialogOverlay.setVisibility(View.VISIBLE);

        gestureDetector = new GestureDetector(getContext(), this);

        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true keeps the rest of the touch stream coming to the detector, which
                // needs the down, move and up events to recognise a fling. That is why onDown may
                // return false.
                return true;
            }
        });

        return dialog;
    }

/*
*
* Populate views
*
* */

    private void populateCard(UserInfoData userInfoData) {

        // The flip starts on the container while both bind calls fill the card view with the
        // argument fields, which may be null.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_card_flip_in);

        rewardCardContainer.startAnimation(anim);
        rewardCardView.bindSourceAndTier(userInfoData, rewardCardData);

        rewardCardView.bindCard(rewardCardData);
    }

/*
*
* Actions
*
* */

    @Override
    public void dismiss() {

        // Every close path animates: the card flips out while the overlay fades out, and only the
        // fade-out's end triggers the real dismiss. If the flip-out takes longer than the
        // fade-out, it is cut off when the window closes.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_reward_card_flip_out);

        rewardCardContainer.startAnimation(anim);

        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_drawer_fade_out);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Posted so that it runs after the animation callback returns. The decor view is
                // hidden first so nothing is drawn between the animation's end and the window's
                // removal.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                        // It must be super.dismiss. Calling dismiss here would start the
                        // animations again and the dialog would never close.
                        RewardCardDialogFragment.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        dialogOverlay.startAnimation(fadeOutAnim);
    }

/*
*
* Event handlers
*
* */

    @OnClick(R.id.dialog_back_button)
    public void onBackButtonClicked() {
        // Uses the same animated dismiss as the back key and the fling.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restores the screen brightness saved in onCreateDialog, whichever path led to the dismiss.
        MyerViewUtils.setScreenBrightness(getActivity(), savedBrightness);
    }

/*
*
* GestureDetector.OnGestureListener
*
* */

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Only a top-to-bottom swipe closes the dialog. Any other direction is ignored.
        int direction = SwipeGestureDetectorHelper.getSwipeDirection(e1, e2);

        // A downward (top to bottom) swipe closes the dialog
        if (direction == SwipeGestureDetectorHelper.DIRECTION_TOP_BOTTOM) {
            dismiss();
        }

        // The return value is unused in practice, because the decor touch listener returns true no
        // matter what the detector reports.
        return false;
    }
}
