/*
 * Holds typed references to the views of the activity_login_register layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each of the eleven required child views by id, in a fixed order, and hands
 * them with the root to the constructor. Every field is final, and bind fails fast with the
 * resource name of the first missing view instead of returning a partial binding.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.welririo.alpha.pro.R;

public final class ActivityLoginRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is typed as LinearLayout because
   * bind casts the root to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button loginRegisterButton;

  @NonNull
  public final Button vcodeButton;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputEditText rePasswordEdit;

  @NonNull
  public final TextInputEditText vcodeEdit;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView toLoginText;

  @NonNull
  public final TextView toResetPasswordText;

  /**
   * Stores the given views without checking them; only bind guarantees that each argument came
   * from a successful lookup in this layout.
   */
  public ActivityLoginRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginRegisterButton, @NonNull Button vcodeButton,
      @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout registerLayout,
      @NonNull TextInputEditText emailEdit, @NonNull TextInputEditText passwordEdit,
      @NonNull TextInputEditText rePasswordEdit, @NonNull TextInputEditText vcodeEdit,
      @NonNull TextView agreementText, @NonNull TextView toLoginText,
      @NonNull TextView toResetPasswordText) {
    this.rootView = rootView;
    this.loginRegisterButton = loginRegisterButton;
    this.vcodeButton = vcodeButton;
    this.agreementCheckBox = agreementCheckBox;
    this.registerLayout = registerLayout;
    this.emailEdit = emailEdit;
    this.passwordEdit = passwordEdit;
    this.rePasswordEdit = rePasswordEdit;
    this.vcodeEdit = vcodeEdit;
    this.agreementText = agreementText;
    this.toLoginText = toLoginText;
    this.toResetPasswordText = toResetPasswordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument form with no parent and no attaching, so the returned root is
   * detached until the caller places it in a hierarchy.
   */
  @NonNull
  public static ActivityLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root itself rather than
    // parent; parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_login_register, parent, false);
    // Attaching is done here instead, so a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRegisterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the error path knows which view was
    // absent.
    int id;
    // Each failed lookup breaks out of this labeled block, so later ids are never checked: if
    // emailEdit and vcodeEdit were both missing, only tiedit_login_register_email would be
    // reported.
    missingId: {
      id = R.id.btn_login_register;
      Button loginRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterButton == null) {
        break missingId;
      }

      id = R.id.btn_login_register_vcode;
      Button vcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (vcodeButton == null) {
        break missingId;
      }

      id = R.id.ckBox_login_register_agreement;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.lv_login_register_reg;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.tiedit_login_register_email;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.tiedit_login_register_password;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.tiedit_login_register_re_password;
      TextInputEditText rePasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (rePasswordEdit == null) {
        break missingId;
      }

      id = R.id.tiedit_login_register_vcode;
      TextInputEditText vcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (vcodeEdit == null) {
        break missingId;
      }

      id = R.id.tv_login_register_agreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_login_register_to_log_reg;
      TextView toLoginText = ViewBindings.findChildViewById(rootView, id);
      if (toLoginText == null) {
        break missingId;
      }

      id = R.id.tv_login_register_to_reset_pass;
      TextView toResetPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (toResetPasswordText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivityLoginRegisterBinding((LinearLayout) rootView, loginRegisterButton,
          vcodeButton, agreementCheckBox, registerLayout, emailEdit, passwordEdit, rePasswordEdit,
          vcodeEdit, agreementText, toLoginText, toResetPasswordText);
    }
    // Reached only after a break; getResourceName turns the saved int id into its package:id/name
    // form, so a missing btn_login_register yields a message ending in id/btn_login_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
