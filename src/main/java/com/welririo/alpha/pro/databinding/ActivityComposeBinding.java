/*
 * View binding for the activity_compose layout, which must contain a ComposeView and a TopBar
 * under a LinearLayout root. inflate loads the layout and passes its root to bind, which finds
 * both children by ID and stores them in final fields. A missing child makes bind throw an
 * exception that names the ID it could not find.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.belmetia.ui.wen.widgets.topbar.TopBar;

public final class ActivityComposeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TopBar topBar;

  public ActivityComposeBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComposeBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its ID.
    int id;
    // id is set before each search, so after a break it names the missing view for the message
    // below.
    missingId: {
      id = R.id.compose_compose;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.tb_compose;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level element is a LinearLayout.
      return new ActivityComposeBinding((LinearLayout) rootView, composeView, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
