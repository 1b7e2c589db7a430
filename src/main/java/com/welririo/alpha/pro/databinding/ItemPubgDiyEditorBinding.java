/*
 * getRoot returns the public, mutable PressLayout field as is, which is null until assigned.
 */
package com.welririo.alpha.pro.databinding;

import androidx.viewbinding.ViewBinding;

import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class ItemPubgDiyEditorBinding implements ViewBinding {
  public PressLayout rootView;

  @Override
  public PressLayout getRoot() {
    return rootView;
  }
}
