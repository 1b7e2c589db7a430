/*
 * Binding whose root is whatever LinearLayout was last assigned to its public, mutable rootView
 * field.
 */
package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPubgWhiteClothesBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
