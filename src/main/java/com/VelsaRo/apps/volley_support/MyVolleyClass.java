/*
 * Copies the caller's map, takes the URL entry out of the copy and sends the rest as POST form
 * fields. The request goes through one queue that every instance shares, built on first use. When
 * asked, a non-cancellable progress dialog is shown before sending and closed in both callbacks
 * before the listener runs. Success and failure both reach the same listener method with the same
 * code.
 */
package com.VelsaRo.apps.volley_support;

import android.app.Activity;
import android.app.ProgressDialog;

import com.VelsaRo.apps.R;
import com.VelsaRo.apps.server_urls.ServerConstant;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the map's entries as form parameters to the URL held under ServerConstant.URL and hands
 * the answer, or the error's text when the request fails, to listener.onTaskCompleted with the
 * given code, on the main thread. Constructing it sends the request.
 */
public class MyVolleyClass {
    private static RequestQueue requestQueue;
    ProgressDialog progressDialog;

    public MyVolleyClass(Activity activity, HashMap<String, String> map, int code, VolleyCompleteListener listener) {
        // Same as the full constructor, but with no progress dialog.
        this(false, activity, map, code, listener);
    }

    public MyVolleyClass(boolean showDialog, Activity activity, HashMap<String, String> map, final int code, final VolleyCompleteListener listener) {
        // Working on a copy leaves the caller's map intact, and removing the URL entry keeps it
        // out of the form fields.
        final HashMap<String, String> params = new HashMap<>(map);
        String url = params.remove(ServerConstant.URL);
        if (showDialog) {
            progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading....");
            progressDialog.show();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                listener.onTaskCompleted(response, code);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                // Failures arrive as the error's text through the same callback, so listeners tell
                // them apart only by the text itself.
                listener.onTaskCompleted(error.toString(), code);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue(activity).add(request);
    }

    /**
     * Synchronized so that concurrent first calls create one queue. It is built from the
     * application context, so the queue does not keep the first calling activity reachable.
     */
    private static synchronized RequestQueue getRequestQueue(Activity activity) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return requestQueue;
    }

    private void dismissDialog() {
        // Null when no dialog was requested. The isShowing check skips a dialog that is already
        // gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
