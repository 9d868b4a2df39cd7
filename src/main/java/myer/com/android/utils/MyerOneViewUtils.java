/*
 * Static helpers that turn model values into display text and build the app's dialogs. The date
 * helpers share three month-name formatters and compare dates against the current clock.
 * setExpiryText combines them with MyerOneUtils.daysBetween to pick an expiry message. The address
 * helpers convert between an Address and a multi-line string whose last line separates city, state
 * and postcode with two spaces. Each dialog builder inflates the same message-body layout into a
 * styled AlertDialog and, on Android N and later, recolours its buttons with the accent colour
 * after showing it.
 */
package myer.com.android.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.tallavex.common.utils.MyerViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import myer.com.android.R;
import myer.com.android.network.exception.NoInternetException;
import myer.com.android.network.exception.ServerErrorException;
import myer.com.android.repository.model.Address;

import timber.log.Timber;

public class MyerOneViewUtils {

    /**
     * The formatters are built once with the default locale when the class loads, so month names
     * follow the locale at that moment. All three are shared static instances.
     */
    private static final DateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private static final DateFormat dayMonthYearFormat = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
    private static final DateFormat dayMonthFormat = new SimpleDateFormat("MMMM d", Locale.getDefault());

    /**
     * Android N added the flags argument, and FROM_HTML_MODE_LEGACY keeps the behaviour of the
     * one-argument call used below N.
     */
    public static Spanned toSpannedHtml(String html){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            return Html.fromHtml(html);
        }
    }

    public static String formatAddress(Address address) {
        if (address != null) {
            // Double spaces in the street become ", ", and the second line joins city, state code
            // and postcode with two spaces each, which is the layout parseAddress reads back. For
            // example, a street "A  B" is written as "A, B".
            return address.street.replace("  ", ", ") + "\n" +
                address.city + "  " + address.stateCode + "  " + address.postCode;
        }
        return null;
    }
    public static String formatAddressLines(String address) {
        if (address != null) {
            // Splits on every comma. Double spaces in the first piece become ", ", and each piece
            // is trimmed and placed on its own line, so "A  B, C" gives "A, B\nC". Input with no
            // comma stays a single line.
            String[] split = address.split(",");
            split[0] = split[0].replace("  ", ", ");
            StringBuilder formattedAddress = new StringBuilder(split[0].trim());
            for (int i = 1; i < split.length; i++) {
                formattedAddress.append("\n").append(split[i].trim());
            }
            return formattedAddress.toString();
        }
        return null;
    }

    public static Address parseAddress(String address) {
        if (address != null) {
            // Reads only the last two lines. The second-to-last line is the street with commas
            // turned into spaces, so "A, B" comes back as "A  B". The last line is split on double
            // spaces into city, state code and postcode, so the input needs at least two lines and
            // three such fields or the indexing throws.
            String[] split = address.split("\n");
            String street = split[split.length - 2].replace(",", " ");
            split = split[split.length - 1].split("  ");
            String city = split[0];
            String stateCode = split[1];
            String postCode = split[2];
            return new Address(street, city, stateCode, postCode);
        }
        return null;
    }

    public static String formatPrice(Context context, double price) {
        if (price < 0) {
            // Negative prices use a separate format string given the absolute value, so that
            // resource supplies the sign instead of the number.
            return context.getString(R.string.reward_price_format_negative, Math.abs(price));
        }
        return context.getString(R.string.reward_price_format, price);
   }

   public static String formatDayMonthYear(Date date) {
        if (date == null) {
            return null;
        }
       // The day number comes from a Calendar with no padding, and the month and year come from
       // monthYearFormat. Day 7 gives "7 " followed by that text.
       Calendar calendar = Calendar.getInstance();
       calendar.setTime(date);
       return calendar.get(Calendar.DAY_OF_MONTH) + " " + monthYearFormat.format(date);
    }

    public static String formatRelativeDate(final Date date) {
        if (date == null) {
            return null;
        }
        // Checks run from newest to oldest: today, then yesterday, then a date in the current year
        // shown without its year, and otherwise month, day and year.
        if (DateUtils.isToday(date.getTime())) {
            return "Today";
        }
        else if (isYesterday(date)) {
            return "Yesterday";
        }
        else if (isSameYear(date)) {
            return dayMonthFormat.format(date);
        }
        else {
            return dayMonthYearFormat.format(date);
        }
    }

    public static boolean isSameYear(Date date) {
        if (date == null) {
            return false;
        }

        // Both calendars use the default time zone, so this compares local calendar years.
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    public static boolean isYesterday(Date date) {
        if (date == null) {
            return false;
        }
        // Stepping back one DAY_OF_YEAR rolls into the previous year when needed. Comparing both
        // YEAR and DAY_OF_YEAR stops a date exactly one year earlier from matching.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns only the year number; an argument of 2 gives the current year plus two.
     */
    public static int yearAfter(final int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar.get(Calendar.YEAR);
    }

    public static String reformatDate(String dateStr, DateFormat inputFormat, DateFormat outputFormat) {
        if (dateStr == null) {
            return null;
        }
        try {
            // A parse failure is printed and returns null, the same result as a null input.
            return outputFormat.format(inputFormat.parse(dateStr));
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setHtmlText(TextView textView, String html) {
        Context context = textView.getContext();
        // The http and https schemes are swapped for the temporary schemes from the string
        // resources before parsing, so links in the rendered text carry those schemes.
        // MyerOneUtils.restoreHttpScheme turns them back, and LinkMovementMethod makes the link
        // spans tappable.
        html = MyerOneUtils.replaceHttpScheme(context, html);
        textView.setText(toSpannedHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        // The empty listener gives the OK button no action beyond dismissing. The call then
        // delegates to the overloads that end in the cancelable five-argument version.
        showMessageDialog(activity, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


    }

    public static void showMessageDialog(Activity activity, int title, int message) {
        // Resolves both resource ids to strings before delegating, so an unknown id throws here.
        final String titleText = activity.getResources().getString(title);
        final String messageText = activity.getResources().getString(message);
        showMessageDialog(activity, titleText, messageText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public static boolean showFragmentOnce(final DialogFragment dialog, final FragmentManager manager) {
        if (manager != null && dialog != null) {
            // One fixed tag is shared by every caller. While any fragment tagged "dialog" is
            // present, a new dialog is not shown and false is returned.
            Fragment fragment = manager.findFragmentByTag("dialog");
            if (fragment == null) {
                dialog.show(manager, "dialog");
                // Runs the show transaction immediately, so a call made right afterwards finds the
                // fragment by its tag and is refused.
                manager.executePendingTransactions();
                return true;
            }
        }
        return false;
    }

    /**
     * Calls MyerViewUtils.showKeyboard 300 ms later through the view's message queue.
     */
    public static void showKeyboardDelayed(final Activity activity, final View view) {
        // Posting runs the keyboard request on the view's UI thread, and the Runnable holds the
        // activity and view until it runs.
        view.postDelayed(new Runnable() {
            public void run() {
                MyerViewUtils.showKeyboard(activity, view);
            }
        }, 300);
    }

    public static void showMessageDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        showMessageDialog(activity, title, message, listener, true);
    }


    /**
     * Only the two network exception types get specific dialogs. True means a dialog was shown;
     * false leaves the choice to the caller, as showErrorDialogOrDefault does.
     */
    public static boolean showErrorDialog(Activity activity, Throwable throwable) {
        if (throwable instanceof ServerErrorException) {
            showMessageDialog(activity, R.string.server_error_title, R.string.server_error_message);
            return true;
        } else if (throwable instanceof NoInternetException) {
            showMessageDialog(activity, R.string.no_internet_title, R.string.no_internet);
            return true;
        }

        return false;
    }

    public static boolean showNoInternetDialog(Activity activity, Throwable throwable) {
        if (throwable instanceof NoInternetException) {
            showMessageDialog(activity, R.string.no_internet_title, R.string.no_internet);
            return true;
        }

        return false;
    }


    public static void showErrorDialogOrDefault(Activity activity, Throwable throwable) {
        if (!showErrorDialog(activity, throwable)) {
            showDefaultErrorDialog(activity);
        }
    }

    public static void showDefaultErrorDialog(Activity activity) {
        showMessageDialog(activity, R.string.unexpected_error_title, R.string.unexpected_error_message_subtitle);
    }

    public static void showMessageDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener, boolean cancelable) {
        // A null activity silently shows nothing.
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleCustomized)
            .setTitle(title);

        // The message goes into the inflated dialog_message_body TextView with link movement, not
        // into setMessage, so links in the message can be tapped.
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_message_body, null);
        textView.setText(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinksClickable(true);

        builder.setView(textView);
        builder.setPositiveButton(R.string.ok, listener);
        builder.setCancelable(cancelable);
        // Button tinting comes after show because AlertDialog.getButton returns the buttons only
        // once the dialog has been created.
        final AlertDialog dialog = builder.show();
        MyerViewUtils.tintDialogDivider(dialog, activity);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int color = ContextCompat.getColor(activity, R.color.colorAccent);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }
    }

    /**
     * Same setup as above, but with a caller-chosen positive label and a Cancel button that only
     * dismisses. This dialog is always cancelable, and the message is a resource id.
     */
    public static void showMessageDialog(Activity activity, int title, int message, int positiveText, DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleCustomized)
            .setTitle(title);

        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_message_body, null);
        textView.setText(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(textView);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(R.string.Cancel, null);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.show();
        MyerViewUtils.tintDialogDivider(dialog, activity);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int color = ContextCompat.getColor(activity, R.color.colorAccent);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }
    }

    /**
     * The caller supplies both button labels and listeners, and whether back or outside taps
     * dismiss the dialog.
     */
    public static void showTwoButtonDialog(Activity activity, int title, int message, int positiveText, int negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleCustomized).setTitle(title);

        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_message_body, null);
        textView.setText(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(textView);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setCancelable(cancelable);

        final AlertDialog dialog = builder.show();
        MyerViewUtils.tintDialogDivider(dialog, activity);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            int color = ContextCompat.getColor(activity, R.color.colorAccent);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        }

        // On API 22 and below, the button bar is switched to vertical so the buttons stack. If the
        // parent is not a LinearLayout, the cast fails and the change is silently skipped.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
            try {
                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                final ViewGroup container = (ViewGroup) positiveButton.getParent();
                ((LinearLayout)container).setOrientation(LinearLayout.VERTICAL);
            } catch (Exception e) {
                //ignore
            }
        }
        // Centres each button in its bar. A failing cast or missing button stops the remaining
        // assignments and is logged through Timber.
        try {
            ((LinearLayout.LayoutParams)dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getLayoutParams()).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams)dialog.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams()).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams)dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getLayoutParams()).gravity = Gravity.CENTER;
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    public static void showTwoButtonDialog(Activity activity, int title, int message, int positiveText, int negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showTwoButtonDialog(activity, title, message, positiveText, negativeText, positiveListener, negativeListener, true);
    }


    public static String formatBarcodeGroups(String text) {
        if (text == null) {
            return "";
        }

        // Inserts a space after the first character, then one at builder index 8, which is
        // original index 7. For example, "1234567890123" becomes "1 234567 890123". The length
        // tests use the original text.
        StringBuilder barcodeBuilder = new StringBuilder(text);
        if (text.length() >= 1) {
            barcodeBuilder.insert(1, " ");
        }
        if (text.length() >= 8) {
            barcodeBuilder.insert(8, " ");
        }
        return barcodeBuilder.toString();
    }

    public static String formatCardNumber(String text) {
        if (text == null) {
            return "";
        }
        // Each insert index counts the spaces already added, which gives groups of 6, 4, 4 and the
        // rest. For example, "12345678901234567890" becomes "123456 7890 1234 567890".
        StringBuilder barcodeBuilder = new StringBuilder(text);
        if (text.length() >= 6) {
            barcodeBuilder.insert(6, " ");
        }
        if (text.length() >= 11) {
            barcodeBuilder.insert(11, " ");
        }
        if (text.length() >= 16) {
            barcodeBuilder.insert(16, " ");
        }
        return barcodeBuilder.toString();
    }

    public static String formatGiftCardNumber(String text) {
        if (text == null) {
            return "";
        }
        // Gives groups of four with the same shifting indexes, so "1234567812345678" becomes "1234
        // 5678 1234 5678".
        StringBuilder barcodeBuilder = new StringBuilder(text);
        if (text.length() >= 4) {
            barcodeBuilder.insert(4, " ");
        }
        if (text.length() >= 9) {
            barcodeBuilder.insert(9, " ");
        }
        if (text.length() >= 14) {
            barcodeBuilder.insert(14, " ");
        }
        return barcodeBuilder.toString();
    }

    public static void setExpiryText(TextView expiryDateTextView, Date expiryDate, String pattern) {
        // daysBetween truncates the millisecond gap to whole days and adds one. A null expiry
        // gives Long.MAX_VALUE, which takes the plain-date branch. Worked values: 36 hours ahead
        // gives 1 + 1 = 2, 10 hours ahead gives 0 + 1 = 1, and 30 hours past gives -1 + 1 = 0.
        long daysBetween = MyerOneUtils.daysBetween(new Date(), expiryDate);
        // A count of four or fewer switches the text colour to colorSecondary; this is the only
        // place the method sets a colour.
        if (daysBetween <= 4) {
            expiryDateTextView.setTextColor(ContextCompat.getColor(expiryDateTextView.getContext(), R.color.colorSecondary));
            if (daysBetween <= 0) {
                expiryDateTextView.setText(expiryDateTextView.getResources().getString(R.string.reward_expires_today));
            }
            else {
                // A count of 1 means less than a day remains. The tomorrow string is used when the
                // expiry date falls on today's date, and the one-day string is used otherwise.
                if (daysBetween == 1) {
                    if (DateUtils.isToday(expiryDate.getTime())) {
                        expiryDateTextView.setText(expiryDateTextView.getResources().getString(R.string.reward_expires_tomorrow));
                    }
                    else {
                        expiryDateTextView.setText(expiryDateTextView.getResources().getString(R.string.reward_expires_in_one_day));
                    }
                }
                else {
                    expiryDateTextView.setText(expiryDateTextView.getResources().getString(R.string.reward_expires_in_x_days, daysBetween));
                }
            }
        }
        else {
            expiryDateTextView.setText(expiryDateTextView.getResources().getString(R.string.expiry_date, formatDayMonthYear(expiryDate)));
        }
    }

    public static ValueAnimator animateTextNumber(int fromValue, int toValue, final TextView textView, int duration) {
        // ofInt interpolates whole numbers, so the text steps through integers from fromValue to
        // toValue. The animator is returned already started, so the caller can cancel it.
        ValueAnimator valueAnimator	= ValueAnimator.ofInt(fromValue, toValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a null TextView, the animation still runs but nothing is displayed.
                if(textView != null) {
                    textView.setText(animation.getAnimatedValue().toString());
                }
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }
}
