/*
 * Checked base exception that the parse, reinit and reload exceptions extend.
 */
package com.fenrovio;

public class IntexWrapException extends Exception {
  public IntexWrapException() {
  }

  public IntexWrapException(String reason) {
    super(reason);
  }
}
