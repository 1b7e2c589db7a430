/*
 * Gives typed access to the activity_minecraft_worlds_management layout: a LinearLayout root
 * holding one required RecyclerView. inflate creates the tree and delegates to bind, which looks
 * up the RecyclerView by id. It then either builds the binding or throws a NullPointerException
 * carrying the id's resource name.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ActivityMinecraftWorldsManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView worldsRecycler;

  public ActivityMinecraftWorldsManagementBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView worldsRecycler) {
    this.rootView = rootView;
    this.worldsRecycler = worldsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinecraftWorldsManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving it to the caller to place getRoot()
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinecraftWorldsManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_minecraft_worlds_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinecraftWorldsManagementBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the labeled block has a single break; id is assigned before the lookup
    // so the error path below can name it.
    missingId: {
      id = R.id.rv_minecraft_worlds_management;
      RecyclerView worldsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (worldsRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityMinecraftWorldsManagementBinding((LinearLayout) rootView, worldsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
