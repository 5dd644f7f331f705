package com.google.dalvik.ctg.utils;

import android.os.Build;

/**
 * Static checks of the running SDK level against named Android releases.
 */
public class UtilsVersion {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
