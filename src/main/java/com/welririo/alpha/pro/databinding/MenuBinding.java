/*
 * Exposes a public, reassignable LinearLayout root that getRoot returns as is; it is null until
 * assigned.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class MenuBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
