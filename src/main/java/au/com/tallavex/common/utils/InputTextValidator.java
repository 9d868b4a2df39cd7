/*
 * Validates form input against regular expressions. Each pattern is compiled once, on first use,
 * into its static field, and each check calls its ensure method before matching. Checks use
 * matches(), so the whole string must fit the pattern. Passing null to a pattern check throws
 * NullPointerException; only isNotBlank accepts null. The membership check strips spaces and
 * accepts 10 or 16 digits, and the date check adds a strict calendar parse after the shape test.
 */
package au.com.tallavex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Provides helper methods for text validation against lazily compiled patterns.
 */
public class InputTextValidator {
    private static Pattern postcodePattern;
    private static Pattern emailPattern;
    private static Pattern cardNumberPattern;
    private static Pattern cardBarcodePattern;
    private static Pattern datePattern;
    private static Pattern passwordPattern;
    private static Pattern namePattern;
    private static Pattern phoneNumberPattern;
    private static Pattern mobilePattern;

    private static void ensurePostcodePattern() {
        if (postcodePattern == null) {
            // Exactly four digits, such as "3000".
            postcodePattern = Pattern.compile("\\d{4}");
        }
    }

    private static void ensureNamePattern() {
        if (namePattern == null) {
            // Must start with a letter, then letters, spaces, apostrophes or hyphens:
            // "O'Neil-Smith" passes and "-Ann" fails.
            namePattern = Pattern.compile("\\p{L}[\\p{L} '-]*");
        }
    }

    private static void ensureMobilePattern() {
        if (mobilePattern == null) {
            // "04" or "+614" followed by eight digits, each optionally preceded by one space: both
            // "0412 345 678" and "+61412345678" pass.
            mobilePattern = Pattern.compile("(04|\\+614)( ?\\d){8}");
        }
    }

    private static void ensurePhoneNumberPattern() {
        if (phoneNumberPattern == null) {
            // Eight to ten digits, with one optional space after any digit but the last: "9876
            // 5432" is seven repeated groups plus the final digit.
            phoneNumberPattern = Pattern.compile("(\\d ?){7,9}\\d");
        }
    }

    private static void ensurePasswordPattern() {
        if (passwordPattern == null) {
            // Eight or more characters, none of them whitespace.
            passwordPattern = Pattern.compile("\\S{8,}");
        }
    }

    private static void ensureDatePattern() {
        if (datePattern == null) {
            // Checks shape only: day 01 to 31, month 01 to 12, year 1900 to 2099, so "31/02/1990"
            // passes here and is refused by the parse.
            datePattern = Pattern.compile("(0[1-9]|[12]\\d|3[01])/(0[1-9]|1[0-2])/(19|20)\\d{2}");
        }
    }

    private static void ensureCardBarcodePattern() {
        if (cardBarcodePattern == null) {
            cardBarcodePattern = Pattern.compile("\\d{16}");
        }
    }

    private static void ensureCardNumberPattern() {
        if (cardNumberPattern == null) {
            cardNumberPattern = Pattern.compile("\\d{10}");
        }
    }

    private static void ensureEmailPattern() {
        if (emailPattern == null) {
            emailPattern = Pattern.compile("[\\w.%+'-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
        }
    }

    public static boolean isNotBlank(String stringToValidate) {
        // Whitespace-only text counts as blank.
        return stringToValidate != null && !stringToValidate.trim().isEmpty();
    }

    public static boolean isValidPostcode(String stringToValidate) {
        ensurePostcodePattern();
        return postcodePattern.matcher(stringToValidate).matches();
    }

    public static boolean isValidEmail(String stringToValidate) {
        ensureEmailPattern();
        return emailPattern.matcher(stringToValidate).matches();
    }

    /**
     * The field shows the member number grouped with spaces; the digits are a card number or a
     * card barcode.
     */
    public static boolean isValidMembershipNumber(String stringToValidate) {
        // "1234 5678 90" becomes "1234567890" and passes as a card number.
        String digits = stringToValidate.replace(" ", "");
        return isCardNumber(digits) || isCardBarcode(digits);
    }

    public static boolean isCardNumber(String stringToValidate) {
        ensureCardNumberPattern();
        return cardNumberPattern.matcher(stringToValidate).matches();
    }

    public static boolean isCardBarcode(String stringToValidate) {
        ensureCardBarcodePattern();
        return cardBarcodePattern.matcher(stringToValidate).matches();
    }

    public static boolean isValidName(String stringToValidate) {
        ensureNamePattern();
        return namePattern.matcher(stringToValidate).matches();
    }

    public static boolean isValidPassword(String stringToValidate) {
        ensurePasswordPattern();
        return passwordPattern.matcher(stringToValidate).matches();
    }

    /**
     * A dd/MM/yyyy date that exists: 31/02/1990 is refused.
     */
    public static boolean isValidDate(String stringToValidate) {
        ensureDatePattern();
        // The regex runs first, so the parser only sees text already in dd/MM/yyyy shape.
        if (!datePattern.matcher(stringToValidate).matches()) {
            return false;
        }
        // A non-lenient parse throws on an impossible day instead of rolling it into the next
        // month. Locale.US keeps digit parsing the same on any device locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setLenient(false);
        try {
            format.parse(stringToValidate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValidPhoneNumber(String stringToValidate) {
        ensurePhoneNumberPattern();
        return phoneNumberPattern.matcher(stringToValidate).matches();
    }

    public static boolean isValidMobile(String stringToValidate) {
        ensureMobilePattern();
        return mobilePattern.matcher(stringToValidate).matches();
    }

}
