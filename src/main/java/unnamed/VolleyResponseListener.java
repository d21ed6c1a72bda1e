/*
 * Implements both the Volley success and error listeners with empty bodies, so a subclass
 * overrides only the callbacks it needs and ignores the rest.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {
    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
