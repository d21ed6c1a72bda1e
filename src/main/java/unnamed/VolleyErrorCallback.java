/*
 * Single-method callback that receives the error of a failed Volley request.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface VolleyErrorCallback {
    void onErrorResponse(VolleyError error);
}
