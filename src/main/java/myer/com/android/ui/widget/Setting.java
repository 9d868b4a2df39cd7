package myer.com.android.ui.widget;

/**
 * Holds two ints in package-visible, mutable fields.
 */
class Setting {

    int first;
    int second;

    public Setting(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
