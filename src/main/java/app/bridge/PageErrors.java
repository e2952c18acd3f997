package app.bridge;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class PageErrors {
public interface PageStackApi {
    void pop();
  }

  /**
   * Uses the same three-element layout as PigeonErrors.toList. Keep the two identical so every
   * host error reply has one shape.
   */
  public static ArrayList wrap(Throwable e) {
     return toList(e);
   }
 
      /**
     * Encodes an error as a list of its description, class name,
     * cause and stack trace.
     */
    @NonNull 
    public static ArrayList<Object> toList(@NonNull Throwable e) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        errorList.add(e.toString());
        errorList.add(e.getClass().getSimpleName());
        errorList.add(
            "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e));
        return errorList;
    }

}
