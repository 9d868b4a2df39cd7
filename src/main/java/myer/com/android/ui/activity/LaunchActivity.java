/*
 * Chooses the first real screen and then finishes itself, so it never stays in the back stack. A
 * cached user goes to HomeActivity. An incoming link with a path goes to AuthActivity in a fresh,
 * cleared task, carrying the card number taken from the link. Anything else opens the start
 * screen.
 */
package myer.com.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import myer.com.android.R;

public class LaunchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent nextDestinationIntent;
        // A cached user wins even when a link was opened, so the link is ignored in that case.
        if (getApp().hasCachedUser()) {
            nextDestinationIntent = new Intent(this, HomeActivity.class);
        } else if (this.getIntent().getData() != null && this.getIntent().getData().getPath() != null) {
            String deepLinkCardNum = null;
            nextDestinationIntent = new Intent(this, AuthActivity.class);
            nextDestinationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextDestinationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            nextDestinationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            nextDestinationIntent.putExtra(AuthActivity.START_MODE, 1);

            // check if the path is the oauth2 callback or the link host carries the card number
            if (this.getIntent().getData().getPath().contains(this.getString(R.string.oauth2callback))) {
                // get card number from query parameter
                deepLinkCardNum = this.getIntent().getData().getQueryParameter(this.getString(R.string.oauth2param));
            } else if (this.getString(R.string.deeplinkAuthority).equals(this.getIntent().getData().getHost())
                    && !this.getIntent().getData().getPath().isEmpty()) {
                // the card number comes right after the host name
                deepLinkCardNum = this.getIntent().getData().getPath().substring(1);
            }

            // The extra is always put, even when it is null, so AuthActivity gets the key in every
            // link case.
            nextDestinationIntent.putExtra(AuthActivity.DEEP_LINK_CARD_NUM, deepLinkCardNum);

        } else {
            nextDestinationIntent = new Intent(this, StartScreenActivity.class);
        }
        startActivity(nextDestinationIntent);
        // Finishing here means the back key from the next screen does not return to this empty
        // activity.
        finish();
    }

    @Override
    protected void injectDependencies() {
        // No dependencies to inject
    }
}
