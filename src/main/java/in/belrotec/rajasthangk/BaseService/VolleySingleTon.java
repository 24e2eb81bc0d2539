/*
 * Holds one Volley RequestQueue for the whole process, so every request the app sends goes through
 * the same queue.
 */
package in.belrotec.rajasthangk.BaseService;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleTon {
    private static VolleySingleTon instance;
    private RequestQueue requestQueue;

    private VolleySingleTon(Context context) {
        // Uses the application context so that the queue never holds on to the activity that first
        // asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized stops two threads from each building a queue. Later calls ignore their context
     * argument.
     */
    public static synchronized VolleySingleTon getInstance(Context context) {
        if (instance == null)
            instance = new VolleySingleTon(context);
        return instance;
    }

    public <T> void addToRequesQue(Request<T> request) {
        requestQueue.add(request);
    }
}
