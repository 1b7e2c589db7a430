/*
 * Binds the fragment_home layout, a LinearLayout root with six required children: a card, an
 * image, two PressLayouts, a RecyclerView and a TextView. Both inflate overloads inflate the
 * layout unattached, optionally add it to the parent, and finish in bind. bind resolves every
 * child by id before it calls the constructor. The finished binding is immutable and only hands
 * out view references.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PressLayout appHelperLayout;

  @NonNull
  public final CardView cdHomeWarning;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final ImageView ivHomeShizukuNext;

  @NonNull
  public final PressLayout shizukuErrorLayout;

  @NonNull
  public final TextView tvHomeShizukuState;

  /**
   * Parameters arrive in the order bind looks the children up, which differs from the field
   * declaration order. Two arguments are PressLayouts, so swapping appHelperLayout and
   * shizukuErrorLayout here would still compile and silently mix up the two views.
   */
  public FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull CardView cdHomeWarning,
      @NonNull ImageView ivHomeShizukuNext, @NonNull PressLayout appHelperLayout,
      @NonNull PressLayout shizukuErrorLayout, @NonNull RecyclerView gameList,
      @NonNull TextView tvHomeShizukuState) {
    this.rootView = rootView;
    this.appHelperLayout = appHelperLayout;
    this.cdHomeWarning = cdHomeWarning;
    this.gameList = gameList;
    this.ivHomeShizukuNext = ivHomeShizukuNext;
    this.shizukuErrorLayout = shizukuErrorLayout;
    this.tvHomeShizukuState = tvHomeShizukuState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view. A non-null parent still shapes
    // the root's layout params, and attachToParent true with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its resource name.
    int id;
    // Each failed lookup breaks with id still set to that child. For example, if
    // pl_home_app_helper is absent, the card and the image were already found and the message
    // names pl_home_app_helper.
    missingId: {
      id = R.id.cd_home_warning;
      CardView cdHomeWarning = ViewBindings.findChildViewById(rootView, id);
      if (cdHomeWarning == null) {
        break missingId;
      }

      id = R.id.iv_home_shizuku_next;
      ImageView ivHomeShizukuNext = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeShizukuNext == null) {
        break missingId;
      }

      id = R.id.pl_home_app_helper;
      PressLayout appHelperLayout = ViewBindings.findChildViewById(rootView, id);
      if (appHelperLayout == null) {
        break missingId;
      }

      id = R.id.pl_home_app_shizuku_error;
      PressLayout shizukuErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (shizukuErrorLayout == null) {
        break missingId;
      }

      id = R.id.rv_home_game;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.tv_home_shizuku_state;
      TextView tvHomeShizukuState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeShizukuState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, cdHomeWarning, ivHomeShizukuNext,
          appHelperLayout, shizukuErrorLayout, gameList, tvHomeShizukuState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
