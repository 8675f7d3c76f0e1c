/*
 * Plain stand-in for the native analytics engine behind IntexWrap and IntexWrapDM
 * (libIntexWrapJNI), which cannot be had here. It is not the engine: it opens and ends instances,
 * echoes each call's name and arguments, remembers the deals that deal() loaded and the
 * pass-through values, refuses every licence key, and does the plain date and price arithmetic.
 * The Maven build compiles it into target/libIntexWrapJNI.so; README.md tells what it answers.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define VERSION "IntexWrapJNI stand-in 1.0"
#define PASSTHRU_SLOTS 64
#define MAX_ARGS 8

typedef struct {
  int open;
  int reload;                 /* the last failure was a deal that deal() had not loaded */
  char **deals;
  int ndeals;
  char *passthru[PASSTHRU_SLOTS];
} instance;

/* Instance n is insts[n - 1]; numbers are never reused. */
static instance *insts;
static int ninsts;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Growing text, handed to a StringBuffer in one append. */
typedef struct {
  char *s;
  size_t len;
} text;

static void vadd(text *t, const char *fmt, va_list ap)
{
  va_list again;
  va_copy(again, ap);
  int n = vsnprintf(NULL, 0, fmt, ap);
  t->s = realloc(t->s, t->len + n + 1);
  vsnprintf(t->s + t->len, n + 1, fmt, again);
  va_end(again);
  t->len += n;
}

static void add(text *t, const char *fmt, ...)
{
  va_list ap;
  va_start(ap, fmt);
  vadd(t, fmt, ap);
  va_end(ap);
}

static void append(JNIEnv *env, jobject buf, const char *s)
{
  if (buf == NULL || s == NULL) return;
  jclass c = (*env)->GetObjectClass(env, buf);
  jmethodID m = (*env)->GetMethodID(env, c, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
  jstring js = (*env)->NewStringUTF(env, s);
  (*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, buf, m, js));
  (*env)->DeleteLocalRef(env, js);
  (*env)->DeleteLocalRef(env, c);
}

/* Hands a text to a StringBuffer and frees it. */
static void hand(JNIEnv *env, jobject buf, text *t)
{
  append(env, buf, t->s);
  free(t->s);
}

/* A copy of a Java string; null counts as "". */
static char *str(JNIEnv *env, jstring js)
{
  if (js == NULL) return strdup("");
  const char *u = (*env)->GetStringUTFChars(env, js, NULL);
  char *s = strdup(u);
  (*env)->ReleaseStringUTFChars(env, js, u);
  return s;
}

/* A copy of the value of key in key=value lines, or NULL. */
static char *value(const char *kv, const char *key)
{
  size_t k = strlen(key);
  const char *p = kv;
  while (*p) {
    const char *end = strchr(p, '\n');
    if (end == NULL) end = p + strlen(p);
    if ((size_t)(end - p) > k && strncmp(p, key, k) == 0 && p[k] == '=')
      return strndup(p + k + 1, end - p - k - 1);
    p = *end ? end + 1 : end;
  }
  return NULL;
}

/* The open instance that a handle line names, or NULL; its number goes to *number. */
static instance *find(const char *handle, int *number)
{
  char *v = value(handle, "INSTANCE_HANDLE"), *end = NULL;
  long n = v ? strtol(v, &end, 10) : 0;
  int ok = v && *v && *end == '\0' && n >= 1 && n <= ninsts && insts[n - 1].open;
  free(v);
  if (number) *number = (int)n;
  return ok ? &insts[n - 1] : NULL;
}

/* A failure: its text goes to the error buffer and its kind to the instance. */
static jint fail(JNIEnv *env, jobject err, instance *in, int reload, const char *fmt, ...)
{
  text t = {0};
  va_list ap;
  va_start(ap, fmt);
  vadd(&t, fmt, ap);
  va_end(ap);
  hand(env, err, &t);
  if (in) in->reload = reload;
  return 1;
}

static int loaded(instance *in, const char *deal)
{
  for (int i = 0; i < in->ndeals; i++)
    if (strcmp(in->deals[i], deal) == 0) return 1;
  return 0;
}

static void end_instance(instance *in)
{
  for (int i = 0; i < in->ndeals; i++) free(in->deals[i]);
  for (int i = 0; i < PASSTHRU_SLOTS; i++) free(in->passthru[i]);
  free(in->deals);
  memset(in, 0, sizeof *in);
}

/*
 * The rule most calls follow: echo the call, then fail on a handle that names no open instance,
 * on all-empty arguments, or on a deal (args[deal]) that deal() has not loaded. Runs under lock.
 */
