/*
 * View binding for the activity_launch_app layout, which must contain two ImageViews under a
 * LinearLayout root. inflate loads the layout and passes its root to bind, which finds both images
 * by ID and stores them in final fields. If either image is missing, bind throws an exception that
 * names that ID.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ActivityLaunchAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bootAppIcon;

  @NonNull
  public final ImageView refreshIcon;

  public ActivityLaunchAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView bootAppIcon,
      @NonNull ImageView refreshIcon) {
    this.rootView = rootView;
    this.bootAppIcon = bootAppIcon;
    this.refreshIcon = refreshIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchAppBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its ID.
    int id;
    // id is assigned before each search, so after a break it identifies the missing image for the
    // message below.
    missingId: {
      id = R.id.iv_boot_app;
      ImageView bootAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (bootAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_boot_refresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level element is a LinearLayout.
      return new ActivityLaunchAppBinding((LinearLayout) rootView, bootAppIcon, refreshIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
