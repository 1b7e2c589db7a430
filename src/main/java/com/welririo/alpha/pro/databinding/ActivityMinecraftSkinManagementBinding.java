/*
 * Wraps the activity_minecraft_skin_management layout, keeping only its ConstraintLayout root, so
 * inflate and bind do no child lookups and cannot fail because a view is missing.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welririo.alpha.pro.R;

public final class ActivityMinecraftSkinManagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityMinecraftSkinManagementBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinecraftSkinManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinecraftSkinManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root itself is returned; attaching, if requested, happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_minecraft_skin_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinecraftSkinManagementBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because there are no child lookups that would otherwise
    // fail on a null root; a root of another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMinecraftSkinManagementBinding((ConstraintLayout) rootView);
  }
}
