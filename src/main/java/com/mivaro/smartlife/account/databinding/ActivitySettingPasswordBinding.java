/*
 * Gives typed access to the views of the setting-password layout: a commit button, two input
 * fields, a back icon and a status bar view. Inflate builds the layout and passes its root to
 * bind, which resolves each child by id. It returns a binding only when all five are present and
 * otherwise throws naming the first absent id. A root that is not a LinearLayout fails at the cast
 * in the return statement.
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

public final class ActivitySettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final InputTextField fieldConfirmPassword;

  @NonNull
  public final InputTextField fieldPassword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View viewStatusBar;

  /**
   * Reached only from bind, so every field is set to a view that was actually found.
   */
  private ActivitySettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCommit, @NonNull InputTextField fieldConfirmPassword,
      @NonNull InputTextField fieldPassword, @NonNull AppCompatImageView ivBack,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.fieldConfirmPassword = fieldConfirmPassword;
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
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView so that bind
    // always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The lookups run in this fixed order; if both input fields are missing,
      // field_confirm_password is the one reported because it is checked first.
      id = R.id.btn_commit;
      AppCompatButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.field_confirm_password;
      InputTextField fieldConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldConfirmPassword == null) {
        break missingId;
      }

      id = R.id.field_password;
      InputTextField fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }

      // The back icon is found under the tv_back id, not a name matching the field.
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

      return new ActivitySettingPasswordBinding((LinearLayout) rootView, btnCommit,
          fieldConfirmPassword, fieldPassword, ivBack, viewStatusBar);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
