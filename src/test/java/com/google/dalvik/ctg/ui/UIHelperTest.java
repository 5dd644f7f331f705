/*
 * Checks under Robolectric that UIHelper reports a status bar height only when the status bar is
 * translucent, whether from the window flag or from a translucent-decor theme, and that an unknown
 * dimension name yields zero. Each test builds its own activity.
 */
package com.google.dalvik.ctg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHelperTest {

  /**
   * Reads the framework dimension directly, so the expected value does not depend on UIHelper's
   * own lookup.
   */
  private static int frameworkStatusBarHeight(Resources res) {
    return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
  }

  @Test
  public void statusBarHeightIsZeroUnlessTheStatusBarIsTranslucent() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int height = frameworkStatusBarHeight(activity.getResources());
    // A positive framework height makes the expected zero on the next line prove that opaque bars
    // are ignored.
    assertTrue(height > 0);
    assertEquals(0, UIHelper.getStatusBarHeight(activity));

    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    assertEquals(height, UIHelper.getStatusBarHeight(activity));
  }

  @Test
  public void translucentStatusThemeCountsWithoutTheWindowFlag() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_TranslucentDecor);
    // Confirms the flag is unset, so the non-zero height below can only come from the theme.
    assertEquals(0, activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    assertEquals(frameworkStatusBarHeight(activity.getResources()),
        UIHelper.getStatusBarHeight(activity));
  }

  @Test
  public void unknownDimensionKeyGivesZero() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    assertEquals(0, UIHelper.getInternalDimensionSize(activity.getResources(), "no_such_dimen"));
  }
}
