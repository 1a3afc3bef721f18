/*
 * Gives typed access to the views of the modify-password layout: a confirm button, three input
 * fields, a back icon and a status bar view. Either inflate overload inflates the layout and hands
 * its root to bind. Bind looks up each child by id and builds the binding only when all six are
 * found; otherwise it throws with the resource name of the first one missing. The root must be a
 * LinearLayout, because bind casts it before building.
 */
package com.mivaro.smartlife.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivaro.smartlife.account.R;
import com.mivaro.smartlife.account.view.InputTextField;

public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final InputTextField fieldConfirmPassword;

  @NonNull
  public final InputTextField fieldNewPassword;

  @NonNull
  public final InputTextField fieldPassword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View viewStatusBar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull InputTextField fieldConfirmPassword,
      @NonNull InputTextField fieldNewPassword, @NonNull InputTextField fieldPassword,
      @NonNull AppCompatImageView ivBack, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.fieldConfirmPassword = fieldConfirmPassword;
    this.fieldNewPassword = fieldNewPassword;
    this.fieldPassword = fieldPassword;
    this.ivBack = ivBack;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to supply layout params; inflating detached returns the layout root
    // itself rather than the parent, so bind gets the same view whether or not it is attached
    // below.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing; if
      // only the confirm button is absent, the message names btn_confirm.
      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.field_confirm_password;
      InputTextField fieldConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldConfirmPassword == null) {
        break missingId;
      }

      id = R.id.field_new_password;
      InputTextField fieldNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldNewPassword == null) {
        break missingId;
      }

      id = R.id.field_password;
      InputTextField fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      // The back icon field is looked up under the tv_back id.
      id = R.id.tv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      return new ActivityModifyPasswordBinding((LinearLayout) rootView, btnConfirm,
          fieldConfirmPassword, fieldNewPassword, fieldPassword, ivBack, viewStatusBar);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form, so the
    // exception names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
