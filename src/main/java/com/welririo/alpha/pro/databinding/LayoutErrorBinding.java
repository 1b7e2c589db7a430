/*
 * Holds a public, mutable LinearLayout root that getRoot hands back directly; it is null until
 * set.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutErrorBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
