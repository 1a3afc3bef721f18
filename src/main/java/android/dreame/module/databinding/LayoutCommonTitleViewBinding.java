/*
 * Binds the title-bar views of a layout to typed fields. bind looks up each view by id under the
 * given root, in a fixed order, and either builds the binding with all nine views or throws,
 * naming the first id it could not find. The private constructor only stores the references.
 * getRoot returns the root that was passed to bind, and callers reach the views through the public
 * fields after a successful bind.
 */
package android.dreame.module.databinding;

import android.dreame.module.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of layout_common_title_view, a merge layout: the root is the view
 * it was inflated into.
 */
public final class LayoutCommonTitleViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, not one found by id, and getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * It is held as a plain View, so bind accepts a view of any type that carries this id.
   */
  @NonNull
  public final View viewStatusBar;

  private LayoutCommonTitleViewBinding(@NonNull View rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull LinearLayout layoutRoot,
      @NonNull ConstraintLayout layoutTitleBar, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvRight, @NonNull TextView tvSubtitle,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutRoot = layoutRoot;
    this.layoutTitleBar = layoutTitleBar;
    this.tvBottomTitle = tvBottomTitle;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRight = tvRight;
    this.tvSubtitle = tvSubtitle;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every one of the nine ids must resolve under rootView. None is optional, so a layout that
   * lacks any one of them fails the whole bind.
   */
  @NonNull
  public static LayoutCommonTitleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup. When a lookup returns null and the block is left, id still
      // holds that view's id for the message below.
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      ConstraintLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded, and the return skips the throw
      // below.
      return new LayoutCommonTitleViewBinding(rootView, ivLeft, ivRight, layoutRoot,
          layoutTitleBar, tvBottomTitle, tvCenterTitle, tvRight, tvSubtitle, viewStatusBar);
    }
    // getResourceName turns the numeric id into its resource name. For example, a missing
    // tv_subtitle is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is unchecked, so callers of bind need no try block. It is thrown only after every view
    // looked up earlier was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
