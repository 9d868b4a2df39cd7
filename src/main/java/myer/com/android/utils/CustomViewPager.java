/*
 * A ViewPager whose swipe paging can be switched off with setAllowSwipe. While the flag is false,
 * it neither intercepts touches from its children nor handles drags itself, so the user cannot
 * drag between pages.
 */
package myer.com.android.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// This ViewPager allows disabling swipe
public class CustomViewPager extends ViewPager {

  private boolean swipeEnabled = true;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAllowSwipe(boolean swipeEnabled) {
    this.swipeEnabled = swipeEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {

    // Returning false leaves the touch stream with the child views, so their own taps and
    // scrolling still work.
    if (swipeEnabled) return super.onInterceptTouchEvent(event);

    return false;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // The short-circuit skips the ViewPager drag logic entirely when swipe is disabled and reports
    // the event as unhandled.
    return swipeEnabled && super.onTouchEvent(event);

  }
}
