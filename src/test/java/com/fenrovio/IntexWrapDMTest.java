/*
 * Exercises IntexWrapDM against an engine that answers each call with its native function name and
 * arguments as FUNCTION and ARGn lines, so most tests compare a method's returned text using
 * assertEcho. Each test gets a fresh instance from open() and ends it in close(), so tests share
 * no handle. The tests also pin down how failures are classed: missing input gives a plain
 * IntexWrapException, an unknown handle gives IntexWrapReinitException, and a null handle gives
 * IntexWrapReinitException carrying NoInstanceErrMsg.
 */
package com.fenrovio;

import static com.fenrovio.Echo.assertEcho;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IntexWrapDMTest
{
  /**
   * Fresh for each test; close() still calls exit() on it after errorsAreClassed has set its
   * handle to null.
   */
  private IntexWrapDM dm;

  @Before
  public void open() throws IntexWrapException
  {
    dm = new IntexWrapDM(new StringBuffer());
  }

  @After
  public void close() throws IntexWrapException
  {
    dm.exit();
  }

  @Test
  public void constructorWithPathsChecksThem() throws IntexWrapException
  {
    StringBuffer output = new StringBuffer();
    // The three-argument constructor writes its INSTANCE_HANDLE line into the supplied buffer, and
    // an existing readable directory lets it succeed.
    IntexWrapDM byPath = new IntexWrapDM("", System.getProperty("java.io.tmpdir"), output);
    assertTrue(output.toString().startsWith("INSTANCE_HANDLE="));
    byPath.exit();
    try {
      // A directory that does not exist must fail construction, and the message must name the path
      // so the caller can see which setting was wrong.
      new IntexWrapDM("", "/no/such/api/path", new StringBuffer());
      fail();
    } catch (IntexWrapException ex) {
      assertTrue(ex.getMessage().contains("/no/such/api/path"));
    }
  }

  @Test
  public void reportsForwardTheirArguments() throws IntexWrapException
  {
    // These report methods echo only the caller's arguments, with no leading empty argument,
    // unlike the dealpipe calls below.
    assertEcho(dm.make_bond_split("a"), "wcmo_make_bond_split", "a");
    assertEcho(dm.make_bond_split_forecasted("1", "2", "3", "4", "5"), "wcmo_make_bond_split_forecasted", "1", "2", "3", "4", "5");
    assertEcho(dm.run_tax_forecasted("l", "b95", "b92", "sd", "fl", "3b"), "wcmo_run_tax_forecasted", "l", "b95", "b92", "sd", "fl", "3b");
    assertEcho(dm.run_tax("l", "fl"), "wcmo_run_tax", "l", "fl");
    assertEcho(dm.price_residual_cashflow("a"), "wcmo_price_residual_cashflow", "a");
    assertEcho(dm.make_bloomberg_data("a"), "wcmo_make_bloomberg_data", "a");
    assertEcho(dm.signature("a"), "wcmo_signature", "a");
    // Null arguments reach the native call as empty strings, so ARG2 to ARG5 echo as "".
    assertEcho(dm.calc_stated_maturity("id", null, null, null, null), "wcmo_calc_stated_maturity", "id", "", "", "", "");
  }

  @Test
  public void dealPipeForwardsArgs() throws IntexWrapException
  {
    // Each dealpipe call echoes three arguments: an empty first one, the caller's input, then an
    // empty third.
    assertEcho(dm.dealpipe_settings("a"), "wcmo_dealpipe_settings", "", "a", "");
    assertEcho(dm.dealpipe_read("a"), "wcmo_dealpipe_read", "", "a", "");
    assertEcho(dm.dealpipe_write("a"), "wcmo_dealpipe_write", "", "a", "");
    assertEcho(dm.dealpipe_free("a"), "wcmo_dealpipe_free", "", "a", "");
    assertEcho(dm.dealpipe_get_infoval("a"), "wcmo_dealpipe_get_infoval", "", "a", "");
    assertEcho(dm.dealpipe_set_infoval("a"), "wcmo_dealpipe_set_infoval", "", "a", "");
    assertEcho(dm.dealpipe_copy("a"), "wcmo_dealpipe_copy", "", "a", "");
    assertEcho(dm.dealpipe_merge_group("a"), "wcmo_dealpipe_merge_group", "", "a", "");
    assertEcho(dm.dealpipe_split_group("a"), "wcmo_dealpipe_split_group", "", "a", "");
    assertEcho(dm.dealpipe_split_gmc("a"), "wcmo_dealpipe_split_gmc", "", "a", "");
  }

  @Test
  public void userFunctionSeesThePassthru() throws IntexWrapException
  {
    // set_passthru returns empty text on success, and the value stored under slot 3 is read back
    // by user_function as PASSTHRU.
    assertEquals("", dm.set_passthru(3, "kept"));
    // KeyVal is used here instead of assertEcho because this echo carries an extra PASSTHRU line
    // besides FUNCTION and the ARGn lines.
    KeyVal kv = new KeyVal(dm.user_function("f", 3));
    assertEquals("wcmo_user_function", kv.get("FUNCTION"));
    assertEquals("f", kv.get("ARG1"));
    assertEquals("3", kv.get("ARG2"));
    assertEquals("kept", kv.get("PASSTHRU"));
    try {
      // A negative slot is rejected with the base exception class, not with a reinit or reload
      // subclass.
      dm.set_passthru(-1, "x");
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapException.class, ex.getClass());
    }
  }

  @Test
  public void keyCodeIsRefused()
  {
    try {
      // Any key code is refused with the base exception, so a caller cannot treat this check as
      // passing.
      dm.CheckKeyCode("ANY-KEY");
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapException.class, ex.getClass());
    }
  }

  @Test
  public void loanAndDataFileServicesForwardTheirArguments() throws IntexWrapException
  {
    // Loan, data-file and CDX calls echo only the caller's arguments, with no empty first slot.
    assertEcho(dm.cluster_loans_into_pools("a"), "wcmo_cluster_loans_into_pools", "a");
    assertEcho(dm.convert_datafile_given_expression("x"), "wcmo_convert_datafile_given_expression", "x");
    assertEcho(dm.get_datafile_fields("20240101"), "wcmo_get_datafile_fields", "20240101");
    assertEcho(dm.replace_in_collat_rec("T", "R"), "wcmo_replace_in_collat_rec", "T", "R");
    assertEcho(dm.create_cdx_header("h"), "wcmo_create_cdx_header", "h");
    assertEcho(dm.read_cdx("h"), "wcmo_read_cdx", "h");
    assertEcho(dm.filter_cdx("h"), "wcmo_filter_cdx", "h");
    assertEcho(dm.change_cdx("h"), "wcmo_change_cdx", "h");
    assertEcho(dm.build_cdx_rec("act", "rec"), "wcmo_build_cdx_rec", "act", "rec");
  }

  @Test
  public void errorsAreClassed() throws IntexWrapException
  {
    try {
      // Null input to a dealpipe call fails as a plain exception whose message is the native name
      // followed by ": no input".
      dm.dealpipe_settings(null);
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapException.class, ex.getClass());
      assertEquals("wcmo_dealpipe_settings: no input", ex.getMessage());
    }
    // A well-formed handle that the engine does not know must raise IntexWrapReinitException,
    // which tells the caller to open a new instance.
    dm.InstanceHandle = "INSTANCE_HANDLE=999999\n";
    try {
      dm.signature("a");
      fail();
    } catch (IntexWrapException ex) {
      assertSame(IntexWrapReinitException.class, ex.getClass());
    }
    // With no handle at all, the reinit exception carries the fixed NoInstanceErrMsg text rather
    // than engine text.
    dm.InstanceHandle = null;
    try {
      dm.read_cdx("h");
      fail();
    } catch (IntexWrapReinitException ex) {
      assertEquals(dm.NoInstanceErrMsg, ex.getMessage());
    }
  }
}
