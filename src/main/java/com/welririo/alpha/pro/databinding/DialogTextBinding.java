/*
 * Holds a public, non-final LinearLayout as the ViewBinding root; getRoot hands back whatever
 * rootView holds, null before assignment.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTextBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
