/*
 * Parses newline-separated key=value text into a string Hashtable, which add can extend and
 * toString writes back out as key=value lines.
 */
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

  public KeyVal(String sData)
  {
    int newline;
    int start = 0;
    int len = sData.length();
    int count = 0;

    // The first pass counts lines to size the table; "a=1\nb=2\n" gives 2, since a trailing
    // newline adds no line.
    while (start < len)
	{
      count++;
      newline = sData.indexOf('\n', start);
      if (newline == -1) break;
      start = newline + 1;
	}

    // We now create the hashtable with the exact size as number of lines !
    //
    keyVals = new Hashtable<String, String>(count);
    start = 0;
    String key, val;
    int lineEnd;
    boolean inBrackets = false;

    while (start < len)
	{
      // Blank lines are skipped one newline at a time.
      if (sData.charAt(start) == '\n')
        start++;
      else
	  {
        lineEnd = sData.indexOf('\n', start);
        if (lineEnd == -1) lineEnd = len;

        int eqMrk;

        // Scanning for the first '=' outside bracketed sections
        //
        inBrackets = sData.charAt(start) == '[';
        // The first character never counts as the separator, so keys are never empty; "[a=b]=c"
        // yields key "[a=b]" and value "c".
        for (eqMrk = start + 1; eqMrk < lineEnd; eqMrk++) {
          char c = sData.charAt(eqMrk);
          if (inBrackets && c == ']') inBrackets = false;
          else if (!inBrackets && c == '[') inBrackets = true;
          else if (!inBrackets && c == '=') break;
        }

        // Lines without an '=' outside brackets are dropped, and a repeated key keeps its last
        // value.
        if (eqMrk < lineEnd) {
            key = sData.substring(start, eqMrk);
            val = sData.substring(eqMrk + 1, lineEnd);
            keyVals.put(key, val);
        }

        start = lineEnd + 1;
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
      // Output order follows the Hashtable, not the input order.
      Enumeration<String> e = keyVals.keys();

      while (e.hasMoreElements())
      {
          String sKey = e.nextElement();
          String sVal = keyVals.get(sKey);
          sb.append(sKey + "=" + sVal + "\n");
      }
      return sb.toString();
  }
}
