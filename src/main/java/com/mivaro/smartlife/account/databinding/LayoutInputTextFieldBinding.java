/*
 * Gives typed access to the ten views of the input text field layout, including the content
 * editor, password toggle, clear icon, country-code and verification-code parts and an underline.
 * Inflate builds the layout and passes its root to bind. Bind finds each child by id in a fixed
 * order and throws, naming the first id it cannot find, if any is missing. The root itself is
 * exposed twice: once through getRoot and once as contentRoot. Both require it to be a
 * LinearLayout.
 */
package com.mivaro.smartlife.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivaro.smartlife.account.R;

public final class LayoutInputTextFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView cbPassword;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatImageView ivClear;

  /**
   * Refers to the same object that getRoot returns; bind takes it from the root instead of looking
   * it up, so it is never reported missing.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final LinearLayout llVerifCode;

  @NonNull
  public final AppCompatTextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvVerifCode;

  @NonNull
  public final View viewUnderline;

  private LayoutInputTextFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView cbPassword, @NonNull AppCompatEditText etContent,
      @NonNull AppCompatImageView ivClear, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llCountryCode,
      @NonNull LinearLayout llVerifCode, @NonNull AppCompatTextView tvCountryCode,
      @NonNull AppCompatTextView tvVerifCode, @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.etContent = etContent;
    this.ivClear = ivClear;
    this.contentRoot = contentRoot;
    this.llContent = llContent;
    this.llCountryCode = llCountryCode;
    this.llVerifCode = llVerifCode;
    this.tvCountryCode = tvCountryCode;
    this.tvVerifCode = tvVerifCode;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent for layout params only, so the returned view is the
    // layout's own root and bind can cast it.
    View root = inflater.inflate(R.layout.layout_input_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputTextFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order; with both et_content and tv_verif_code absent, the exception
      // names et_content, since it is checked first.
      id = R.id.cb_password;
      CheckedTextView cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // No lookup or null check here: the root serves as this field, so a root that is not a
      // LinearLayout fails with a cast error after the first three lookups succeed, not with the
      // missing-view exception.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_country_code;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.ll_verif_code;
      LinearLayout llVerifCode = ViewBindings.findChildViewById(rootView, id);
      if (llVerifCode == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_verif_code;
      AppCompatTextView tvVerifCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifCode == null) {
        break missingId;
      }

      id = R.id.view_underline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // The same root is passed as both rootView and contentRoot.
      return new LayoutInputTextFieldBinding((LinearLayout) rootView, cbPassword, etContent,
          ivClear, contentRoot, llContent, llCountryCode, llVerifCode, tvCountryCode, tvVerifCode,
          viewUnderline);
    }
    // Uses whichever id was assigned last before the break, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
