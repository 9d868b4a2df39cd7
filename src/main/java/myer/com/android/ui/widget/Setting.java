package myer.com.android.ui.widget;

/**
 * Styling of one card face: an image resource and a resolved text colour.
 */
class Setting {

    int imageRes;
    int textColor;

    public Setting(int imageRes, int textColor) {
        this.imageRes = imageRes;
        this.textColor = textColor;
    }
}
