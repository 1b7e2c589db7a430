/*
 * Binds a layout whose root is itself a ComposeView and which has no child views to look up, so
 * bind only checks the root and casts it.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.welririo.alpha.pro.R;

public final class ActivityPureComposeBinding implements ViewBinding {
  public final ComposeView rootView;

  public ActivityPureComposeBinding(ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ComposeView getRoot() {
    return rootView;
  }

  public static ActivityPureComposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPureComposeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then calls addView, so the layout root is returned;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pure_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPureComposeBinding bind(View rootView) {
    // An explicit null check takes the place of child lookups, so a null root fails here with the
    // message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any other view type throws ClassCastException at this cast.
    return new ActivityPureComposeBinding((ComposeView) rootView);
  }
}
