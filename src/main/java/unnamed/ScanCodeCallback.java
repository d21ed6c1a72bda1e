/*
 * Receives a decoded scan result with its extras, or the scan's failure.
 */
package unnamed;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanCodeCallback {

  void onScanSuccess(Result result, Bundle bundle);
  void onScanError(Exception e);
}
