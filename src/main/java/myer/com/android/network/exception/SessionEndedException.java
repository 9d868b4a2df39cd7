/*
 * Checked exception that wraps a caller-supplied cause under a fixed message text.
 */
package myer.com.android.network.exception;

public class SessionEndedException extends Exception {
  public SessionEndedException(Throwable cause) {
    super("Session Ended Exception", cause);
  }
}
