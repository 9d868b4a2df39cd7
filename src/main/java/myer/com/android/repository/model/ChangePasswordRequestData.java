/*
 * Request body that wraps the new password under the capitalized JSON key NewPassword.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequestData {
    @SerializedName("NewPassword")
    public String newPassword;

    public ChangePasswordRequestData(String newPassword) {
        this.newPassword = newPassword;
    }
}
