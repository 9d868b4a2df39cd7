/*
 * Derives a card number from a barcode by dropping its first three characters and its last one,
 * then appends a Luhn check digit computed over the digits that remain.
 */
package au.com.tallavex.common.utils;

public class MyerOneCardBarcodeUtil {

    public static String appendLuhnCheckDigit(String barcode) {
        // A 16-character barcode leaves 12 digits, indexes 3 to 14; input shorter than four
        // characters makes substring throw.
        String cardNumber = barcode.substring(3, barcode.length() - 1);

        // Luhn algorithm.
        char[] cardNumberCharArray = cardNumber.toCharArray();
        int numericSum = 0;
        int currentCharIndex = 0;
        for (char currentChar : cardNumberCharArray) {
            // Digits at even positions from the left are doubled, and a doubled value above 9 has
            // its digits summed: 7 gives 14, then 4 + 1 = 5.
            if (currentCharIndex % 2 == 0) {
                int doubled = Character.getNumericValue(currentChar) * 2;
                if (doubled > 9) { doubled = (doubled % 10) + 1; }
                numericSum = numericSum + doubled;
            } else {
                numericSum = numericSum + Character.getNumericValue(currentChar);
            }
            currentCharIndex++;
        }

        // The Luhn algorithm just requires the modulus of the numeric sum of the card number.
        int modulus = numericSum % 10;
        // A sum of 47 gives modulus 7 and check digit 3; a sum of 50 gives 10, reset to 0.
        int checkDigit = 10 - modulus;

        if (checkDigit == 10) { checkDigit = 0; }

        cardNumber = cardNumber + checkDigit;
        return cardNumber;
    }


}
