/*
 * Holds either a token with its card number and optional message, or an error flag with a message,
 * using one constructor for each shape.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class TokenData {

    @SerializedName(value = "token") public String token;

    @SerializedName(value = "cardNumber") public String cardNumber;

    @SerializedName(value = "message") public String message;

    /**
     * Boxed, so it stays null rather than false unless the error constructor or a deserialized
     * error key sets it.
     */
    @SerializedName(value = "error") public Boolean error;

    public TokenData(String token, String cardNumber) {
        this.token = token;
        this.cardNumber = cardNumber;
    }

    public TokenData(String token, String cardNumber, String message) {
        this.token = token;
        this.cardNumber = cardNumber;
        this.message = message;
    }

    /**
     * token and cardNumber stay null here.
     */
    public TokenData(boolean error, String message) {
        this.error = error;
        this.message = message;
    }
}
