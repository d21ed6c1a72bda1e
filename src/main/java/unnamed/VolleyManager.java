/*
 * Keeps one process-wide Volley RequestQueue behind a lazily created singleton. init must run
 * before requests are added or cancelled, because the queue stays null until then.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

    public RequestQueue requestQueue;

    public static volatile VolleyManager instance;

    /**
     * The volatile field plus the second null check inside the lock keep two threads from each
     * creating an instance.
     */
    public static VolleyManager getInstance() {
        if (instance == null) {
            synchronized (VolleyManager.class) {
                if (instance == null) instance = new VolleyManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public void addToQueue(Request request) {
        requestQueue.add(request);
    }

    /**
     * Volley cancels every queued request whose tag equals this context.
     */
    public void cancelRequests(Context context) {
        requestQueue.cancelAll(context);
    }


}
