package com.welririo.alpha.pro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns null until rootView has been assigned.
 */
public final class ItemPubgFavoriteBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
