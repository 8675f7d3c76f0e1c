/*
 * Checks IntexWrap against the same echoing engine: instance lifecycle, deal loading, forwarding
 * of analytics, pure date and price helpers, and how failures map to exception classes. Each test
 * opens its own instance in open() and exits it in close(). A test that ends the instance early
 * leaves close() to call exit() a second time, which returns empty text. An unknown or missing
 * handle raises IntexWrapReinitException, a deal not yet loaded raises IntexWrapReloadException,
 * and other failures are plain IntexWrapException. Bad input to deal() instead comes as
 * IntexWrapParseException.
 */
package com.fenrovio;

import static com.fenrovio.Echo.assertEcho;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IntexWrapTest
{
  private IntexWrap w;

  @Before
  public void open() throws IntexWrapException
  {
    w = new IntexWrap(new StringBuffer());
  }

  @After
  public void close() throws IntexWrapException
  {
    w.exit();
  }

  @Test
  public void constructorsOpenNewInstances() throws IntexWrapException
  {
    StringBuffer out = new StringBuffer();
    // Settings text plus a directory open a second instance; its handle is read back from the
    // output buffer and must equal InstanceHandle exactly, trailing newline included.
    IntexWrap byPath = new IntexWrap("USER=1\n", System.getProperty("java.io.tmpdir"), out);
    String handle = new KeyVal(out.toString()).get("INSTANCE_HANDLE");
    assertEquals("INSTANCE_HANDLE=" + handle + "\n", byPath.InstanceHandle);
    // Two live instances must hold different handles.
    assertTrue(!byPath.InstanceHandle.equals(w.InstanceHandle));
    byPath.exit();
  }

  @Test
  public void wrongSettingsPathThrowsEngineText()
  {
    // An absolute path that does not exist; the engine's error text must quote it back.
    String path = new File("no-such-folder").getAbsolutePath();
    try {
      new IntexWrap(null, path, new StringBuffer());
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapException.class, ex.getClass());
      assertTrue(ex.getMessage().contains(path));
    }
  }

  @Test
  public void exitEndsTheInstanceOnce() throws IntexWrapException
  {
    String handle = w.InstanceHandle;
    // The first exit returns the handle line it ended; the second returns empty text because no
    // instance remains.
    assertEquals(handle, w.exit());
    assertEquals("", w.exit());
    try {
      // After exit, any instance call raises the reinit exception with NoInstanceErrMsg as its
      // message.
      w.stats("D", null, null, null);
      fail();
    } catch (IntexWrapReinitException ex) {
      assertEquals(w.NoInstanceErrMsg, ex.getMessage());
    }
  }

  @Test
  public void dealLoadsAndFailureIsParseError() throws IntexWrapException
  {
    // deal echoes an empty first argument, then the deal name and the second argument.
    assertEcho(w.deal("D1", "CMB"), "wcmo_deal", "", "D1", "CMB");
    try {
      // Bad input to deal raises IntexWrapParseException, and getDataOut still holds the engine's
      // echo, with the nulls sent as empty strings.
      w.deal(null, null);
      fail();
    } catch (IntexWrapParseException ex) {
      assertEquals("wcmo_deal: no input", ex.getMessage());
      assertEcho(ex.getDataOut(), "wcmo_deal", "", "", "");
    }
  }

  @Test
  public void dealAnalyticsRunOnALoadedDeal() throws IntexWrapException
  {
    // The analytics below need the deal loaded first; dealNotLoadedNeedsReload shows the failure
    // when it is not.
    w.deal("D", null);
    assertEcho(w.cashflow("D", "A1", "s", "e", "p"), "wcmo_cashflow", "", "D", "A1", "s", "e", "p");
    assertEcho(w.stats("D", "b", "st", "c"), "wcmo_stats", "", "D", "b", "st", "c");
    assertEcho(w.collat("D", "ab"), "wcmo_collat", "", "D", "ab");
    assertEcho(w.abs_summary("D", "cols"), "wcmo_abs_summary", "", "D", "cols");
    assertEcho(w.propinfo("D", "cfg"), "wcmo_propinfo", "", "D", "cfg");
    assertEcho(w.remittance("D", "cfg"), "wcmo_remittance", "", "D", "cfg");
    assertEcho(w.portf_setup("pa", "D"), "wcmo_portf_setup", "", "pa", "D");
    assertEcho(w.callpro("D", "arg", "c"), "wcmo_callpro", "", "D", "arg", "c");
    assertEcho(w.history("D", "cus"), "wcmo_history", "", "D", "cus");
    assertEcho(w.trigseries("D", "t", "c"), "wcmo_trigseries", "", "D", "t", "c");
    assertEcho(w.collcf("D", "chg", "c"), "wcmo_collcf", "", "D", "chg", "c");
    assertEcho(w.collars("D", "ab"), "wcmo_collars", "", "D", "ab");
    // extinfo and create_cdu echo without the leading empty argument that the other deal calls
    // carry.
    assertEcho(w.extinfo("D"), "wcmo_extinfo", "D");
    assertEcho(w.create_cdu("abs", "D", "c", "l", "t"), "wcmo_create_cdu", "abs", "D", "c", "l", "t");
    assertEcho(w.breakeven_analysis("D", "c", "t", "b", "a"), "wcmo_breakeven_analysis", "", "D", "c", "t", "b", "a");
    assertEcho(w.collat_split("D", "ab"), "wcmo_collat_split", "", "D", "ab");
    assertEcho(w.fitch_breakevens("D", "c", "t", "m", "d"), "wcmo_fitch_breakevens", "", "D", "c", "t", "m", "d");
    assertEcho(w.modify_deal_collat("D", "ab"), "wcmo_modify_deal_collat", "", "D", "ab");
    assertEcho(w.replace_collat("D", "ab"), "wcmo_replace_collat", "", "D", "ab");
  }

  @Test
  public void engineQueriesForwardTheirArguments() throws IntexWrapException
  {
    // database_tree, dbstatus, vector_product, vector_elements, socket, interrogate_thread and
    // idsys send only their own arguments; the rest put an empty string first.
    assertEcho(w.database_tree("tt", "req"), "wcmo_database_tree", "tt", "req");
    assertEcho(w.business_date_adj("dd"), "wcmo_business_date_adj", "", "dd");
    assertEcho(w.dbstatus("tt"), "wcmo_dbstatus", "tt");
    assertEcho(w.portf_strat_entry("le", "c"), "wcmo_portf_strat_entry", "", "le", "c");
    assertEcho(w.moodybet("ds", "cs", "ts", "bs", "dw"), "wcmo_moodybet", "", "ds", "cs", "ts", "bs", "dw");
    assertEcho(w.vector_product("cs"), "wcmo_vector_product", "cs");
    assertEcho(w.interpolate("c", "iv"), "wcmo_interpolate", "", "c", "iv");
    assertEcho(w.deal_info("ds", "cf"), "wcmo_deal_info", "", "ds", "cf");
    assertEcho(w.set_script("scr", "job"), "wcmo_set_script", "", "scr", "job");
    assertEcho(w.convert_rate_curve("rc", "of"), "wcmo_convert_rate_curve", "", "rc", "of");
    assertEcho(w.uexp_catalog("ab", "tab"), "wcmo_uexp_catalog", "", "ab", "tab");
    assertEcho(w.vector_elements("c"), "wcmo_vector_elements", "c");
    assertEcho(w.set_asset_data("ad", "af"), "wcmo_set_asset_data", "", "ad", "af");
    assertEcho(w.ucollat_subset_catalog("ucd", "aod"), "wcmo_ucollat_subset_catalog", "", "ucd", "aod");
    assertEcho(w.get_cf_events("jobs"), "wcmo_get_cf_events", "", "jobs");
    assertEcho(w.waterfall_report("wr"), "wcmo_waterfall_report", "", "wr");
    assertEcho(w.cluster_collat("cl"), "wcmo_cluster_collat", "", "cl");
    assertEcho(w.socket("sr"), "wcmo_socket", "sr");
    assertEcho(w.interrogate_thread("it"), "wcmo_interrogate_thread", "it");
    assertEcho(w.idsys("id"), "wcmo_idsys", "id");
  }

  @Test
  public void dateAndPriceHelpers()
  {
    // ACT/360 counts actual days: 2024 is a leap year, so Jan 31 to Feb 29 is 29 days, plus 1 to
    // Mar 1 gives 30.
    assertEquals(30, w.daycount("ACT/360", 20240131, 20240301));
    // 30/360 treats every month as 30 days: start day 31 becomes 30, so 2*30 + (1 - 30) = 31.
    assertEquals(31, w.daycount("30/360", 20240131, 20240301));
    // The third argument picks the unit: 1 counts whole months, giving 13 because Mar 14 2025
    // falls one day short of the 14th month after Jan 15 2024. Unit 2 counts whole years, giving
    // 1.
    assertEquals(13, IntexWrap.YyyyMmDd_diff(20240115, 20250314, 1));
    assertEquals(1, IntexWrap.YyyyMmDd_diff(20240115, 20250314, 2));
    // Unit 3 yields -1 rather than a count.
    assertEquals(-1, IntexWrap.YyyyMmDd_diff(20240115, 20250314, 3));
    StringBuffer out = new StringBuffer();
    // price_format converts both ways. 99-16 is 99 and 16/32, so 99.5. For 99.03, 0.03*32 = 0.96
    // thirty-seconds, shown as 99-01, so the fraction rounds to whole thirty-seconds. A return of
    // 0 means success.
    assertEquals(0, IntexWrap.price_format("99-16", null, out));
    assertEquals("99.5", out.toString());
    out.setLength(0);
    assertEquals(0, IntexWrap.price_format("99.03", null, out));
    assertEquals("99-01", out.toString());
    out.setLength(0);
    // A malformed price returns nonzero and leaves the output buffer empty.
    assertTrue(IntexWrap.price_format("99-x", null, out) != 0);
    assertEquals("", out.toString());
  }

  @Test
  public void dllVersionNamesTheLibrary()
  {
    // With no argument dll_version names the loaded library; with an argument it checks against
    // that name, and a longer string does not match.
    String version = IntexWrap.dll_version();
    assertTrue(version.length() > 0);
    assertTrue(IntexWrap.dll_version(version));
    assertTrue(!IntexWrap.dll_version(version + ".9"));
  }

  @Test
  public void unknownHandleNeedsReinit()
  {
    String open = w.InstanceHandle;
    // A handle in the right format that the engine does not know; both analytics and deal loading
    // must ask for a new instance.
    w.InstanceHandle = "INSTANCE_HANDLE=999999\n";
    try {
      w.cashflow("D", null, null, null, null);
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapReinitException.class, ex.getClass());
    }
    try {
      w.deal("D", null);
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapReinitException.class, ex.getClass());
    }
    // Restores the real handle so close() ends the instance this test opened.
    w.InstanceHandle = open;
  }

  @Test
  public void dealNotLoadedNeedsReload()
  {
    try {
      // OTHER was never passed to deal, so the failure asks for a reload and names the deal in its
      // message.
      w.cashflow("OTHER", "A1", null, null, null);
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapReloadException.class, ex.getClass());
      assertEquals("OTHER not loaded", ex.getMessage());
    }
  }

  @Test
  public void otherFailureIsPlain()
  {
    try {
      // Null input matches neither the reinit case nor the reload case, so it falls back to the
      // base class with the engine's message.
      w.cashflow(null, null, null, null, null);
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapException.class, ex.getClass());
      assertEquals("wcmo_cashflow: no input", ex.getMessage());
    }
  }
}
