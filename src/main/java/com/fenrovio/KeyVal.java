package com.fenrovio;

import java.util.Enumeration;
import java.util.Hashtable;

public class KeyVal
{
  private Hashtable<String, String> keyVals;

  public KeyVal()
  {
    keyVals = new Hashtable<String, String>();
  }

  /**
   * A null sData throws NullPointerException; lines split on '\n' only, so a '\r' stays in the
   * value.
   */
  public KeyVal(String sData)
  {
    int EmbNLd;
    int start = 0;
    int len = sData.length();
    int count = 0;

    // Counts lines only to size the table; a trailing newline adds no line.
    while (start < len)
	{
      count++;
      EmbNLd = sData.indexOf('\n', start);
      if (EmbNLd == -1) break;
      start = EmbNLd + 1;
	}

    // We now create the hashtable with the exact size as number of lines !
    //
    keyVals = new Hashtable<String, String>(count);
    start = 0;
    String key, val;
    int LenLd;
    boolean IsCommented = false;

    while (start < len)
	{
      IsCommented = false;
      if (sData.charAt(start) == '\n')
        start++;
      else
	  {
        LenLd = sData.indexOf('\n', start);
        if (LenLd == -1) LenLd = len;

        int eqMrk;

        // Scanning for the first '=' outside bracketed sections
        //
        IsCommented = sData.charAt(start) == '[';
        for (eqMrk = start + 1; eqMrk < LenLd; eqMrk++) {
          char c = sData.charAt(eqMrk);
          if (IsCommented && c == ']') IsCommented = false;
          else if (!IsCommented && c == '[') IsCommented = true;
          else if (!IsCommented && c == '=') break;
        }

        // Lines with no later '=' are dropped; a repeated key keeps its last value.
        if (eqMrk < LenLd) {
            key = sData.substring(start, eqMrk);
            val = sData.substring(eqMrk + 1, LenLd);
            keyVals.put(key, val);
        }

        start = LenLd + 1;
	  }
	}
  }

  /**
   * Hashtable throws NullPointerException for a null key or value.
   */
  public void add(String Key, String Value)
  {
    keyVals.put(Key, Value);
  }

  public String get(String Key)
  {
    return keyVals.get(Key);
  }

  @Override
  public String toString()
  {
      StringBuilder sb = new StringBuilder();
      Enumeration e = keyVals.keys();

      while (e.hasMoreElements())
      {
          String sKey = (String)e.nextElement();
          String sVal = keyVals.get(sKey);
          sb.append(sKey + "=" + sVal + "\n");
      }
      return sb.toString();
  }
}
