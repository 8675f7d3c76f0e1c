/*
 * Checked exception subtype with no extra state and an optional reason.
 */
package com.fenrovio;

public class IntexWrapReinitException extends IntexWrapException
{
  public IntexWrapReinitException()
  {
  }

  public IntexWrapReinitException(String reason)
  {
    super(reason);
  }
}
