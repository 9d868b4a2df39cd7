/*
 * Robolectric tests for the card-number text watcher on a real EditText. Typed digits are grouped
 * 4-4-2, input stops at ten digits, and pasted text is reformatted.
 */
package au.com.tallavex.common.utils;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyerOneMembershipCardTextWatcherTest {

    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    {
        field.addTextChangedListener(new MyerOneMembershipCardTextWatcher());
    }

    /**
     * Appends one key at a time, so the watcher runs after each character, as it would while
     * typing.
     */
    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void typedDigitsFormat442() {
        assertEquals("2800", type("2800"));
        assertEquals("2800 0", type("0"));
        // type returns the whole field, so each step checks the running text left by the earlier
        // calls in this test.
        assertEquals("2800 0000 16", type("00016"));
        // A digit past the tenth is dropped, leaving the text unchanged.
        assertEquals("2800 0000 16", type("7"));
    }

    @Test
    public void pastedNumberOrBarcodeIsFormatted() {
        field.setText("2800000081");
        assertEquals("2800 0000 81", field.getText().toString());
        field.setText("1234562800000099");
        // Of a 16-digit value only the last ten digits are kept.
        assertEquals("2800 0000 99", field.getText().toString());
    }
}
