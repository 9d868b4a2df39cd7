/*
 * Unit tests for InputTextValidator's static checks, each given as a table of inputs that must
 * pass and inputs that must fail. check turns every input into its own assertion whose message
 * names that input, so a failure points straight at the string. The empty string is rejected by
 * every rule.
 */
package au.com.tallavex.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InputTextValidatorTest {

    /**
     * A local functional interface so each validator can be passed in as a method reference.
     */
    interface Rule {
        boolean test(String s);
    }

    private static void check(Rule rule, String[] accepted, String[] rejected) {
        for (String s : accepted) assertEquals("accepts " + s, true, rule.test(s));
        for (String s : rejected) assertEquals("rejects " + s, false, rule.test(s));
    }

    @Test
    public void memberNumber() {
        // Spaces between the groups are allowed, and a 16-digit number also passes; 9 or 11
        // digits, or a letter, fail.
        check(InputTextValidator::isValidMembershipNumber,
                new String[]{"2800 0000 16", "2800000016", "1234567890123456"},
                new String[]{"", "2800 0000 1", "2800 0000 161", "2800 0000 1a"});
    }

    @Test
    public void password() {
        check(InputTextValidator::isValidPassword,
                new String[]{"Passw0rd!", "abcdefgh"},
                new String[]{"", "short7!", "has space1"});
    }

    @Test
    public void date() {
        check(InputTextValidator::isValidDate,
                new String[]{"14/03/1985", "01/01/2000", "31/12/1999", "29/02/2000"},
                new String[]{"", "14/3/1985", "1985-03-14", "32/01/1985", "14/13/1985", "14/03/85", "31/02/1990", "29/02/1900"});
    }

    @Test
    public void email() {
        check(InputTextValidator::isValidEmail,
                new String[]{"alex.citizen@example.com", "o'neil+tag@mail.example.com.au"},
                new String[]{"", "not-an-email", "a@b", "a@@example.com", "a b@example.com"});
    }

    @Test
    public void name() {
        check(InputTextValidator::isValidName,
                new String[]{"Sam", "Mary-Jane", "O'Neil", "De Souza"},
                new String[]{"", " Sam", "Sam3", "-"});
    }

    @Test
    public void phoneMobileAndPostcode() {
        check(InputTextValidator::isValidPhoneNumber,
                new String[]{"0298765432", "02 9876 5432", "98765432"},
                new String[]{"", "12", "02987654321", "0298a65432"});
        check(InputTextValidator::isValidMobile,
                new String[]{"0412345678", "0412 345 678", "+61412345678"},
                new String[]{"", "0298765432", "041234567", "04123456789"});
        check(InputTextValidator::isValidPostcode,
                new String[]{"2000", "0800"},
                new String[]{"", "200", "20000", "2a00"});
    }
}
