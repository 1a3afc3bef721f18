// Stand-in for androidx.viewbinding (not served): the type every generated binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A binding of a layout's views; getRoot is the layout's root view.
 */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
