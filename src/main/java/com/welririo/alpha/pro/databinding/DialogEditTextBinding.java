/*
 * Wraps a public, mutable LinearLayout as the ViewBinding root; getRoot returns whatever rootView
 * holds, which is null until assigned.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogEditTextBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
