/*
 * View binding for the activity_edit_user_info layout. inflate loads the layout and passes its
 * root to bind, which resolves each required child by ID and fills the final fields of one
 * instance. The avatar, email, name, sex and signature rows each pair a PressLayout with a view
 * that shows the value (an ImageView for the avatar, TextViews for the rest); the password row has
 * only its PressLayout. If any lookup fails, bind throws with the missing ID, so this class and
 * the layout must declare the same views.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to LinearLayout, so a root of another
   * type fails there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final PressLayout avatarLayout;

  @NonNull
  public final PressLayout emailLayout;

  @NonNull
  public final PressLayout nameLayout;

  /**
   * The only row with no matching value view among these fields.
   */
  @NonNull
  public final PressLayout passwordLayout;

  @NonNull
  public final PressLayout sexLayout;

  @NonNull
  public final PressLayout signatureLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TextView signatureText;

  public ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIcon, @NonNull PressLayout avatarLayout,
      @NonNull PressLayout emailLayout, @NonNull PressLayout nameLayout,
      @NonNull PressLayout passwordLayout, @NonNull PressLayout sexLayout,
      @NonNull PressLayout signatureLayout, @NonNull TextView emailText,
      @NonNull TextView nameText, @NonNull TextView sexText, @NonNull TextView signatureText) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.avatarLayout = avatarLayout;
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.passwordLayout = passwordLayout;
    this.sexLayout = sexLayout;
    this.signatureLayout = signatureLayout;
    this.emailText = emailText;
    this.nameText = nameText;
    this.sexText = sexText;
    this.signatureText = signatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root itself when asked; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its ID.
    int id;
    // Each lookup writes its ID into id first, so after a break id identifies exactly the view
    // that was missing, and the lookups after it are skipped.
    missingId: {
      id = R.id.iv_edit_user_info_avatar;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_avatar;
      PressLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_email;
      PressLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_name;
      PressLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_password;
      PressLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_sex;
      PressLayout sexLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.pl_edit_user_info_signature;
      PressLayout signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit_user_info_email;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_edit_user_info_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_edit_user_info_sex;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.tv_edit_user_info_signature;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned a view.
      return new ActivityEditUserInfoBinding((LinearLayout) rootView, avatarIcon, avatarLayout,
          emailLayout, nameLayout, passwordLayout, sexLayout, signatureLayout, emailText, nameText,
          sexText, signatureText);
    }
    // getResourceName yields package:type/entry, so the message names the view in that form rather
    // than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
