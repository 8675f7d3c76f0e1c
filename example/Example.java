import com.fenrovio.IntexWrap;
import com.fenrovio.IntexWrapException;
import com.fenrovio.IntexWrapReloadException;
import com.fenrovio.KeyVal;

/**
 * Opens an instance, loads a deal, runs a cashflow on it, catches one failure and exits.
 */
public class Example {
  public static void main(String[] args) throws IntexWrapException {
    IntexWrap wrap=new IntexWrap(new StringBuffer(""));
    try {
      wrap.deal("DEAL01","");
      KeyVal cashflow=new KeyVal(wrap.cashflow("DEAL01","A1","20240101","20341231","1"));
      System.out.print(cashflow);
      try {
        wrap.cashflow("DEAL02","A1","20240101","20341231","1");   // DEAL02 was never loaded
      } catch (IntexWrapReloadException ex) {
        System.out.println(ex.getClass().getSimpleName()+": "+ex.getMessage());
      }
    } finally {
      System.out.print(wrap.exit());
    }
  }
}
