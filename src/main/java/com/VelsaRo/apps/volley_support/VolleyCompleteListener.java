/*
 * Callback that receives a finished request's response text and its integer request code.
 */
package com.VelsaRo.apps.volley_support;

public interface VolleyCompleteListener {
    void onTaskCompleted(String response, int urlCode);
}