static jint run(JNIEnv *env, const char *name, const char *handle, char **args, int n, int deal,
                jobject out, jobject err, instance **found)
{
  text t = {0};
  int empty = 1;
  add(&t, "FUNCTION=%s\n", name);
  for (int i = 0; i < n; i++) {
    add(&t, "ARG%d=%s\n", i + 1, args[i]);
    if (*args[i]) empty = 0;
  }
  hand(env, out, &t);
  instance *in = find(handle, NULL);
  if (in == NULL) return fail(env, err, NULL, 0, "%s: no open instance", name);
  if (empty) return fail(env, err, in, 0, "%s: no input", name);
  if (deal >= 0 && *args[deal] && !loaded(in, args[deal]))
    return fail(env, err, in, 1, "%s not loaded", args[deal]);
  if (strcmp(name, "wcmo_CheckKeyCode") == 0)
    return fail(env, err, in, 0, "%s: the stand-in holds no key and refuses every key code", name);
  *found = in;
  return 0;
}

/* Runs the common rule on copies of the arguments; the engine takes text only, so a null fails. */
static jint call(JNIEnv *env, const char *name, jstring jh, jstring *ja, int n, int deal,
                 jobject out, jobject err)
{
  char *h = str(env, jh), *a[MAX_ARGS];
  instance *in = NULL;
  int null = 0;
  for (int i = 0; i < n; i++) {
    if (ja[i] == NULL) null = i + 1;
    a[i] = str(env, ja[i]);
  }
  pthread_mutex_lock(&lock);
  jint rc = null ? fail(env, err, find(h, NULL), 0, "%s: ARG%d is null, not text", name, null)
                 : run(env, name, h, a, n, deal, out, err, &in);
  if (rc == 0 && strcmp(name, "wcmo_deal") == 0 && !loaded(in, a[1])) {
    in->deals = realloc(in->deals, (in->ndeals + 1) * sizeof *in->deals);
    in->deals[in->ndeals++] = strdup(a[1]);
  }
  pthread_mutex_unlock(&lock);
  for (int i = 0; i < n; i++) free(a[i]);
  free(h);
  return rc;
}

#define S1 jstring a1
#define S2 S1, jstring a2
#define S3 S2, jstring a3
#define S4 S3, jstring a4
#define S5 S4, jstring a5
#define S6 S5, jstring a6
#define A1 a1
#define A2 A1, a2
#define A3 A2, a3
#define A4 A3, a4
#define A5 A4, a5
#define A6 A5, a6

