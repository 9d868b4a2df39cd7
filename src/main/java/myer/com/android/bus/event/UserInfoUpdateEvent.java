/*
 * Immutable carrier for the UserInfoData passed at construction; getData returns that same
 * reference, which may be null.
 */
package myer.com.android.bus.event;

import myer.com.android.repository.model.UserInfoData;

/**
 * Posted on the event bus when fresh user info has been fetched and cached.
 */
public class UserInfoUpdateEvent {
    private final UserInfoData data;

    public UserInfoUpdateEvent(UserInfoData data) {
        this.data = data;
    }

    public UserInfoData getData() {
        return data;
    }
}
