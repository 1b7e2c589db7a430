/*
 * Maps an inflated CPU info item to its root LinearLayout and three text views. bind checks each
 * id in turn and either returns the binding or throws a NullPointerException naming the first
 * absent view.
 */
package com.welririo.alpha.pro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ItemMineCpuInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cpuFreqText;

  @NonNull
  public final TextView cpuFreqRangeText;

  @NonNull
  public final TextView cpuNameText;

  public ItemMineCpuInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView cpuFreqText,
      @NonNull TextView cpuFreqRangeText, @NonNull TextView cpuNameText) {
    this.rootView = rootView;
    this.cpuFreqText = cpuFreqText;
    this.cpuFreqRangeText = cpuFreqRangeText;
    this.cpuNameText = cpuNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineCpuInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run freq, range, name. With only the name view missing, the first two checks pass
    // and id ends as tv_cpuinfo_name, which the message reports.
    missingId: {
      id = R.id.tv_cpuinfo_freq;
      TextView cpuFreqText = ViewBindings.findChildViewById(rootView, id);
      if (cpuFreqText == null) {
        break missingId;
      }

      id = R.id.tv_cpuinfo_minTomaxFreq;
      TextView cpuFreqRangeText = ViewBindings.findChildViewById(rootView, id);
      if (cpuFreqRangeText == null) {
        break missingId;
      }

      id = R.id.tv_cpuinfo_name;
      TextView cpuNameText = ViewBindings.findChildViewById(rootView, id);
      if (cpuNameText == null) {
        break missingId;
      }

      // Reached only with all three views found. The cast assumes the item's top element is a
      // LinearLayout.
      return new ItemMineCpuInfoBinding((LinearLayout) rootView, cpuFreqText, cpuFreqRangeText,
          cpuNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
