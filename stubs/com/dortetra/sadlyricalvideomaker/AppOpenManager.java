// Stand-in for the app's app-open ad manager, an ad-only piece (the ad SDK is not served here; this app shows no ads).
package com.dortetra.sadlyricalvideomaker;

import android.app.Application;

/**
 * Stand-in: would show an ad whenever the app comes to the front. There are no ads, so it
 * only keeps the application.
 */
public class AppOpenManager {

    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