/* A native that follows the common rule: n text arguments after the handle, args[deal] a deal. */
#define NATIVE(cls, jni, name, n, deal) \
  JNIEXPORT jint JNICALL Java_com_fenrovio_##cls##_##jni(JNIEnv *env, jclass c, jstring h, S##n, \
                                                          jobject out, jobject err) \
  { \
    jstring a[] = {A##n}; \
    return call(env, name, h, a, n, deal, out, err); \
  }

NATIVE(IntexWrap, wcmo_1deal, "wcmo_deal", 3, -1)
NATIVE(IntexWrap, wcmo_1cashflow, "wcmo_cashflow", 6, 1)
NATIVE(IntexWrap, wcmo_1stats, "wcmo_stats", 5, 1)
NATIVE(IntexWrap, wcmo_1collat, "wcmo_collat", 3, 1)
NATIVE(IntexWrap, wcmo_1abs_1summary, "wcmo_abs_summary", 3, 1)
NATIVE(IntexWrap, wcmo_1propinfo, "wcmo_propinfo", 3, 1)
NATIVE(IntexWrap, wcmo_1remittance, "wcmo_remittance", 3, 1)
NATIVE(IntexWrap, wcmo_1database_1tree, "wcmo_database_tree", 2, -1)
NATIVE(IntexWrap, wcmo_1business_1date_1adj, "wcmo_business_date_adj", 2, -1)
NATIVE(IntexWrap, wcmo_1dbstatus, "wcmo_dbstatus", 1, -1)
NATIVE(IntexWrap, wcmo_1portf_1setup, "wcmo_portf_setup", 3, 2)
NATIVE(IntexWrap, wcmo_1callpro, "wcmo_callpro", 4, 1)
NATIVE(IntexWrap, wcmo_1history, "wcmo_history", 3, 1)
NATIVE(IntexWrap, wcmo_1portf_1strat_1entry, "wcmo_portf_strat_entry", 3, -1)
NATIVE(IntexWrap, wcmo_1trigseries, "wcmo_trigseries", 4, 1)
NATIVE(IntexWrap, wcmo_1collcf, "wcmo_collcf", 4, 1)
NATIVE(IntexWrap, wcmo_1moodybet, "wcmo_moodybet", 6, -1)
NATIVE(IntexWrap, wcmo_1vector_1product, "wcmo_vector_product", 1, -1)
NATIVE(IntexWrap, wcmo_1collars, "wcmo_collars", 3, 1)
NATIVE(IntexWrap, wcmo_1interpolate, "wcmo_interpolate", 3, -1)
NATIVE(IntexWrap, wcmo_1extinfo, "wcmo_extinfo", 1, 0)
NATIVE(IntexWrap, wcmo_1deal_1info, "wcmo_deal_info", 3, -1)
NATIVE(IntexWrap, wcmo_1create_1cdu, "wcmo_create_cdu", 5, 1)
NATIVE(IntexWrap, wcmo_1set_1script, "wcmo_set_script", 3, -1)
NATIVE(IntexWrap, wcmo_1convert_1rate_1curve, "wcmo_convert_rate_curve", 3, -1)
NATIVE(IntexWrap, wcmo_1breakeven_1analysis, "wcmo_breakeven_analysis", 6, 1)
NATIVE(IntexWrap, wcmo_1uexp_1catalog, "wcmo_uexp_catalog", 3, -1)
NATIVE(IntexWrap, wcmo_1vector_1elements, "wcmo_vector_elements", 1, -1)
NATIVE(IntexWrap, wcmo_1set_1asset_1data, "wcmo_set_asset_data", 3, -1)
NATIVE(IntexWrap, wcmo_1collat_1split, "wcmo_collat_split", 3, 1)
NATIVE(IntexWrap, wcmo_1ucollat_1subset_1catalog, "wcmo_ucollat_subset_catalog", 3, -1)
NATIVE(IntexWrap, wcmo_1get_1cf_1events, "wcmo_get_cf_events", 2, -1)
NATIVE(IntexWrap, wcmo_1fitch_1breakevens, "wcmo_fitch_breakevens", 6, 1)
NATIVE(IntexWrap, wcmo_1modify_1deal_1collat, "wcmo_modify_deal_collat", 3, 1)
NATIVE(IntexWrap, wcmo_1replace_1collat, "wcmo_replace_collat", 3, 1)
NATIVE(IntexWrap, wcmo_1waterfall_1report, "wcmo_waterfall_report", 2, -1)
NATIVE(IntexWrap, wcmo_1cluster_1collat, "wcmo_cluster_collat", 2, -1)
NATIVE(IntexWrap, wcmo_1socket, "wcmo_socket", 1, -1)
NATIVE(IntexWrap, wcmo_1interrogate_1thread, "wcmo_interrogate_thread", 1, -1)
NATIVE(IntexWrap, wcmo_1idsys, "wcmo_idsys", 1, -1)

NATIVE(IntexWrapDM, wcmo_1make_1bond_1split, "wcmo_make_bond_split", 1, -1)
NATIVE(IntexWrapDM, wcmo_1make_1bond_1split_1forecasted, "wcmo_make_bond_split_forecasted", 5, -1)
NATIVE(IntexWrapDM, wcmo_1run_1tax_1forecasted, "wcmo_run_tax_forecasted", 6, -1)
NATIVE(IntexWrapDM, wcmo_1run_1tax, "wcmo_run_tax", 2, -1)
NATIVE(IntexWrapDM, wcmo_1price_1residual_1cashflow, "wcmo_price_residual_cashflow", 1, -1)
NATIVE(IntexWrapDM, wcmo_1make_1bloomberg_1data, "wcmo_make_bloomberg_data", 1, -1)
NATIVE(IntexWrapDM, wcmo_1signature, "wcmo_signature", 1, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1settings, "wcmo_dealpipe_settings", 3, -1)
NATIVE(IntexWrapDM, wcmo_1calc_1stated_1maturity, "wcmo_calc_stated_maturity", 5, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1read, "wcmo_dealpipe_read", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1write, "wcmo_dealpipe_write", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1free, "wcmo_dealpipe_free", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1get_1infoval, "wcmo_dealpipe_get_infoval", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1set_1infoval, "wcmo_dealpipe_set_infoval", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1copy, "wcmo_dealpipe_copy", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1merge_1group, "wcmo_dealpipe_merge_group", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1split_1group, "wcmo_dealpipe_split_group", 3, -1)
NATIVE(IntexWrapDM, wcmo_1dealpipe_1split_1gmc, "wcmo_dealpipe_split_gmc", 3, -1)
NATIVE(IntexWrapDM, wcmo_1CheckKeyCode, "wcmo_CheckKeyCode", 1, -1)
NATIVE(IntexWrapDM, wcmo_1cluster_1loans_1into_1pools, "wcmo_cluster_loans_into_pools", 1, -1)
NATIVE(IntexWrapDM, wcmo_1convert_1datafile_1given_1expression, "wcmo_convert_datafile_given_expression", 1, -1)
NATIVE(IntexWrapDM, wcmo_1get_1datafile_1fields, "wcmo_get_datafile_fields", 1, -1)
NATIVE(IntexWrapDM, wcmo_1replace_1in_1collat_1rec, "wcmo_replace_in_collat_rec", 2, -1)
NATIVE(IntexWrapDM, wcmo_1create_1cdx_1header, "wcmo_create_cdx_header", 1, -1)
NATIVE(IntexWrapDM, wcmo_1read_1cdx, "wcmo_read_cdx", 1, -1)
NATIVE(IntexWrapDM, wcmo_1filter_1cdx, "wcmo_filter_cdx", 1, -1)
NATIVE(IntexWrapDM, wcmo_1change_1cdx, "wcmo_change_cdx", 1, -1)
NATIVE(IntexWrapDM, wcmo_1build_1cdx_1rec, "wcmo_build_cdx_rec", 2, -1)

/* A non-empty settings must name an existing file or folder; then instance n opens. */
JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_wcmo_1init(JNIEnv *env, jclass c, jstring input,
                                                             jstring settings, jobject out, jobject err)
{
  char *s = str(env, settings);
  struct stat st;
  jint rc = 0;
  if (*s && stat(s, &st) != 0) {
    rc = fail(env, err, NULL, 0, "wcmo_init: settings %s names no file or folder", s);
  } else {
    text t = {0};
    pthread_mutex_lock(&lock);
    insts = realloc(insts, (ninsts + 1) * sizeof *insts);
    memset(&insts[ninsts], 0, sizeof *insts);
    insts[ninsts++].open = 1;
    add(&t, "INSTANCE_HANDLE=%d\n", ninsts);
    pthread_mutex_unlock(&lock);
    hand(env, out, &t);
  }
  free(s);
  return rc;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_wcmo_1exit(JNIEnv *env, jclass c, jstring input,
                                                             jstring settings, jobject out, jobject err)
{
  char *s = str(env, input), *only = value(s, "EXIT_ONLY_INSTANCE");
  text t = {0};
  int n;
  jint rc = 0;
  pthread_mutex_lock(&lock);
  instance *in = find(s, &n);
  if (in == NULL) {
    rc = fail(env, err, NULL, 0, "wcmo_exit: no open instance");
  } else if (only == NULL || strcmp(only, "1") != 0) {
    rc = fail(env, err, in, 0, "wcmo_exit: the stand-in ends single instances only (EXIT_ONLY_INSTANCE=1)");
  } else {
    end_instance(in);
    add(&t, "INSTANCE_HANDLE=%d\n", n);
  }
  pthread_mutex_unlock(&lock);
  hand(env, out, &t);
  free(only);
  free(s);
  return rc;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_wcmo_1error_1requires_1reload(JNIEnv *env, jclass c, jstring input,
                                                                                jobject out, jobject err)
{
  char *s = str(env, input);
  text t = {0};
  jint rc = 0;
  pthread_mutex_lock(&lock);
  instance *in = find(s, NULL);
  if (in == NULL)
    rc = fail(env, err, NULL, 0, "wcmo_error_requires_reload: no open instance");
  else
    add(&t, "ERROR_REQUIRES_RELOAD=%d\nERROR_REQUIRES_REINIT=0\n", in->reload);
  pthread_mutex_unlock(&lock);
  hand(env, out, &t);
  free(s);
  return rc;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrapDM_wcmouser_1set_1passthru(JNIEnv *env, jclass c, jstring h,
                                                                            jint RecIndex, jstring UserArg, jobject err)
{
  char *s = str(env, h), *arg = str(env, UserArg);
  jint rc = 0;
  pthread_mutex_lock(&lock);
  instance *in = find(s, NULL);
  if (in == NULL) {
    rc = fail(env, err, NULL, 0, "wcmouser_set_passthru: no open instance");
  } else if (RecIndex < 0 || RecIndex >= PASSTHRU_SLOTS) {
    rc = fail(env, err, in, 0, "wcmouser_set_passthru: RecIndex %d is outside 0..%d", (int)RecIndex, PASSTHRU_SLOTS - 1);
  } else {
    free(in->passthru[RecIndex]);
    in->passthru[RecIndex] = arg;
    arg = NULL;
  }
  pthread_mutex_unlock(&lock);
  free(arg);
  free(s);
  return rc;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrapDM_wcmo_1user_1function(JNIEnv *env, jclass c, jstring h,
                                                                         jstring args, jint RecIndex, jobject out, jobject err)
{
  char *s = str(env, h), index[16], *a[2] = {str(env, args), index};
  instance *in = NULL;
  snprintf(index, sizeof index, "%d", (int)RecIndex);
  pthread_mutex_lock(&lock);
  jint rc = run(env, "wcmo_user_function", s, a, 2, -1, out, err, &in);
  if (rc == 0) {
    const char *kept = RecIndex >= 0 && RecIndex < PASSTHRU_SLOTS ? in->passthru[RecIndex] : NULL;
    text t = {0};
    add(&t, "PASSTHRU=%s\n", kept ? kept : "");
    hand(env, out, &t);
  }
  pthread_mutex_unlock(&lock);
  free(a[0]);
  free(s);
  return rc;
}

/* Days since a fixed epoch for a yyyymmdd date, in the proleptic Gregorian calendar. */
static long days(int ymd)
{
  long y = ymd / 10000, m = ymd / 100 % 100, d = ymd % 100;
  if (m <= 2) y--;
  long era = (y >= 0 ? y : y - 399) / 400;
  long yoe = y - era * 400;
  long doy = (153 * (m > 2 ? m - 3 : m + 9) + 2) / 5 + d - 1;
  return era * 146097 + yoe * 365 + yoe / 4 - yoe / 100 + doy;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_wcmo_1daycount(JNIEnv *env, jclass c, jstring h,
                                                                 jstring basis, jint date1, jint date2)
{
  char *b = str(env, basis);
  jint n;
  if (strcmp(b, "30/360") == 0) {
    int d1 = date1 % 100 > 30 ? 30 : date1 % 100, d2 = date2 % 100 > 30 ? 30 : date2 % 100;
    n = (date2 / 10000 - date1 / 10000) * 360 + (date2 / 100 % 100 - date1 / 100 % 100) * 30 + d2 - d1;
  } else {
    n = (jint)(days(date2) - days(date1));
  }
  free(b);
  return n;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_YyyyMmDd_1diff(JNIEnv *env, jclass c, jint settle_date,
                                                                 jint curr_date, jint field)
{
  if (field == 0) return (jint)(days(curr_date) - days(settle_date));
  if (field != 1 && field != 2) return -1;
  int sign = curr_date < settle_date ? -1 : 1;
  int lo = sign > 0 ? settle_date : curr_date, hi = sign > 0 ? curr_date : settle_date;
  int months = (hi / 10000 - lo / 10000) * 12 + hi / 100 % 100 - lo / 100 % 100 - (hi % 100 < lo % 100);
  return sign * (field == 1 ? months : months / 12);
}

/* "99-16" (whole and 32nds) becomes "99.5"; a decimal becomes whole-32nds, to the nearest 32nd. */
JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_price_1format(JNIEnv *env, jclass c, jstring in,
                                                                jstring opts, jobject out)
{
  char *s = str(env, in), *dash = strchr(s, '-'), *end = NULL, *end32 = NULL;
  text t = {0};
  if (dash) {
    long whole = strtol(s, &end, 10), n32 = strtol(dash + 1, &end32, 10);
    if (dash > s && end == dash && end32 > dash + 1 && *end32 == '\0' && n32 >= 0 && n32 < 32)
      add(&t, "%.10g", whole + n32 / 32.0);
  } else {
    double x = strtod(s, &end);
    if (end > s && *end == '\0' && x >= 0) {
      long n = (long)(x * 32 + 0.5);
      add(&t, "%ld-%02ld", n / 32, n % 32);
    }
  }
  hand(env, out, &t);
  free(s);
  return t.len ? 0 : 1;
}

JNIEXPORT jint JNICALL Java_com_fenrovio_IntexWrap_wcmo_1dll_1version(JNIEnv *env, jclass c, jstring defVersion,
                                                                     jobject out)
{
  char *d = str(env, defVersion);
  jint rc = *d && strcmp(d, VERSION) != 0;
  append(env, out, VERSION);
  free(d);
  return rc;
}
