/*
 * Checked exception type with no state of its own; callers distinguish it only by its class.
 */
package myer.com.android.network.exception;

public class ServerErrorException extends Exception {
}
