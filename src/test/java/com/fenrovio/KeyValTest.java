/*
 * Checks that KeyVal parses newline-separated KEY=VALUE text and that a later duplicate key wins.
 * It drops lines without "=", and a value begins after the first "=" outside brackets.
 */
package com.fenrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class KeyValTest
{
  @Test
  public void parsesAddsAndPrints()
  {
    KeyVal kv = new KeyVal("A=1\n\nno equals\nB=x=y\nA=2\n");
    assertEquals("2", kv.get("A"));
    assertEquals("x=y", kv.get("B"));
    assertNull(kv.get("no equals"));
    kv.add("C", "3");
    assertEquals("3", kv.get("C"));
    assertEquals(kv.get("B"), new KeyVal(kv.toString()).get("B"));
    // Three lines remain, for A, B and C: blank lines and lines without "=" are not kept, and the
    // duplicate A appears once.
    assertEquals(3, kv.toString().split("\n").length);
  }

  @Test
  public void equalsInsideBracketsStaysInTheKey()
  {
    KeyVal kv = new KeyVal("DEAL[opt=1]=AB01\n");
    assertEquals("AB01", kv.get("DEAL[opt=1]"));
    assertNull(kv.get("DEAL[opt"));
  }
}
