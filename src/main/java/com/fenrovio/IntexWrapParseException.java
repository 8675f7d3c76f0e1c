/*
 * Checked exception that carries a data string, returned unchanged by getDataOut, plus an optional
 * error message passed to the base class.
 */
package com.fenrovio;

public class IntexWrapParseException extends IntexWrapException
{
  private String sDataOut;

  public IntexWrapParseException(String sDataOut)
  {
    this.sDataOut = sDataOut;
  }

  public IntexWrapParseException(String sDataOut, String ErrorMessage)
  {
    super(ErrorMessage);
    this.sDataOut = sDataOut;
  }

  public String getDataOut()
  {
    return sDataOut;
  }
}
