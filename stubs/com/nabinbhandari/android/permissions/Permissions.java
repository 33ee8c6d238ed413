// Stand-in for the permissions helper library's Permissions (com.nabinbhandari.android:permissions is not served here).
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in: checks runtime permissions and asks for the missing ones. The handler's onGranted
 * runs when all are granted (at once when they already are), onDenied with the refused ones
 * otherwise.
 */
public class Permissions {

    private static final String FRAGMENT_TAG = "permissions.request";
    private static final int REQUEST_CODE = 6739;

    /** Options of the request dialogs; the stand-in shows none of its own. */
    public static class Options {
    }

    /**
     * rationale and options are ignored; the library shows the rationale in a dialog first.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        // Below Android M the library calls onGranted, and it asks from its own activity for any
        // context; this reports both cases as denied.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handler.onDenied(context, missing);
            return;
        }
        // A headless fragment asks, so the answer comes back here and not to the caller's activity.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.handler = handler;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached and hands the answer to the handler. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        PermissionHandler handler;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || handler == null) {
                return;
            }
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            Activity activity = getActivity();
            PermissionHandler done = handler;
            handler = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                done.onGranted();
            } else {
                done.onDenied(activity, denied);
            }
        }
    }
}
