/*
 * Wraps a native library through JNI. Most public methods call one static native function that
 * fills two caller-side StringBuffers, one for output and one for error text, and turn a nonzero
 * native result into an exception. A constructor asks the native side for a new instance and keeps
 * the returned handle as a key=value line in InstanceHandle. Later calls pass that line as their
 * first argument, and exit releases it and sets the field back to null. Operation methods refuse
 * to run on a null handle and map null text arguments to empty strings. On failure they ask the
 * native side, through error_requires_reinit and then error_requires_reload, which exception
 * subclass to throw, so the lifecycle is construct, call operations, then exit, with finalize
 * calling exit as a fallback.
 */
package com.fenrovio;

public class IntexWrap {
  /**
   * Holds the text INSTANCE_HANDLE=<value> followed by a newline, built by a constructor from the
   * native init output, and passed verbatim as the handle argument of native calls. Null means no
   * live native instance: it starts null, stays null when init fails, and exit resets it after a
   * successful native exit. Every operation except daycount tests it before doing anything else.
   */
  protected String InstanceHandle=null;
  /**
   * Message carried by the reinit exception that operations throw when InstanceHandle is null; the
   * same text is used by all of them.
   */
  protected String NoInstanceErrMsg="Instance of com.fenrovio.IntexWrap class used after com.fenrovio.IntexWrap.exit() has been called.";

  static {
    // Runs once when the class is initialised, before any native method can be linked; if the
    // library cannot be found, loadLibrary throws UnsatisfiedLinkError and no method of the class
    // can be used.
    System.loadLibrary("IntexWrapJNI");
  }
  /**
   * The native entry points are static, so the Java objects hold no native pointer; which native
   * instance a call acts on is chosen only by the handle text passed in.
   */
  private static native int wcmo_init(String INPUT,String settings,StringBuffer output,StringBuffer error);
  /**
   * Asks the native side about the last error of the given handle, answering in output as
   * key=value text that KeyVal parses. Both error_requires_reload and error_requires_reinit make
   * this same call and read different keys from it.
   */
  private static native int wcmo_error_requires_reload(String INPUT,StringBuffer output,StringBuffer error);

  /**
   * Returns false only when the query succeeds and ERROR_REQUIRES_RELOAD holds a value other than
   * "1". The value "1", a null from get, or a nonzero query result all give true, so a state that
   * cannot be read counts as needing a reload. Example: output holding ERROR_REQUIRES_RELOAD=0
   * gives false; output without that key gives true.
   */
  protected boolean error_requires_reload() {
    StringBuffer output=new StringBuffer("");
    StringBuffer error=new StringBuffer("");
    if (wcmo_error_requires_reload(InstanceHandle, output, error) == 0) {
      KeyVal kv=new KeyVal(output.toString());
      String val=kv.get("ERROR_REQUIRES_RELOAD");
      if (val != null) {
        return val.equals("1");
      }
    }
    return true;
  }

  /**
   * Same query as error_requires_reload but reads ERROR_REQUIRES_REINIT, and differs on a missing
   * key. Here a null from get gives false, so an absent flag does not force a reinit. Only the
   * value "1" or a failed query gives true. Example: output without the key yields false, and the
   * operation methods then go on to test reload.
   */
  protected boolean error_requires_reinit() {
    StringBuffer output=new StringBuffer("");
    StringBuffer error=new StringBuffer("");
    if (wcmo_error_requires_reload(InstanceHandle, output, error) == 0) {
      KeyVal kv=new KeyVal(output.toString());
      String val=kv.get("ERROR_REQUIRES_REINIT");
      if (val != null) {
        return val.equals("1");
      }
      // A successful query without the key means the error is not of the reinit kind.
      return false;
    }
    // A nonzero query result means the native error state could not be read, and it is reported as
    // needing reinit. Because callers test reinit before reload, the reload query is not made in
    // this case.
    return true;
  }

