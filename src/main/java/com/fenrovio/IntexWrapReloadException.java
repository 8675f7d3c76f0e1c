/*
 * Checked exception subtype with no extra state and an optional reason.
 */
package com.fenrovio;

public class IntexWrapReloadException extends IntexWrapException
{
  public IntexWrapReloadException()
  {
  }

  public IntexWrapReloadException(String reason)
  {
    super(reason);
  }
}
