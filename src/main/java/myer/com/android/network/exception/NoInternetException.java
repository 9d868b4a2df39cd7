/*
 * Checked exception that wraps a caller-supplied cause under a fixed message text.
 */
package myer.com.android.network.exception;

public class NoInternetException extends Exception {
  public NoInternetException(Throwable cause) {
    super("No Internet Exception", cause);
  }
}