  /**
   * Creates a native instance with no extra input and empty settings. The caller's output buffer
   * receives the init output and is also parsed here for INSTANCE_HANDLE. On a nonzero result the
   * native error text is thrown and the handle field stays null.
   */
  public IntexWrap(StringBuffer output) throws IntexWrapException {
    StringBuffer errbuf=new StringBuffer("");
    // KEYVAL_DELIM_ASCII=10 names ASCII 10, the line feed, as the key-value delimiter. That
    // matches the \n ending each line this class builds, such as the handle line and the
    // EXIT_ONLY_INSTANCE line.
    String INPUT="KEYVAL_DELIM_ASCII=10\n";
    if (wcmo_init(INPUT,"",output,errbuf) == 0) {
      KeyVal kv=new KeyVal(output.toString());
      // The handle is stored in the same key=value\n form in which it is sent. Later calls can
      // pass it as is, or append more lines to it as exit does, without reformatting. Example: an
      // init output with INSTANCE_HANDLE=7 stores INSTANCE_HANDLE=7 plus a newline.
      InstanceHandle="INSTANCE_HANDLE="+kv.get("INSTANCE_HANDLE")+"\n";
    } else {
      throw new IntexWrapException(errbuf.toString());
    }
  }

  /**
   * Like the no-argument constructor, but forwards caller input and settings to the native init.
   * Null for either is turned into an empty string first, so the native side receives a Java
   * string in every slot.
   */
  public IntexWrap(String INPUT,String settings,StringBuffer output) throws IntexWrapException {
    StringBuffer errbuf=new StringBuffer("");
    if (INPUT == null) {
      INPUT="";
    }
    if (settings == null) {
      settings="";
    }
    // The delimiter line is prefixed, so it precedes any caller lines in the key=value input. An
    // empty caller INPUT leaves exactly the one line the other constructor sends.
    INPUT="KEYVAL_DELIM_ASCII=10\n"+INPUT;
    if (wcmo_init(INPUT,settings,output,errbuf) == 0) {
      KeyVal kv=new KeyVal(output.toString());
      InstanceHandle="INSTANCE_HANDLE="+kv.get("INSTANCE_HANDLE")+"\n";
    } else {
      throw new IntexWrapException(errbuf.toString());
    }
  }
  /**
   * Native counterpart of wcmo_init; takes the handle line plus extra flags as its key=value input
   * and an empty settings string.
   */
  private static native int wcmo_exit(String INPUT,String settings,StringBuffer output,StringBuffer error); 
  /**
   * Returns the native exit output, or an empty string when the handle is already null. A second
   * call therefore makes no native call and returns "".
   */
  public String exit() throws IntexWrapException { // exits just this instance of class IntexWrap, NOT whole wrapper
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle != null) {
      // Appends EXIT_ONLY_INSTANCE=1 after the newline-ended handle line, giving a two-line
      // key=value input for the native exit.
      String INPUT=InstanceHandle+"EXIT_ONLY_INSTANCE=1\n";
      if (wcmo_exit(INPUT,"",output,errbuf) != 0) {
        throw new IntexWrapException(errbuf.toString());
      }
      // Cleared only after a zero result. If the native exit fails, the exception leaves the
      // handle set, so a later exit or finalize tries the native exit again.
      InstanceHandle=null;
    }
    return output.toString();
  }
  /**
   * Run by the garbage collector on an unreachable object. It calls exit to release a native
   * instance the caller never released, and catches and drops any wrapper exception that exit
   * throws.
   */
  protected void finalize() {
    try {
      exit();
    } catch (IntexWrapException ex) {
    }
  }
  /**
   * Each operation is a private static native function paired with a public method that checks the
   * handle, replaces nulls with empty strings and classifies failures.
   */
  private static native int wcmo_deal(String handle,String settings,String dealdata,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Differs from the other operations in its failure path. It asks only error_requires_reinit, and
   * when that is false it throws the parse exception carrying both the output and the error text,
   * so partial native output reaches the caller. The reload query is not made here.
   */
  public String deal(String dealdata,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    // Tested before the arguments are touched, so a call after exit fails with the reinit
    // exception and no native code runs.
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealdata == null) {
      dealdata="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    // The settings slot is passed as the empty string, so this public method gives callers no way
    // to set it per call. A zero native result returns the output text unparsed.
    if (wcmo_deal(InstanceHandle,"",dealdata,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else {
        throw new IntexWrapParseException(output.toString(),errbuf.toString());
      }
    }
  }
  private static native int wcmo_cashflow(String handle,String settings,String dealdata,String bondname,String startdate,String enddate,String period_delta,StringBuffer output,StringBuffer error);
  /**
   * Passes five text arguments after the handle and empty settings; each null becomes an empty
   * string first. The output buffer is fresh for each call, so the returned text holds only this
   * call's native output.
   */
  public String cashflow(String dealdata,String bondname,String startdate,String enddate,String period_delta) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealdata == null) {
      dealdata="";
    }
    if (bondname == null) {
      bondname="";
    }
    if (startdate == null) {
      startdate="";
    }
    if (enddate == null) {
      enddate="";
    }
    if (period_delta == null) {
      period_delta="";
    }
    if (wcmo_cashflow(InstanceHandle,"",dealdata,bondname,startdate,enddate,period_delta,output,errbuf) == 0) {
      return output.toString();
    } else {
      // Failure classification runs in a fixed order: reinit, then reload, then the plain wrapper
      // exception. Each test is its own native query, so a failure of neither kind costs two extra
      // native calls. Every branch reports the errbuf text of the failed operation, not of the
      // queries.
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }  
  private static native int wcmo_stats(String handle,String settings,String dealdata,String bondnm,String bondstats,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Same shape as cashflow with four text inputs after the handle and empty settings; a zero
   * result returns the native text as is.
   */
  public String stats(String dealdata,String bondnm,String bondstats,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealdata == null) {
      dealdata="";
    }
    if (bondnm == null) {
      bondnm="";
    }
    if (bondstats == null) {
      bondstats="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_stats(InstanceHandle,"",dealdata,bondnm,bondstats,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      // Shares the three-way classification used by the operations below: reinit exception, reload
      // exception, else plain wrapper exception with the native error text.
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  private static native int wcmo_collat(String handle,String settings,String dealdata,String abdata,StringBuffer output,StringBuffer error); 
  /**
   * Has the same parameters, in the same order, as collat_split further down, but calls a
   * different native entry point.
   */
  public String collat(String dealdata,String abdata) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealdata == null) {
      dealdata="";
    }
    if (abdata == null) {
      abdata="";
    }
    // Nonzero means failure; the error text for the exception comes from errbuf, not from output.
    if (wcmo_collat(InstanceHandle,"",dealdata,abdata,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  private static native int wcmo_abs_summary(String handle,String settings,String dealdata,String customcols,StringBuffer output,StringBuffer error); 
  /**
   * Two text inputs after the handle and empty settings; a null customcols is sent as an empty
   * string.
   */
  public String abs_summary(String dealdata,String customcols) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealdata == null) {
      dealdata="";
    }
    if (customcols == null) {
      customcols="";
    }
    if (wcmo_abs_summary(InstanceHandle,"",dealdata,customcols,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  private static native int wcmo_propinfo(String handle,String settings,String dealfile,String config,StringBuffer output,StringBuffer error);
  /**
   * Has the same parameter list as remittance below; only the native function differs.
   */
  public String propinfo(String dealfile,String config) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (config == null) {
      config="";
    }
    if (wcmo_propinfo(InstanceHandle,"",dealfile,config,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  
  private static native int wcmo_remittance(String handle,String settings,String dealfile,String config,StringBuffer output,StringBuffer error);
  /**
   * Same checks and failure mapping as propinfo, sending dealfile and config after the handle and
   * empty settings.
   */
  public String remittance(String dealfile,String config) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (config == null) {
      config="";
    }
    if (wcmo_remittance(InstanceHandle,"",dealfile,config,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * This native function has no settings slot. Its two text inputs follow the handle directly.
   */
  private static native int wcmo_database_tree(String handle,String treetype,String treerequest,StringBuffer output,StringBuffer error);
  /**
   * treetype takes the second native position that most other operations fill with an empty
   * settings string.
   */
  public String database_tree(String treetype,String treerequest) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (treetype == null) {
      treetype="";
    }
    if (treerequest == null) {
      treerequest="";
    }
    if (wcmo_database_tree(InstanceHandle,treetype,treerequest,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_business_date_adj(String handle,String settings,String datedata,StringBuffer output,StringBuffer error);
  /**
   * Single text input after the handle and empty settings; a null becomes an empty string before
   * the native call.
   */
  public String business_date_adj(String datedata) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (datedata == null) {
      datedata="";
    }
    if (wcmo_business_date_adj(InstanceHandle,"",datedata,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_dbstatus(String handle,String treetype,StringBuffer output,StringBuffer error);
  /**
   * Like database_tree, it sends treetype straight into the second native argument, with no
   * settings string.
   */
  public String dbstatus(String treetype) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (treetype == null) {
      treetype="";
    }
    if (wcmo_dbstatus(InstanceHandle,treetype,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_portf_setup(String handle,String settings,String portf_asset_data,String dealfile,StringBuffer output,StringBuffer error);
  /**
   * Sends the asset data text before dealfile, after the handle and empty settings.
   */
  public String portf_setup(String portf_asset_data,String dealfile) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (portf_asset_data == null) {
      portf_asset_data="";
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (wcmo_portf_setup(InstanceHandle,"",portf_asset_data,dealfile,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_callpro(String handle,String settings,String dealfile,String callpro_arg,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Three text inputs in native order dealfile, callpro_arg, cmbform; each null becomes an empty
   * string.
   */
  public String callpro(String dealfile,String callpro_arg,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (callpro_arg == null) {
      callpro_arg="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_callpro(InstanceHandle,"",dealfile,callpro_arg,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_history(String handle,String settings,String deal,String cusips,StringBuffer output,StringBuffer error);
  /**
   * Sends deal and cusips after the handle and empty settings; output is returned unparsed on a
   * zero result.
   */
  public String history(String deal,String cusips) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (cusips == null) {
      cusips="";
    }
    if (wcmo_history(InstanceHandle,"",deal,cusips,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_portf_strat_entry(String handle,String settings,String lookup_element,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Two text inputs, lookup_element then cmbform, after the handle and empty settings.
   */
  public String portf_strat_entry(String lookup_element,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (lookup_element == null) {
      lookup_element="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_portf_strat_entry(InstanceHandle,"",lookup_element,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_trigseries(String handle,String settings,String deal,String trgseries,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Three text inputs in the order deal, trgseries, cmbform; nulls are mapped to empty strings one
   * by one.
   */
  public String trigseries(String deal,String trgseries,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (trgseries == null) {
      trgseries="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_trigseries(InstanceHandle,"",deal,trgseries,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_collcf(String handle,String settings,String deal,String cf_changes,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Same three-input shape as trigseries, with cf_changes in the middle position.
   */
  public String collcf(String deal,String cf_changes,String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (cf_changes == null) {
      cf_changes="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_collcf(InstanceHandle,"",deal,cf_changes,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_moodybet(String handle,String settings,String deals,String cmbforms,String target_securities,String bet_specs,String dw_params_path,StringBuffer output,StringBuffer error);
  /**
   * Five text inputs after the handle and empty settings. Each is null-checked separately, so
   * passing null for only some of them is allowed and sends "" for those.
   */
  public String moodybet(String deals,String cmbforms,String target_securities,String bet_specs,String dw_params_path) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deals == null) {
      deals="";
    }
    if (cmbforms == null) {
      cmbforms="";
    }
    if (target_securities == null) {
      target_securities="";
    }
    if (bet_specs == null) {
      bet_specs="";
    }
    if (dw_params_path == null) {
      dw_params_path="";
    }
    if (wcmo_moodybet(InstanceHandle,"",deals,cmbforms,target_securities,bet_specs,dw_params_path,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * No settings slot: cmbforms follows the handle directly.
   */
  private static native int wcmo_vector_product(String handle,String cmbforms,StringBuffer output,StringBuffer error);
  /**
   * A null cmbforms becomes an empty string before it is sent in the second native position.
   */
  public String vector_product(String cmbforms) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (cmbforms == null) {
      cmbforms="";
    }
    if (wcmo_vector_product(InstanceHandle,cmbforms,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_collars(String handle,String settings,String deal,String ab,StringBuffer output,StringBuffer error);
  /**
   * Two text inputs, deal then ab, after the handle and empty settings.
   */
  public String collars(String deal,String ab) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (ab == null) {
      ab="";
    }
    if (wcmo_collars(InstanceHandle,"",deal,ab,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_interpolate(String handle,String settings,String cmbform,String interpolate_values,StringBuffer output,StringBuffer error);
  /**
   * Sends cmbform before interpolate_values, matching the native parameter order.
   */
  public String interpolate(String cmbform,String interpolate_values) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (interpolate_values == null) {
      interpolate_values="";
    }
    if (wcmo_interpolate(InstanceHandle,"",cmbform,interpolate_values,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * No settings slot; the native function takes only the handle, dealfile and the two buffers.
   */
  private static native int wcmo_extinfo(String handle,String dealfile,StringBuffer output,StringBuffer error);
  /**
   * A null dealfile becomes an empty string and goes directly after the handle.
   */
  public String extinfo(String dealfile) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (wcmo_extinfo(InstanceHandle,dealfile,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_deal_info(String handle,String settings,String deals,String cmbfiles,StringBuffer output,StringBuffer error);
  /**
   * Two text inputs, deals then cmbfiles, after the handle and empty settings.
   */
  public String deal_info(String deals,String cmbfiles) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deals == null) {
      deals="";
    }
    if (cmbfiles == null) {
      cmbfiles="";
    }
    if (wcmo_deal_info(InstanceHandle,"",deals,cmbfiles,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * No settings slot here either: the five inputs follow the handle directly, starting with
   * absBond.
   */
  private static native int wcmo_create_cdu(String handle,String absBond,String dealfile,String cmbform,String liqscale,String tranche,StringBuffer output,StringBuffer error);
  /**
   * Each of the five inputs is mapped from null to "" in the order the native function takes them.
   */
  public String create_cdu(String absBond,String dealfile,String cmbform,String liqscale,String tranche) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (absBond == null) {
      absBond="";
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (liqscale == null) {
      liqscale="";
    }
    if (tranche == null) {
      tranche="";
    }
    if (wcmo_create_cdu(InstanceHandle,absBond,dealfile,cmbform,liqscale,tranche,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_set_script(String handle,String settings,String WcmoScript,String JobName,StringBuffer output,StringBuffer error);
  /**
   * Sends the script text and job name after the handle and empty settings.
   */
  public String set_script(String WcmoScript,String JobName) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (WcmoScript == null) {
      WcmoScript="";
    }
    if (JobName == null) {
      JobName="";
    }
    if (wcmo_set_script(InstanceHandle,"",WcmoScript,JobName,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_convert_rate_curve(String handle,String settings,String rate_curve,String output_frequency,StringBuffer output,StringBuffer error);
  /**
   * Two text inputs, rate_curve then output_frequency, after the handle and empty settings.
   */
  public String convert_rate_curve(String rate_curve,String output_frequency) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (rate_curve == null) {
      rate_curve="";
    }
    if (output_frequency == null) {
      output_frequency="";
    }
    if (wcmo_convert_rate_curve(InstanceHandle,"",rate_curve,output_frequency,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_breakeven_analysis(String handle,String settings,String deal,String cmbform,String tranche,String breaker_type,String arguments,StringBuffer output,StringBuffer error);
  /**
   * Five text inputs after the handle and empty settings, in the order deal, cmbform, tranche,
   * breaker_type, arguments.
   */
  public String breakeven_analysis(String deal,String cmbform,String tranche,String breaker_type,String arguments) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (tranche == null) {
      tranche="";
    }
    if (breaker_type == null) {
      breaker_type="";
    }
    if (arguments == null) {
      arguments="";
    }
    if (wcmo_breakeven_analysis(InstanceHandle,"",deal,cmbform,tranche,breaker_type,arguments,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_uexp_catalog(String handle,String settings,String uexp_catalog_ab,String uexp_catalog_test_ab,StringBuffer output,StringBuffer error);
  /**
   * Two text inputs after the handle and empty settings; each null becomes an empty string.
   */
  public String uexp_catalog(String uexp_catalog_ab,String uexp_catalog_test_ab) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (uexp_catalog_ab == null) {
      uexp_catalog_ab="";
    }
    if (uexp_catalog_test_ab == null) {
      uexp_catalog_test_ab="";
    }
    if (wcmo_uexp_catalog(InstanceHandle,"",uexp_catalog_ab,uexp_catalog_test_ab,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * No settings slot: cmbform follows the handle directly.
   */
  private static native int wcmo_vector_elements(String handle,String cmbform,StringBuffer output,StringBuffer error);
  /**
   * Same null handling as vector_product, with one text input in the second native position.
   */
  public String vector_elements(String cmbform) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (cmbform == null) {
      cmbform="";
    }
    if (wcmo_vector_elements(InstanceHandle,cmbform,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_set_asset_data(String handle,String settings,String asset_data,String asset_data_filename,StringBuffer output,StringBuffer error);
  /**
   * Sends the asset data text and its file name after the handle and empty settings.
   */
  public String set_asset_data(String asset_data,String asset_data_filename) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (asset_data == null) {
      asset_data="";
    }
    if (asset_data_filename == null) {
      asset_data_filename="";
    }
    if (wcmo_set_asset_data(InstanceHandle,"",asset_data,asset_data_filename,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * Static and handle-free, so it can be called before any instance exists or after all have
   * exited. It has no error buffer.
   */
  private static native int wcmo_dll_version(String defVersion,StringBuffer output);
  /**
   * Ignores the native return code and passes an empty defVersion. The result is whatever text the
   * native side wrote to output, which may be empty.
   */
  public static String dll_version() {
    StringBuffer output=new StringBuffer("");
    wcmo_dll_version("",output);
    return output.toString();
  }
  /**
   * Returns true when the native result is 0 (success, as elsewhere) and false for any other
   * result. The version text written to output is discarded.
   */
  public static boolean dll_version(String defVersion) {
    StringBuffer output=new StringBuffer("");
    if (wcmo_dll_version(defVersion,output) == 0) {
      return true;
    }
    return false;
  }

  private static native int wcmo_collat_split(String handle,String settings,String dealfile,String abdata,StringBuffer output,StringBuffer error); 
  /**
   * Shares its parameter list with collat above but calls its own native function.
   */
  public String collat_split(String dealfile,String abdata) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (abdata == null) {
      abdata="";
    }
    if (wcmo_collat_split(InstanceHandle,"",dealfile,abdata,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  
  private static native int wcmo_ucollat_subset_catalog(String handle,String settings,String user_collateral_data,String as_of_date,StringBuffer output,StringBuffer error); 
  /**
   * Two text inputs, the collateral data then as_of_date, after the handle and empty settings.
   */
  public String ucollat_subset_catalog(String user_collateral_data,String as_of_date) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (user_collateral_data == null) {
      user_collateral_data="";
    }
    if (as_of_date == null) {
      as_of_date="";
    }
    if (wcmo_ucollat_subset_catalog(InstanceHandle,"",user_collateral_data,as_of_date,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_get_cf_events(String handle,String settings,String jobname_list,StringBuffer output,StringBuffer error); 
  /**
   * Single text input after the handle and empty settings; a null becomes an empty string.
   */
  public String get_cf_events(String jobname_list) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (jobname_list == null) {
      jobname_list="";
    }
    if (wcmo_get_cf_events(InstanceHandle,"",jobname_list,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_fitch_breakevens(String handle,String settings,String deal,String cmbfile,String tranche,String bet_mag,String date,StringBuffer output,StringBuffer error); 
  /**
   * Five text inputs after the handle and empty settings, in the order deal, cmbfile, tranche,
   * bet_mag, date.
   */
  public String fitch_breakevens(String deal,String cmbfile,String tranche,String bet_mag,String date) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (cmbfile == null) {
      cmbfile="";
    }
    if (tranche == null) {
      tranche="";
    }
    if (bet_mag == null) {
      bet_mag="";
    }
    if (date == null) {
      date="";
    }
    if (wcmo_fitch_breakevens(InstanceHandle,"",deal, cmbfile, tranche, bet_mag, date, output, errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_modify_deal_collat(String handle,String settings,String dealfile,String ab_data,StringBuffer output,StringBuffer error); 
  /**
   * Sends dealfile and ab_data after the handle and empty settings; the same failure mapping as
   * the other operations applies.
   */
  public String modify_deal_collat(String dealfile,String ab_data) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (dealfile == null) {
      dealfile="";
    }
    if (ab_data == null) {
      ab_data="";
    }
    if (wcmo_modify_deal_collat(InstanceHandle,"",dealfile,ab_data,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_replace_collat(String handle,String settings,String deal,String ab_data,StringBuffer output,StringBuffer error); 
  /**
   * Same shape as modify_deal_collat with deal in the first text slot.
   */
  public String replace_collat(String deal,String ab_data) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (deal == null) {
      deal="";
    }
    if (ab_data == null) {
      ab_data="";
    }
    if (wcmo_replace_collat(InstanceHandle,"",deal, ab_data,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_waterfall_report(String handle,String settings,String waterfall_report_input,StringBuffer output,StringBuffer error); 
  /**
   * Single text input after the handle and empty settings.
   */
  public String waterfall_report(String waterfall_report_input) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (waterfall_report_input == null) {
      waterfall_report_input="";
    }
    if (wcmo_waterfall_report(InstanceHandle,"", waterfall_report_input,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_cluster_collat(String handle,String settings,String clusts_in,StringBuffer output,StringBuffer error); 
  /**
   * Single text input after the handle and empty settings; a zero result returns the native output
   * unchanged.
   */
  public String cluster_collat(String clusts_in) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (clusts_in == null) {
      clusts_in="";
    }
    if (wcmo_cluster_collat(InstanceHandle,"",clusts_in,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  /**
   * No settings slot: socket_request follows the handle directly.
   */
  private static native int wcmo_socket(String handle,String socket_request,StringBuffer output,StringBuffer error); 
  /**
   * A null socket_request becomes an empty string; failures are classified as reinit, reload or
   * plain.
   */
  public String socket(String socket_request) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (socket_request == null) {
      socket_request="";
    }
    if (wcmo_socket(InstanceHandle,socket_request,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  private static native int wcmo_interrogate_thread(String handle,String arg,StringBuffer output,StringBuffer error); 
  /**
   * One text argument in the second native position, with no settings string.
   */
  public String interrogate_thread(String arg) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");    
    StringBuffer errbuf=new StringBuffer("");    
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (arg == null) {
      arg="";
    }
    if (wcmo_interrogate_thread(InstanceHandle,arg,output,errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }
  
  private static native int wcmo_idsys(String handle,String arg,StringBuffer output,StringBuffer error);
  /**
   * Same shape as interrogate_thread: handle, one text argument, then the two buffers.
   */
  public String idsys(String arg) throws IntexWrapException {
    StringBuffer output=new StringBuffer("");
    StringBuffer errbuf=new StringBuffer("");
    if (InstanceHandle == null) {
      throw new IntexWrapReinitException(NoInstanceErrMsg);
    }
    if (arg == null) {
      arg="";
    }
    if (wcmo_idsys(InstanceHandle, arg, output, errbuf) == 0) {
      return output.toString();
    } else {
      if (error_requires_reinit()) {
        throw new IntexWrapReinitException(errbuf.toString());
      } else if (error_requires_reload()) {
        throw new IntexWrapReloadException(errbuf.toString());
      } else {
        throw new IntexWrapException(errbuf.toString());
      }
    }
  }

  /**
   * Takes two int dates and returns an int directly, with no output or error buffer.
   */
  private static native int wcmo_daycount(String handle,String basis,int date1,int date2);
  /**
   * Unlike the operations above, it makes no handle check and throws nothing. The handle field is
   * passed as it stands and the native int is returned unchanged, so callers must read the result
   * themselves.
   */
  public int daycount(String basis,int date1,int date2) {
    if (basis == null) {
      basis="";
    }
    return wcmo_daycount(InstanceHandle,basis,date1,date2);
  }

  /**
   * Called directly with no Java wrapper, so there is no null mapping and no exception. The
   * formatted text lands in bund_price_out and the native int goes to the caller.
   */
  public static native int price_format(String bund_price_in,String perc_bund_price_and_opts,StringBuffer bund_price_out); 
  /**
   * Static and handle-free like price_format; takes three ints and returns the native int
   * unchanged.
   */
  public static native int YyyyMmDd_diff(int settle_date, int curr_date, int field);
  
  
}
