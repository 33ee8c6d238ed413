/*
 * Serves as the app-wide Application object: it exposes itself through a static instance and
 * builds one shared Volley request queue on first use.
 */
package com.dortetra.sadlyricalvideomaker.data;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dortetra.sadlyricalvideomaker.AppOpenManager;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    public static AppController instance;

    public RequestQueue requestQueue;

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built from the application context, so it outlives any single activity
            // that adds requests to it.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // StartActivity reaches the request queue through this static field.
        instance = this;
        base.BaseActivity.ActivityUtil.track(this);
        new AppOpenManager(this);
    }
}
