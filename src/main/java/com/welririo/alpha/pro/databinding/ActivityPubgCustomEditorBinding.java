/*
 * Gives typed references to the TopBar, TabLayout and ViewPager children of the
 * activity_pubg_custom_editor layout, under a LinearLayout root. Either inflate overload yields a
 * root view, and bind searches it in order for the three required children. The first absent child
 * aborts with a NullPointerException naming its id; otherwise all three views and the root go to
 * the constructor. Beyond those references the object holds no state.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welririo.alpha.pro.R;
import com.belmetia.ui.wen.widgets.tablayout.TabLayout;
import com.belmetia.ui.wen.widgets.topbar.TopBar;

public final class ActivityPubgCustomEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * Stores the root and the three views without validation; only bind ensures they came from this
   * layout.
   */
  public ActivityPubgCustomEditorBinding(@NonNull LinearLayout rootView, @NonNull TopBar topBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPubgCustomEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPubgCustomEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached here; it is added to parent only in the following branch,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pubg_custom_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPubgCustomEditorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view: if tl_pubg_custom_editor were absent,
    // vpg_pubg_custom_editor would not be searched and only the TabLayout's id would be reported.
    missingId: {
      id = R.id.tb_pubg_custom_editor;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tl_pubg_custom_editor;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpg_pubg_custom_editor;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityPubgCustomEditorBinding((LinearLayout) rootView, topBar, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
