/*
 * Sends GET and POST requests through the queue from VolleySingleTon. Each reply body arrives as a
 * string, which the caller's Parser turns into T before the caller's Response gets both the parsed
 * value and the raw text. Failures are only logged, with the URL and the HTTP status code when one
 * exists. The listener is never called on error, so callers hear nothing on failure. Both methods
 * also switch on Volley's global debug logging.
 */
package in.belrotec.rajasthangk.BaseService;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class Service<T> {
    private String TAG = Service.class.getName();
    public static  final String URI="http://files.example/data/_c.json";

    public void getRequest(Context context, final String url, final Parser<T> parser, final Response<T> listener) {
        final StringRequest request = new StringRequest(Request.Method.GET,url
                , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, s);
                // Parsing runs inside the Volley success callback, just before the listener is
                // invoked.
                listener.onServerResponse(parser.parseJSon(s),s);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is absent for failures such as timeouts or no connection, so the
                // status part is printed only when a reply actually came back.
                Log.i(TAG, "Error " + url + " " + (error.networkResponse != null ? "StatusCode : " + error.networkResponse.statusCode : ""));
            }
        }
        );
        VolleyLog.DEBUG = true;
        // Caching is turned off so each GET goes to the network. postRequest leaves this setting
        // untouched.
        request.setShouldCache(false);
        VolleySingleTon.getInstance(context).addToRequesQue(request);
    }

    public void postRequest(final Context context, final String url, final Map<String,String> params,final Parser<T> parser, final Response<T> listener) {
        cautionService(context,url);
        VolleyLog.DEBUG = true;
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, s);
                listener.onServerResponse(parser.parseJSon(s),s);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(TAG, "Error " + url + " " + (error.networkResponse != null ? "StatusCode : " + error.networkResponse.statusCode : ""));
            }
        }) {
            // Volley sends these pairs as the form-encoded body of the POST. The map is used
            // exactly as the caller passed it.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        VolleyLog.DEBUG = true;
        VolleySingleTon.getInstance(context).addToRequesQue(request);
    }

    // Pre-request check hook; currently performs no checks.
    private void cautionService(final Context context,String url){
    }


}
