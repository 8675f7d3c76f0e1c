package com.fenrovio;

import static org.junit.Assert.assertEquals;

/**
 * Reads the stand-in's echo: FUNCTION=<native> then ARG1.. for each argument after the handle.
 */
final class Echo
{
  private Echo()
  {
  }

  static void assertEcho(String output, String function, String... args)
  {
    StringBuilder sb = new StringBuilder("FUNCTION=" + function + "\n");
    for (int i = 0; i < args.length; i++)
      sb.append("ARG" + (i + 1) + "=" + args[i] + "\n");
    assertEquals(sb.toString(), output);
  }
}
