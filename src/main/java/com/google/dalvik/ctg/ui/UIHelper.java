/*
 * Returns the status bar's pixel height for an activity, or 0 unless its status bar is translucent
 * on KitKat or later. The height comes from the framework's dimension resource, looked up by name.
 */
package com.google.dalvik.ctg.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class UIHelper {

  private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

  public static int getInternalDimensionSize(Resources res, String key) {
    int result = 0;
    // getIdentifier returns 0 when the framework has no such dimension, so the method then yields
    // 0.
    int resourceId = res.getIdentifier(key, "dimen", "android");
    if (resourceId > 0) {
      result = res.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static int getStatusBarHeight(Activity activity) {
    if (!statusbarAvailable(activity)) {
      return 0;
    }
    return getInternalDimensionSize(activity.getResources(), STATUS_BAR_HEIGHT_RES_NAME);
  }

  private static boolean statusbarAvailable(Activity activity) {
    boolean result = false;
    Window window = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int[] attrs = new int[] {
          android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation };
      TypedArray ta = activity.obtainStyledAttributes(attrs);
      try {
        // Only index 0, the theme's translucent status attribute, is read here; the window flag
        // checked below can also turn the result on.
        result = ta.getBoolean(0, false);
      } finally {
        ta.recycle();
      }
      if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
        result = true;
      }
    }
    return result;
  }
}
