package unnamed;

import com.android.volley.VolleyError;

public interface ErrorCallback2 {
    void onErrorResponse(VolleyError error);
}
