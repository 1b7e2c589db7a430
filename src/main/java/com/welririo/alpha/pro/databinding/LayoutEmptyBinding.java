/*
 * getRoot returns the public, non-final LinearLayout field unchanged, which is null until
 * assigned.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
