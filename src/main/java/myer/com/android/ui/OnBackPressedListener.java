package myer.com.android.ui;

/**
 * Implemented by fragments that want the back press before their activity handles it.
 */
public interface OnBackPressedListener {

    /**
     * @return true when the press was consumed, false to let the activity go back as usual.
     */
    boolean handleBackPress();
}
