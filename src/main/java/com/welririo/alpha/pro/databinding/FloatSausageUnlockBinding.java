/*
 * Binds an already inflated LinearLayout root to three required children: two LinearLayout areas
 * and a TextView. The class has no inflate method, so the layout is inflated elsewhere and its
 * root is passed to bind. bind looks the children up in a fixed order and builds the binding only
 * when all three are found.
 */
package com.welririo.alpha.pro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class FloatSausageUnlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView startText;

  public FloatSausageUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeLayout, @NonNull LinearLayout startLayout,
      @NonNull TextView startText) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.startLayout = startLayout;
    this.startText = startText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatSausageUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its resource name.
    int id;
    // id always holds the last id tried, so a failed lookup breaks to the message code with that
    // child's id. For example, if lv_float_sausage_unlock_start is absent, the close layout was
    // already found and the start id is the one reported.
    missingId: {
      id = R.id.lv_float_sausage_unlock_close;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.lv_float_sausage_unlock_start;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.tv_float_sausage_unlock_start;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      return new FloatSausageUnlockBinding((LinearLayout) rootView, closeLayout, startLayout,
          startText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
