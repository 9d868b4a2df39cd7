/*
 * Checked exception carrying a public int code, which stays 0 when the no-argument constructor is
 * used.
 */
package myer.com.android.network.exception;

public class BadRequestException extends Exception {

  public int code;

  public BadRequestException(int code) {
    this.code = code;
  }
  public BadRequestException() { }

}
