package au.com.tallavex.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class MyerOneMembershipCardTextWatcher implements TextWatcher {

    /**
     * If the proposed text has reached the maximum length, removes the last character.
     *
     * @param proposedText A Spannable object from an EditText.
     * @return              True if a character was removed, otherwise false.
     */
    private boolean truncateToMaxLength(Editable proposedText) {
        int currentInputMaxLength = 13;
        if (proposedText.length() >= currentInputMaxLength) {
            proposedText.delete(proposedText.length()-1, proposedText.length());
            return true;
        }
        return false;
    }

    /**
     * If the user has entered a 10 or 16 character expected card number, format with spaces.
     *
     * @param proposedText A Spannable object from an EditText.
     * @return              True if a match was found, otherwise false.
     */
    private boolean formatKnownCardNumber(Editable proposedText) {
        if (proposedText.length() == 10 && InputTextValidator.isCardNumber(proposedText.toString())) {
            // Just insert spaces between the groups.
            StringBuilder scanCardNumberFormatted = new StringBuilder(proposedText.toString());
            scanCardNumberFormatted.insert(4, ' ');
            if (proposedText.length() > 9) {
                scanCardNumberFormatted.insert(9, ' ');
            }

            proposedText.clear();
            proposedText.insert(0, scanCardNumberFormatted);
            return true;
        } else if (proposedText.length() == 16 && InputTextValidator.isCardBarcode(proposedText.toString())) {
            // Strip out the leading six characters, then insert spaces between the groups.
            StringBuilder cardNumberSectionsStripped = new StringBuilder(proposedText.toString().subSequence(6, proposedText.length()));
            cardNumberSectionsStripped.insert(4, ' ');
            cardNumberSectionsStripped.insert(9, ' ');

            proposedText.clear();
            proposedText.insert(0, cardNumberSectionsStripped);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatKnownCardNumber(s)) {
            return;
        }
        if (truncateToMaxLength(s)) {
            return;
        }

        // Fallback if the known card formats did not match: reformat with the replacement patterns.
        String currentString = s.toString();
        String formattedString = currentString.replaceAll("\\s", "").replaceAll("(\\d{4})(?=\\d)", "$1 ");
        if (!currentString.equals(formattedString)) {
            s.replace(0, currentString.length(), formattedString);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no op
    }
}
