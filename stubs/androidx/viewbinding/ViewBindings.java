// Stand-in for androidx.viewbinding (not served): the view lookup generated bindings call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Finds a binding's views below its root.
 */
public final class ViewBindings {
  private ViewBindings() {
  }

  /**
   * The first descendant of rootView (depth first, rootView itself excluded) with the id, or null.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child.getId() == id) {
        return (T) child;
      }
      View found = findChildViewById(child, id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
