package au.com.tallavex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

import au.com.tallavex.common.R;

import java.lang.reflect.Method;

public class MyerViewUtils {

    public static float maximizeScreenBrightness(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        float originalBrightness = layoutParams.screenBrightness;
        layoutParams.screenBrightness = 1.0F;
        activity.getWindow().setAttributes(layoutParams);
        return originalBrightness;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        if (activity != null && activity.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = brightness;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    public static Typeface loadTypefaceFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyerView);
        int customFont = typedArray.getInt(R.styleable.MyerView_typeface, 0);
        typedArray.recycle();

        return MyerFontProvider.loadTypeface(customFont, context);
    }

    public static boolean isLollipopOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static void tintDialogDivider(AlertDialog dialog, Context context) {
        if (!MyerViewUtils.isLollipopOrLater()) {
            try {
                int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void showKeyboard(Activity activity, View input) {
        if (activity ==  null || input == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Creates a Spannable copy of a String with ScaleXSpan between characters. Pass true for force if this needs
     * to be done on Lollipop+.
     */
    public static Spannable createSpacedSpannable(float textSpacing, String input, boolean force) {
        if (input == null || textSpacing <= 0.0f) {
            return null;
        }

        if (!force && MyerViewUtils.isLollipopOrLater()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            sb.append(input.charAt(i));
            if (i + 1 < input.length()) {
                sb.append("");
            }
        }

        SpannableStringBuilder span  = new SpannableStringBuilder(sb.toString());

        if (sb.toString().length() > 1) {
            for (int i = 1; i < sb.toString().length(); i++) {
                if (i % 2 == 1) {
                    span.setSpan(new ScaleXSpan(textSpacing), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }

    /**
     * Generates a Spannable copy of a String with ScaleXSpan between characters.
     * @param textSpacing space between characters, analogous to letter spacing
     * @param input the String to convert to Spannable
     * @return the spanned String
     *
     * Please note: this method will return null if the device is running Lollipop or higher.
     *      Lollipop has letter spacing available.
     *      You may use a workaround to call this method on Lollipop devices if you want to center text with a span, a ScaleXSpan
     *      will move the center of the text by approximately half the letterSpacing. You can offset this with negative padding
     *      to move the text to the center again.
     *      Mostly intended for Pre-Lollipop, this method returns null if on Lollipop.
     *
     */
    public static Spannable createSpacedSpannable(float textSpacing, String input) {
        return createSpacedSpannable(textSpacing, input, false);
    }

    public static Point getRealDisplaySize(Activity activity) {
        int realWidth = 0;
        int realHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //only works >= 4.2
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            realWidth = realMetrics.widthPixels;
            realHeight = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { //works >= 4.0
            try {
                //This may not be 100% accurate, but it's all we've got until Jelly Bean MR1
                Method mGetRawH = Display.class.getMethod("getRawHeight"); //$NON-NLS-1$
                Method mGetRawW = Display.class.getMethod("getRawWidth"); //$NON-NLS-1$
                realWidth = (Integer) mGetRawW.invoke(display);
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                realWidth = display.getWidth();
                realHeight = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else {
            //This should be close, as lower API devices should not have window navigation bars
            realWidth = display.getWidth();
            realHeight = display.getHeight();
        }

        return new Point(realWidth, realHeight);
    }

    /*
Decode a Base64 encoded bitmap, sampling it down by a factor of four when it is larger
than the requested width or height.
@param base64Encoded The Base64 encoded image data
@param reqWidth The requested width of the resulting bitmap
@param reqHeight The requested height of the resulting bitmap
@return The decoded bitmap, or null if decoding failed
*/
    public static Bitmap decodeScaledBase64Bitmap(String base64Encoded, int reqWidth, int reqHeight) {
        try {
            Bitmap bm;

            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;

            byte[] data = Base64.decode(base64Encoded, Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = 4;
                bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } else {
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }

            return bm;
        } catch(OutOfMemoryError e) {
            System.gc();
            return null;

        } catch (Exception e) {
            System.gc();
            return null;
        }
    }

    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(view.getResources().getInteger((android.R.integer.config_mediumAnimTime)));
        view.startAnimation(alphaAnimation);
    }
}
