/*
 * Circular progress bar that can animate its progress along a decelerating curve.
 */
package myer.com.android.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class MyerCircularProgressBar extends CircularProgressBar {


    public MyerCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animate Progress
     *
     * @param end      End progress
     * @param duration Animation duration
     */
    public ObjectAnimator animateProgress(float end, int duration) {


        // ObjectAnimator drives the base class's progress setter by name, and with only one value
        // given it starts from the current progress. The animator is already running when it is
        // returned, so callers can only cancel it or listen to it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", end);
        animator.setDuration(duration);

        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        return animator;
    }

}
