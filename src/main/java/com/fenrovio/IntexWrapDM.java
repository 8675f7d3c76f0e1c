/*
 * Forwards deal, dealpipe, licensing, datafile and CDX requests to static native functions, with
 * one public method for each native entry point. Each public method runs the same sequence. It
 * refuses to run while the inherited InstanceHandle is null and turns null String arguments into
 * empty strings. It then calls the native function with the handle as the first argument. On a
 * nonzero status it sorts the failure through error_requires_reinit and then error_requires_reload
 * before throwing. On success, most methods return the text the native side appended to a result
 * buffer. The only inherited state they read is InstanceHandle and NoInstanceErrMsg.
 */
package com.fenrovio;

/**
 * Declares no fields of its own, so each method depends on the handle held by IntexWrap; while
 * that handle is null, every call fails with IntexWrapReinitException before any native code runs.
 */
public class IntexWrapDM
  extends IntexWrap
{
  /**
   * Hands the output buffer straight to the IntexWrap constructor; any IntexWrapException raised
   * there propagates unchanged, so no half-built wrapper is returned.
   */
  public IntexWrapDM(StringBuffer output)
    throws IntexWrapException
  {
    super(output);
  }

  /**
   * Variant that names both native library paths and passes them, together with the output buffer,
   * to the superclass in the order received.
   */
  public IntexWrapDM(String path_to_dll,
                      String API_path_to_dll,
                      StringBuffer output)
    throws IntexWrapException
  {
    super(path_to_dll,
          API_path_to_dll,
          output);
  }

  // DM Object API Interface
  // -----------------------

  private static native int wcmo_make_bond_split(String Instance,
                                                 String args,
                                                 StringBuffer return_string,
                                                 StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates a bond split report.
  //
  public String make_bond_split(String args)
    throws IntexWrapException
  {
    // Both buffers start empty, so a native call that reports success without appending anything
    // makes the method return "" rather than null.
    StringBuffer return_string = new StringBuffer("");
    // Holds the native error text; it is read only after a nonzero status and becomes the message
    // of whichever exception is thrown.
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Runs before the native call because the handle is the first argument to every entry point;
    // with this check a null handle never reaches native code.
    if(InstanceHandle == null)
    {
      // Uses the same exception type that a failed call raises when error_requires_reinit is true,
      // so callers see a missing instance and a reinit-class failure the same way.
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // Zero is the only success status; any other value, such as 1 or -1, takes the error branch, and
  // return_string is then never read.
  if(wcmo_make_bond_split(InstanceHandle, args, return_string, c_API_Err_Msg) != 0)
  {
    // The reinit test runs first, so an error that would pass both tests surfaces as
    // IntexWrapReinitException, never as a reload exception.
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    // Consulted only when reinit is not required; both tests take no arguments and run right after
    // the failed call, with no other native call in between.
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Fallback for an error that needs neither reinit nor reload; the message is whatever the
    // native side wrote, which is "" if it wrote nothing.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Copies the buffer into a String, so the caller never holds the StringBuffer the native code
    // filled.
    return return_string.toString();
  }

  /**
   * Takes five positional strings after the handle; the Java side passes them through in order
   * without checking their content.
   */
  private static native int wcmo_make_bond_split_forecasted(String Instance,
                                                            String arg1,
                                                            String arg2,
                                                            String arg3,
                                                            String arg4,
                                                            String arg5,
                                                            StringBuffer return_string,
                                                            StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates a forecasted bond split report.
  //
  public String make_bond_split_forecasted(String arg1,
                                           String arg2,
                                           String arg3,
                                           String arg4,
                                           String arg5)
    throws IntexWrapException
  {
    // Output buffer for the forecasted report; it stays empty unless the native call appends to
    // it.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Same guard as the other entry points; it throws before any argument is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(arg1 == null) arg1 = "";
    // Each argument is replaced on its own; for example, ("a", null, null, null, null) reaches
    // native code as "a" followed by four empty strings.
    if(arg2 == null) arg2 = "";
    if(arg3 == null) arg3 = "";
    if(arg4 == null) arg4 = "";
    if(arg5 == null) arg5 = "";


  // All five are plain strings, so the order here must match the declaration; a swap would still
  // compile and would silently pass values into the wrong slots.
  if(wcmo_make_bond_split_forecasted(InstanceHandle, arg1, arg2, arg3, arg4, arg5, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Reached only when neither reclassification applies; the error buffer supplies the message.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns whatever text the forecasted run appended, or "" if it appended none.
    return return_string.toString();
  }

  /**
   * Six option strings follow the handle; because each is typed as String, numeric or flag values
   * must already be formatted as text by the caller.
   */
  private static native int wcmo_run_tax_forecasted(String Instance,
                                                    String length,
                                                    String b95_deal,
                                                    String b92_deal,
                                                    String sdsc_deal,
                                                    String fractional_losses,
                                                    String calc_tax_3b,
                                                    StringBuffer return_string,
                                                    StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates forecasted tax information.
  //
  public String run_tax_forecasted(String length,
                                   String b95_deal,
                                   String b92_deal,
                                   String sdsc_deal,
                                   String fractional_losses,
                                   String calc_tax_3b)
    throws IntexWrapException
  {
    // Starts empty so that a successful run that writes nothing yields an empty result.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // A null handle stops the call here, before any of the six options is inspected.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(length == null) length = "";
    // Unset options are passed as empty strings, not dropped, so the native call always receives
    // exactly six option arguments.
    if(b95_deal == null) b95_deal = "";
    if(b92_deal == null) b92_deal = "";
    if(sdsc_deal == null) sdsc_deal = "";
    if(fractional_losses == null) fractional_losses = "";
    if(calc_tax_3b == null) calc_tax_3b = "";


  // length goes first and calc_tax_3b last, matching the order of the native declaration.
  if(wcmo_run_tax_forecasted(InstanceHandle, length, b95_deal, b92_deal, sdsc_deal, fractional_losses, calc_tax_3b, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Generic failure when the error needs neither reinit nor reload.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // The forecasted tax text is returned only on a zero status.
    return return_string.toString();
  }

  /**
   * Shorter tax entry point taking only length and fractional_losses, without the per-deal strings
   * of the forecasted form.
   */
  private static native int wcmo_run_tax(String Instance,
                                         String length,
                                         String fractional_losses,
                                         StringBuffer return_string,
                                         StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates tax information.
  //
  public String run_tax(String length,
                        String fractional_losses)
    throws IntexWrapException
  {
    // Result buffer for the non-forecasted tax output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Same handle guard as run_tax_forecasted, so both tax calls fail the same way before
    // initialization.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(length == null) length = "";
    // The second and last option; as with length, null becomes "".
    if(fractional_losses == null) fractional_losses = "";


  // Two options after the handle; fractional_losses is in the same position relative to length as
  // in the declaration.
  if(wcmo_run_tax(InstanceHandle, length, fractional_losses, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Plain IntexWrapException for errors outside the reinit and reload categories.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the tax text; an empty string means the native side appended nothing.
    return return_string.toString();
  }

  /**
   * Takes a single free-form argument string; any parsing of its contents happens in native code.
   */
  private static native int wcmo_price_residual_cashflow(String Instance,
                                                         String args,
                                                         StringBuffer return_string,
                                                         StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates and prices the residual cashflow.
  //
  public String price_residual_cashflow(String args)
    throws IntexWrapException
  {
    // Result buffer for the residual cashflow output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Checked before args is touched, so a null handle fails even when args is also null.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // One argument after the handle; a nonzero status skips the return below.
  if(wcmo_price_residual_cashflow(InstanceHandle, args, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Native error text becomes the message unchanged.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // On success the priced cashflow text is returned as produced.
    return return_string.toString();
  }

  /**
   * Same one-string shape as price_residual_cashflow; only the entry point called differs.
   */
  private static native int wcmo_make_bloomberg_data(String Instance,
                                                     String args,
                                                     StringBuffer return_string,
                                                     StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Generates output in bloomberg data file format.
  //
  public String make_bloomberg_data(String args)
    throws IntexWrapException
  {
    // Result text for the data file content.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard shared with all methods in this class.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // A null args was already turned into "", so the native side always receives a non-null argument
  // string.
  if(wcmo_make_bloomberg_data(InstanceHandle, args, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Errors that need neither reinit nor reload end here.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the generated data text, possibly empty.
    return return_string.toString();
  }

  /**
   * Signature query taking one argument string; its result comes back through return_string like
   * the report calls.
   */
  private static native int wcmo_signature(String Instance,
                                           String args,
                                           StringBuffer return_string,
                                           StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Returns the object signature.
  //
  public String signature(String args)
    throws IntexWrapException
  {
    // Holds the signature text the native side writes.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Without an instance there is nothing to query, so this throws before the native call.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // Null args was normalized to "", so calling signature(null) and signature("") send the same
  // input.
  if(wcmo_signature(InstanceHandle, args, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Plain failure once reinit and reload have been ruled out.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Signature text, or "" if none was appended.
    return return_string.toString();
  }

  // DealPipe Objects Interface
  // --------------------------

  private static native int wcmo_dealpipe_settings(String Instance,
                                                   String id,
                                                   String args,
                                                   String value,
                                                   StringBuffer return_string,
                                                   StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Applies settings records to the dealpipe.
  //
  public String dealpipe_settings(String args)
    throws IntexWrapException
  {
    // id is fixed to "" here; among these methods, only calc_stated_maturity takes an id from its
    // caller.
    String id = "";
    // value is likewise fixed to ""; only args comes from the caller.
    String value = "";
    // Collects whatever the settings call reports back.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // The dealpipe calls need the same live instance as the report calls.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // The three strings are passed as id, args, value, the order the native declaration lists them.
  if(wcmo_dealpipe_settings(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Settings failures outside the reinit and reload categories use the base exception.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the settings records.
    return return_string.toString();
  }

  /**
   * Unlike the dealpipe calls, id here is supplied by the caller, together with four performance
   * values passed as text.
   */
  private static native int wcmo_calc_stated_maturity(String Instance,
                                                      String id,
                                                      String cpr_v,
                                                      String cdr_v,
                                                      String sev_v,
                                                      String max_seasoning_assumed_v,
                                                      StringBuffer return_string,
                                                      StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Returns the stated maturity of a deal based on the supplied performance values.
  //
  public String calc_stated_maturity(String id,
                                     String cpr_v,
                                     String cdr_v,
                                     String sev_v,
                                     String max_seasoning_assumed_v)
    throws IntexWrapException
  {
    // Result buffer for the computed maturity.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Rejects the call before any of the five inputs is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(id == null) id = "";
    // Performance values stay strings end to end; for example, cpr_v = "6" is sent as the
    // characters "6", and null is sent as "".
    if(cpr_v == null) cpr_v = "";
    if(cdr_v == null) cdr_v = "";
    if(sev_v == null) sev_v = "";
    if(max_seasoning_assumed_v == null) max_seasoning_assumed_v = "";


  // The order is id, cpr_v, cdr_v, sev_v, then max_seasoning_assumed_v, the same as in the
  // declaration.
  if(wcmo_calc_stated_maturity(InstanceHandle, id, cpr_v, cdr_v, sev_v, max_seasoning_assumed_v, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for a maturity error that needs no reinit or reload.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the maturity text exactly as the native side formatted it.
    return return_string.toString();
  }

  /**
   * Shares the id, args, value form with the other dealpipe entry points.
   */
  private static native int wcmo_dealpipe_read(String Instance,
                                               String id,
                                               String args,
                                               String value,
                                               StringBuffer return_string,
                                               StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Reads a deal into the dealpipe.
  //
  public String dealpipe_read(String args)
    throws IntexWrapException
  {
    // Constant empty id; the caller controls only args.
    String id = "";
    // Constant empty value for this read.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // Reads through the instance handle, so repeated reads on one object all go to the same native
  // instance.
  if(wcmo_dealpipe_read(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Read failures that need no reinit or reload surface as the base exception.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the read reply text.
    return return_string.toString();
  }

  /**
   * Write counterpart to dealpipe_read, with the same three-string layout.
   */
  private static native int wcmo_dealpipe_write(String Instance,
                                                String id,
                                                String args,
                                                String value,
                                                StringBuffer return_string,
                                                StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Writes a deal in the dealpipe to a file.
  //
  public String dealpipe_write(String args)
    throws IntexWrapException
  {
    // id is not taken from the caller in this method.
    String id = "";
    // value is not taken from the caller either.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // args is the only variable input; id and value are always "".
  if(wcmo_dealpipe_write(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for write failures outside the other two categories.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the write.
    return return_string.toString();
  }

  /**
   * Release entry point with the same argument layout as read and write.
   */
  private static native int wcmo_dealpipe_free(String Instance,
                                               String id,
                                               String args,
                                               String value,
                                               StringBuffer return_string,
                                               StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Releases a deal in the dealpipe.
  //
  public String dealpipe_free(String args)
    throws IntexWrapException
  {
    // Fixed empty id.
    String id = "";
    // Fixed empty value.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // The handle was checked above, so this call always receives a non-null instance.
  if(wcmo_dealpipe_free(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for release failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the release.
    return return_string.toString();
  }

  /**
   * Query entry point; the value slot is still an input parameter even though this method reads a
   * value.
   */
  private static native int wcmo_dealpipe_get_infoval(String Instance,
                                                      String id,
                                                      String args,
                                                      String value,
                                                      StringBuffer return_string,
                                                      StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Queries the dealpipe for an info value.
  //
  public String dealpipe_get_infoval(String args)
    throws IntexWrapException
  {
    // Fixed empty id; what to look up comes only through args.
    String id = "";
    // Fixed empty value, since the result arrives in return_string.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // The queried info value is written to return_string, not to the value argument.
  if(wcmo_dealpipe_get_infoval(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for query failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the info value as text, or "" if none was written.
    return return_string.toString();
  }

  /**
   * Setter counterpart to dealpipe_get_infoval with the same layout.
   */
  private static native int wcmo_dealpipe_set_infoval(String Instance,
                                                      String id,
                                                      String args,
                                                      String value,
                                                      StringBuffer return_string,
                                                      StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Sets an info value in the dealpipe.
  //
  public String dealpipe_set_infoval(String args)
    throws IntexWrapException
  {
    // Fixed empty id.
    String id = "";
    // value is also fixed to "", so whatever is being set has to travel inside args.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // Same argument order as the getter: id, args, value.
  if(wcmo_dealpipe_set_infoval(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for setter failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns whatever reply the native setter produced.
    return return_string.toString();
  }

  /**
   * Copy entry point in the same id, args, value form.
   */
  private static native int wcmo_dealpipe_copy(String Instance,
                                               String id,
                                               String args,
                                               String value,
                                               StringBuffer return_string,
                                               StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Copies a deal in the dealpipe.
  //
  public String dealpipe_copy(String args)
    throws IntexWrapException
  {
    // Fixed empty id.
    String id = "";
    // Fixed empty value.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // What is copied is described entirely by args.
  if(wcmo_dealpipe_copy(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for copy failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the copy.
    return return_string.toString();
  }

  /**
   * Group merge entry point with a handle, three strings and the two buffers.
   */
  private static native int wcmo_dealpipe_merge_group(String Instance,
                                                      String args,
                                                      String id,
                                                      String value,
                                                      StringBuffer return_string,
                                                      StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Merges groups of loans.
  //
  public String dealpipe_merge_group(String args)
    throws IntexWrapException
  {
    // id and value are constants; only the caller's args changes from call to call.
    String id = "";
    String value = "";
    // Result buffer for the merge reply.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard identical to the other dealpipe methods.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // Passed in the order id, args, value, the same as the other dealpipe calls.
  if(wcmo_dealpipe_merge_group(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for merge failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the merge reply text.
    return return_string.toString();
  }

  /**
   * Split counterpart to the group merge, with the same parameter list.
   */
  private static native int wcmo_dealpipe_split_group(String Instance,
                                                      String args,
                                                      String id,
                                                      String value,
                                                      StringBuffer return_string,
                                                      StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Splits groups of loans.
  //
  public String dealpipe_split_group(String args)
    throws IntexWrapException
  {
    // Constant empty id.
    String id = "";
    // Constant empty value.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // Call order is id, args, value, matching dealpipe_merge_group.
  if(wcmo_dealpipe_split_group(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for split failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the split reply text.
    return return_string.toString();
  }

  /**
   * gmc split entry point, declared like the other two group operations.
   */
  private static native int wcmo_dealpipe_split_gmc(String Instance,
                                                    String args,
                                                    String id,
                                                    String value,
                                                    StringBuffer return_string,
                                                    StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Splits a group of loans with different gmcs.
  //
  public String dealpipe_split_gmc(String args)
    throws IntexWrapException
  {
    // Constant empty id.
    String id = "";
    // Constant empty value.
    String value = "";
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";

  // Same id, args, value order as the other group operations.
  if(wcmo_dealpipe_split_gmc(InstanceHandle, id, args, value, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for gmc split failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the gmc split reply text.
    return return_string.toString();
  }

  /**
   * Takes an int record index and returns only a status and error text; this entry point has no
   * result buffer.
   */
  private static native int wcmouser_set_passthru(String Instance,
                                                  int RecIndex,
                                                  String UserArg,
                                                  StringBuffer c_API_Err_Msg);
    // Sets a pass-through user argument at the given record index; always returns an empty string.
  public String set_passthru(int RecIndex,
                             String UserArg)
    throws IntexWrapException
  {
    // Only an error buffer is needed because the native call produces no output text.
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // The handle is checked even though no result is read, so a null instance still fails before
    // native code.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(UserArg == null) UserArg = "";


  // RecIndex is passed unchanged; Java does no range check, including for negative values.
  if(wcmouser_set_passthru(InstanceHandle, RecIndex, UserArg, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for pass-through failures outside the reinit and reload categories.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    return "";
  }

  /**
   * Here the record index follows the argument string, the reverse of set_passthru; the public
   * method keeps this same order.
   */
  private static native int wcmo_user_function(String Instance,
                                               String args,
                                               int RecIndex,
                                               StringBuffer return_string,
                                               StringBuffer c_API_Err_Msg);
    // Calls the user function with the given arguments and record index.
  public String user_function(String args,
                              int RecIndex)
    throws IntexWrapException
  {
    // Receives the user function's output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard shared with set_passthru, so both user hooks need a live instance.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // args is normalized, but RecIndex is an int and goes through as given.
  if(wcmo_user_function(InstanceHandle, args, RecIndex, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for user function failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the user function output, possibly "".
    return return_string.toString();
  }

  // Licensing Interface
  // -------------------

  private static native int wcmo_CheckKeyCode(String Instance,
                                              String KeyCode,
                                              StringBuffer return_string,
                                              StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Checks the license key code.
  //
  public String CheckKeyCode(String KeyCode)
    throws IntexWrapException
  {
    // Result buffer for the license check reply.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Even a license check needs a live instance handle.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(KeyCode == null) KeyCode = "";


  // A null key code is sent as "", so a missing key reaches the native check instead of failing in
  // Java.
  if(wcmo_CheckKeyCode(InstanceHandle, KeyCode, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // A rejected key that needs neither reinit nor reload surfaces as the base exception.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the key check.
    return return_string.toString();
  }

  // Ability Interface
  // -----------------

  private static native int wcmo_cluster_loans_into_pools(String Instance,
                                                          String args,
                                                          StringBuffer return_string,
                                                          StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Clusters loans into pools.
  //
  public String cluster_loans_into_pools(String args)
    throws IntexWrapException
  {
    // Result buffer for the pool assignment output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard shared by the Ability calls.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(args == null) args = "";


  // Clustering options travel only inside args; the Java side adds nothing.
  if(wcmo_cluster_loans_into_pools(InstanceHandle, args, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for clustering failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the clustering output text.
    return return_string.toString();
  }

  /**
   * The expression is the only input; the Java side passes it through without parsing it.
   */
  private static native int wcmo_convert_datafile_given_expression(String Instance,
                                                                   String expr,
                                                                   StringBuffer return_string,
                                                                   StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Converts the data file using the given expression.
  //
  public String convert_datafile_given_expression(String expr)
    throws IntexWrapException
  {
    // Receives the converted output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Rejects the call before the expression is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(expr == null) expr = "";


  // A null expression is sent as "", not as a missing argument.
  if(wcmo_convert_datafile_given_expression(InstanceHandle, expr, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for conversion failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the conversion output text.
    return return_string.toString();
  }

  /**
   * The only input is a cycle date passed as text; Java does no date parsing or validation.
   */
  private static native int wcmo_get_datafile_fields(String Instance,
                                                     String input_cycle_date,
                                                     StringBuffer return_string,
                                                     StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Returns the data file fields.
  //
  public String get_datafile_fields(String input_cycle_date)
    throws IntexWrapException
  {
    // Receives the field list text.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard shared with the other datafile calls.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(input_cycle_date == null) input_cycle_date = "";


  // A null date is sent as "", like any other unset string.
  if(wcmo_get_datafile_fields(InstanceHandle, input_cycle_date, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for field query failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the field list as produced by native code.
    return return_string.toString();
  }

  // Factor Interface
  // ----------------

  private static native int wcmo_replace_in_collat_rec(String Instance,
                                                       String RecType,
                                                       String InputRecord,
                                                       StringBuffer return_string,
                                                       StringBuffer c_API_Err_Msg);
    // Replaces values in a collateral record of the given type.
  public String replace_in_collat_rec(String RecType,
                                      String InputRecord)
    throws IntexWrapException
  {
    // Result buffer for the updated record.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard before either input is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(RecType == null) RecType = "";
    // Each input is normalized separately, so either may arrive empty while the other holds data.
    if(InputRecord == null) InputRecord = "";


  // RecType comes before InputRecord, matching the declaration.
  if(wcmo_replace_in_collat_rec(InstanceHandle, RecType, InputRecord, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for replacement failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the native reply to the replacement.
    return return_string.toString();
  }

  // Datafile Services (CDX)
  // -----------------------

  private static native int wcmo_create_cdx_header(String Instance,
                                                   String Header,
                                                   StringBuffer return_string,
                                                   StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Creates a CDX header record.
  //
  public String create_cdx_header(String Header)
    throws IntexWrapException
  {
    // Receives the created header record text.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard shared by all the CDX calls.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(Header == null) Header = "";


  // The header string is the only input; null was already turned into "".
  if(wcmo_create_cdx_header(InstanceHandle, Header, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for header creation failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the header record text.
    return return_string.toString();
  }

  /**
   * The read, filter and change entry points share this signature, each taking a header string as
   * its only input.
   */
  private static native int wcmo_read_cdx(String Instance,
                                          String Header,
                                          StringBuffer return_string,
                                          StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Queries a CDX datasource.
  //
  public String read_cdx(String Header)
    throws IntexWrapException
  {
    // Receives the data the query returns.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // A null handle stops the read before native code.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(Header == null) Header = "";


  // The query is described entirely by the header string.
  if(wcmo_read_cdx(InstanceHandle, Header, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for read failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the query result text.
    return return_string.toString();
  }

  /**
   * Same one-header layout as wcmo_read_cdx.
   */
  private static native int wcmo_filter_cdx(String Instance,
                                            String Header,
                                            StringBuffer return_string,
                                            StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Filters a CDX datasource.
  //
  public String filter_cdx(String Header)
    throws IntexWrapException
  {
    // Receives the filtered output.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard before the header is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(Header == null) Header = "";


  // Filter criteria travel only in the header string.
  if(wcmo_filter_cdx(InstanceHandle, Header, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for filter failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the filtered text.
    return return_string.toString();
  }

  /**
   * Same one-header layout; only the entry point differs from read and filter.
   */
  private static native int wcmo_change_cdx(String Instance,
                                            String Header,
                                            StringBuffer return_string,
                                            StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Updates data for a CDX request.
  //
  public String change_cdx(String Header)
    throws IntexWrapException
  {
    // Receives the native reply to the change.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // A change request without an instance fails here, not in native code.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(Header == null) Header = "";


  // The header string carries both the target and the new data.
  if(wcmo_change_cdx(InstanceHandle, Header, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for change failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the change reply text.
    return return_string.toString();
  }

  /**
   * Two-string form: an action string followed by the input record.
   */
  private static native int wcmo_build_cdx_rec(String Instance,
                                               String BuildRecAct,
                                               String InputRec,
                                               StringBuffer return_string,
                                               StringBuffer c_API_Err_Msg);
  //
  // Brief Description: Finds or builds a CDX record.
  //
  public String build_cdx_rec(String BuildRecAct,
                              String InputRec)
    throws IntexWrapException
  {
    // Receives the found or built record.
    StringBuffer return_string = new StringBuffer("");
    StringBuffer c_API_Err_Msg = new StringBuffer("");

    // Guard before either string is normalized.
    if(InstanceHandle == null)
    {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }

    // Check conversions to string
    if(BuildRecAct == null) BuildRecAct = "";
    // InputRec is normalized on its own, so an empty record can be passed with a non-empty action.
    if(InputRec == null) InputRec = "";


  // BuildRecAct comes first and InputRec second, matching the declaration.
  if(wcmo_build_cdx_rec(InstanceHandle, BuildRecAct, InputRec, return_string, c_API_Err_Msg) != 0)
  {
    if(error_requires_reinit())
      throw new IntexWrapReinitException(c_API_Err_Msg.toString());
    if(error_requires_reload())
      throw new IntexWrapReloadException(c_API_Err_Msg.toString());
    // Base exception for record build failures.
    throw new IntexWrapException(c_API_Err_Msg.toString());
  }

    // Returns the record text the native side produced.
    return return_string.toString();
  }

}
