package au.com.tallavex.common.utils;

import java.util.regex.Pattern;

/**
 * Provides helper methods for text validation against lazily compiled patterns.
 */
public class InputTextValidator {
    private static Pattern codePattern;
    private static Pattern entryPattern;
    private static Pattern cardNumberPattern;
    private static Pattern cardBarcodePattern;
    private static Pattern textPattern;
    private static Pattern inputPattern;
    private static Pattern fieldPattern;
    private static Pattern valuePattern;
    private static Pattern tokenPattern;

    private static void ensureCodePattern() {
        if (codePattern == null) {
            codePattern = Pattern.compile("");
        }
    }

    private static void ensureFieldPattern() {
        if (fieldPattern == null) {
            fieldPattern = Pattern.compile("");
        }
    }

    private static void ensureTokenPattern() {
        if (tokenPattern == null) {
            tokenPattern = Pattern.compile("");
        }
    }

    private static void ensureValuePattern() {
        if (valuePattern == null) {
            valuePattern = Pattern.compile("");
        }
    }

    private static void ensureInputPattern() {
        if (inputPattern == null) {
            inputPattern = Pattern.compile("");
        }
    }

    private static void ensureTextPattern() {
        if (textPattern == null) {
            textPattern = Pattern.compile("");
        }
    }

    private static void ensureCardBarcodePattern() {
        if (cardBarcodePattern == null) {
            cardBarcodePattern = Pattern.compile("");
        }
    }

    private static void ensureCardNumberPattern() {
        if (cardNumberPattern == null) {
            cardNumberPattern = Pattern.compile("");
        }
    }

    private static void ensureEntryPattern() {
        if (entryPattern == null) {
            entryPattern = Pattern.compile("");
        }
    }

    public static boolean isNotBlank(String stringToValidate) {
        return stringToValidate != null && !stringToValidate.trim().isEmpty();
    }

    public static boolean isCodeValid(String stringToValidate) {
        ensureCodePattern();
        return codePattern.matcher(stringToValidate).matches();
    }

    public static boolean isEntryValid(String stringToValidate) {
        ensureEntryPattern();
        return entryPattern.matcher(stringToValidate).matches();
    }

    public static boolean isCardNumber(String stringToValidate) {
        ensureCardNumberPattern();
        return cardNumberPattern.matcher(stringToValidate).matches();
    }

    public static boolean isCardBarcode(String stringToValidate) {
        ensureCardBarcodePattern();
        return cardBarcodePattern.matcher(stringToValidate).matches();
    }

    public static boolean isFieldValid(String stringToValidate) {
        ensureFieldPattern();
        return fieldPattern.matcher(stringToValidate).matches();
    }

    public static boolean isInputValid(String stringToValidate) {
        ensureInputPattern();
        return inputPattern.matcher(stringToValidate).matches();
    }

    public static boolean isTextValid(String stringToValidate) {
        ensureTextPattern();
        return textPattern.matcher(stringToValidate).matches();
    }

    public static boolean isValueValid(String stringToValidate) {
        ensureValuePattern();
        return valuePattern.matcher(stringToValidate).matches();
    }

    public static boolean isTokenValid(String stringToValidate) {
        ensureTokenPattern();
        return tokenPattern.matcher(stringToValidate).matches();
    }

}
