/*
 * Immutable carrier for the failure's Throwable; getError returns the reference given to the
 * constructor.
 */
package myer.com.android.bus.event;

/**
 * Posted on the event bus when fetching user info failed.
 */
public class UserInfoUpdateFailedEvent {
    private final Throwable error;

    public UserInfoUpdateFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
