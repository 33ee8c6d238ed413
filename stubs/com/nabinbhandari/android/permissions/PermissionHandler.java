// Stand-in for the permissions helper library's PermissionHandler (com.nabinbhandari.android:permissions is not served here).
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in: told whether the permissions asked for through {@link Permissions#check} were granted.
 */
public abstract class PermissionHandler {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /** Some permissions were refused; deniedPermissions lists them. Does nothing by default. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
