/*
 * Request body holding one email address under the JSON key "Email".
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class EmailData {
    @SerializedName("Email")
    public String email;

    public EmailData(String email) {
        this.email = email;
    }
}
