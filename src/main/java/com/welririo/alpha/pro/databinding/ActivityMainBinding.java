/*
 * Binds the activity_main layout to typed fields. inflate builds the view tree, and bind resolves
 * nine required child views by id and passes them, together with the LinearLayout root, to the
 * constructor. The lookups run in field order and stop at the first absent id, which is reported
 * by resource name in a NullPointerException. The resulting object exposes only final references,
 * fixed at bind time.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welririo.alpha.pro.R;
import com.belmetia.ui.wen.widgets.topbar.TopBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final ImageView tab1Image;

  @NonNull
  public final ImageView tabbarMenuImage;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final ViewPager mainPager;

  /**
   * Assigns each view as given; calling the constructor directly bypasses the presence checks that
   * bind performs.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button startButton,
      @NonNull ImageView tabImage, @NonNull ImageView tab1Image, @NonNull ImageView tabbarMenuImage,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout indicatorLayout,
      @NonNull RecyclerView mainRecycler, @NonNull TopBar topBar, @NonNull ViewPager mainPager) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.tabImage = tabImage;
    this.tab1Image = tab1Image;
    this.tabbarMenuImage = tabbarMenuImage;
    this.mainLayout = mainLayout;
    this.indicatorLayout = indicatorLayout;
    this.mainRecycler = mainRecycler;
    this.topBar = topBar;
    this.mainPager = mainPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the layout is inflated with no parent, so root-level
    // layout attributes have nothing to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; with true it would
    // return parent instead, which bind's cast would not expect.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: every failed lookup jumps past the return to the error
    // path, with id still holding the failing id.
    missingId: {
      id = R.id.btn_main_start;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.iv_main_tab;
      ImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.iv_main_tab1;
      ImageView tab1Image = ViewBindings.findChildViewById(rootView, id);
      if (tab1Image == null) {
        break missingId;
      }

      id = R.id.iv_main_tabbar_menu;
      ImageView tabbarMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (tabbarMenuImage == null) {
        break missingId;
      }

      id = R.id.lv_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.lv_main_indicator;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.rv_main;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.tb_main;
      // The lookup checks only that the view is present; the assignment fails with
      // ClassCastException if the view under tb_main is not a TopBar.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vpg_main;
      ViewPager mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, startButton, tabImage, tab1Image,
          tabbarMenuImage, mainLayout, indicatorLayout, mainRecycler, topBar, mainPager);
    }
    // Converts the id saved before the break into its resource name, so the exception message
    // points at the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
