/*
 * Puts each filtering request into a main-thread Handler message delayed by 750 ms and drops any
 * message still pending when new text arrives, so only the last text before a pause is searched.
 * The handler then runs the base class's filtering with the saved text and key code. The
 * completion callback hides the loading indicator that was shown when the request arrived.
 */
package au.com.tallavex.common.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Starts filtering only after typing pauses, so a search runs once per pause instead of once per
 * key. An optional loading indicator shows while a search is pending or running.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final int MESSAGE_TEXT_CHANGED = 100;
    private static final int AUTOCOMPLETE_DELAY_MS = 750;

    private ProgressBar loadingIndicator;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Calls the base implementation directly; calling the override here would post the
            // message again and never filter.
            DelayAutoCompleteTextView.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        loadingIndicator = progressBar;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        // A newer text replaces the pending search.
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // The text is copied to a String so later edits cannot change the queued query. Example:
        // letters typed 200 ms apart send one search, 750 ms after the last.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text.toString()), AUTOCOMPLETE_DELAY_MS);
    }

    @Override
    public void onFilterComplete(int count) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        super.onDetachedFromWindow();
    }
}
