/*
 * Wraps an inflated layout with a LinearLayout root and holds ten typed children: two Buttons, an
 * ImageView, a nested LinearLayout and six TextViews. The inflate overloads build the tree and
 * pass its root to bind. Bind resolves the ids in a fixed order and builds the holder only when
 * all of them are found. The first missing id ends binding with a NullPointerException naming it.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button logoutButton;

  public final Button setButton;

  public final ImageView avatar;

  public final LinearLayout vipLayout;

  public final TextView email;

  public final TextView name;

  public final TextView sex;

  public final TextView signature;

  public final TextView uid;

  public final TextView vip;

  /**
   * Stores the root and the ten children without checks; bind only calls it after every lookup
   * returned a view.
   */
  public ActivityUserInfoBinding(LinearLayout rootView, Button logoutButton,
      Button setButton, ImageView avatar, LinearLayout vipLayout,
      TextView email, TextView name, TextView sex,
      TextView signature, TextView uid, TextView vip) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.setButton = setButton;
    this.avatar = avatar;
    this.vipLayout = vipLayout;
    this.email = email;
    this.name = name;
    this.sex = sex;
    this.signature = signature;
    this.uid = uid;
    this.vip = vip;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root stored at construction, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  public static ActivityUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root is returned; when attachToParent is true,
   * parent must be non-null or addView throws NullPointerException.
   */
  public static ActivityUserInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is the two buttons, the image, the layout, then the six TextViews. For example,
   * with the uid view missing, eight lookups succeed and the ninth names tv_user_info_uid.
   */
  public static ActivityUserInfoBinding bind(View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Labeled block: each break skips construction and falls through to the exception code, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.btn_user_info_logout;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.btn_user_info_set;
      Button setButton = ViewBindings.findChildViewById(rootView, id);
      if (setButton == null) {
        break missingId;
      }

      // The declared ImageView type must match the view under this id; a different view type
      // throws ClassCastException at the assignment, not the missing-view exception.
      id = R.id.iv_user_info_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.lv_user_info_vip;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.tv_user_info_email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.tv_user_info_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_user_info_sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.tv_user_info_signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tv_user_info_uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.tv_user_info_vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The root cast happens only after all ten children were found, so a missing child is always
      // reported before a wrong root type.
      return new ActivityUserInfoBinding((LinearLayout) rootView, logoutButton, setButton, avatar,
          vipLayout, email, name, sex, signature, uid, vip);
    }
    // Maps the failed numeric id to its resource name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
