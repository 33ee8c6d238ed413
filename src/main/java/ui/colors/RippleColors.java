/*
 * Two stateless helpers for ripple colors. One turns a null ColorStateList into a fully
 * transparent one and otherwise returns the list it was given, possibly after logging a warning.
 * The other tests whether a drawable state set is both enabled and interactive.
 */
package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Helper class for ripple colors.
 */

public class RippleColors {

  public static final boolean HAS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  /**
   * This state set is looked up in the color list to get the color shown while the view is enabled
   * and pressed.
   */
  public static final int[] ENABLED_PRESSED_STATES = new int[] {
    android.R.attr.state_enabled,
    android.R.attr.state_pressed
  };
  public static final String TAG = RippleColors.class.getSimpleName();

  public static ColorStateList validateColorStateList(ColorStateList colorStateList) {
    // A null list becomes a single transparent color, so callers get a non-null list back.
    if (colorStateList == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }
    // On API 22-27, warn when the default color is transparent but the enabled pressed color is not.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
        && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
        && Color.alpha(colorStateList.getDefaultColor()) == 0
        && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATES, Color.TRANSPARENT))
            != 0) {
      Log.w(
          TAG,
          "Use a non-transparent color for the default color as it will be used to finish"
              + " ripple animations.");
    }
    // The list is returned as given, even when the warning was logged.
    return colorStateList;
  }

  /**
   * Returns true only when the set holds state_enabled plus at least one of focused, pressed or
   * hovered, in any order. For example, {enabled, hovered} gives true, while {pressed} alone or an
   * empty set gives false.
   */
  public static boolean hasEnabledInteractiveState(int[] stateSet) {
    boolean haveEnabled = false;
    boolean hasInteractiveState = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        haveEnabled = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        hasInteractiveState = true;
      }
    }
    return haveEnabled && hasInteractiveState;
  }
}
