/*
 * View binding for the activity_about_app layout. inflate loads the layout and hands its root to
 * bind, which looks up each required child by ID and stores the views in the final fields of one
 * instance. Callers can either inflate through this class or bind a view that is already inflated,
 * and getRoot returns the top LinearLayout. If any child view is missing, the whole bind fails
 * with an exception that names that ID, so this class and the layout must declare the same views.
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

public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to LinearLayout, so a layout whose root
   * is another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView aifadianIcon;

  @NonNull
  public final ImageView bilibiliIcon;

  @NonNull
  public final LinearLayout icpLayout;

  @NonNull
  public final LinearLayout webLayout;

  @NonNull
  public final PressLayout openSourceLayout;

  @NonNull
  public final PressLayout qqGroupLayout;

  @NonNull
  public final PressLayout thanksLayout;

  @NonNull
  public final PressLayout updateLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView agreementsText;

  @NonNull
  public final TextView versionText;

  public ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView aifadianIcon,
      @NonNull ImageView bilibiliIcon, @NonNull LinearLayout icpLayout,
      @NonNull LinearLayout webLayout, @NonNull PressLayout openSourceLayout,
      @NonNull PressLayout qqGroupLayout, @NonNull PressLayout thanksLayout,
      @NonNull PressLayout updateLayout, @NonNull TextView textView, @NonNull TextView agreementsText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aifadianIcon = aifadianIcon;
    this.bilibiliIcon = bilibiliIcon;
    this.icpLayout = icpLayout;
    this.webLayout = webLayout;
    this.openSourceLayout = openSourceLayout;
    this.qqGroupLayout = qqGroupLayout;
    this.thanksLayout = thanksLayout;
    this.updateLayout = updateLayout;
    this.textView = textView;
    this.agreementsText = agreementsText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself when asked; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its ID.
    int id;
    // Each step stores its ID in id before searching, so when a break leaves the labeled block, id
    // still holds the one that was not found and the code after the block reports it.
    missingId: {
      id = R.id.iv_about_app_aifadian;
      ImageView aifadianIcon = ViewBindings.findChildViewById(rootView, id);
      if (aifadianIcon == null) {
        break missingId;
      }

      id = R.id.iv_about_app_bilibili;
      ImageView bilibiliIcon = ViewBindings.findChildViewById(rootView, id);
      if (bilibiliIcon == null) {
        break missingId;
      }

      id = R.id.lv_about_app_icp;
      LinearLayout icpLayout = ViewBindings.findChildViewById(rootView, id);
      if (icpLayout == null) {
        break missingId;
      }

      id = R.id.lv_about_app_web;
      LinearLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.pl_about_app_open_source;
      PressLayout openSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLayout == null) {
        break missingId;
      }

      id = R.id.pl_about_app_qq_group;
      PressLayout qqGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqGroupLayout == null) {
        break missingId;
      }

      id = R.id.pl_about_app_thanks;
      PressLayout thanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (thanksLayout == null) {
        break missingId;
      }

      id = R.id.pl_about_app_update;
      PressLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_about_app_agreements;
      TextView agreementsText = ViewBindings.findChildViewById(rootView, id);
      if (agreementsText == null) {
        break missingId;
      }

      id = R.id.tv_about_app_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityAboutAppBinding((LinearLayout) rootView, aifadianIcon, bilibiliIcon,
          icpLayout, webLayout, openSourceLayout, qqGroupLayout, thanksLayout, updateLayout,
          textView, agreementsText, versionText);
    }
    // getResourceName gives the package:type/entry form, so the message names the view as, for
    // example, com.welririo.alpha.pro:id/tv_about_app_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
