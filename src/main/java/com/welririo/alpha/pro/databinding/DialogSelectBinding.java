/*
 * Exposes a public, reassignable LinearLayout as its root; getRoot returns the current rootView,
 * null until a caller sets it.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSelectBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
