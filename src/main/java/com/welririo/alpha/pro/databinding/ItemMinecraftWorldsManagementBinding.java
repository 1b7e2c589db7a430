/*
 * Maps an inflated world list item to its root LinearLayout, one image and one title text. bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.welririo.alpha.pro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ItemMinecraftWorldsManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView worldImage;

  @NonNull
  public final TextView worldTitleText;

  public ItemMinecraftWorldsManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView worldImage, @NonNull TextView worldTitleText) {
    this.rootView = rootView;
    this.worldImage = worldImage;
    this.worldTitleText = worldTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinecraftWorldsManagementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The image is checked before the title. If both are absent, only the image id is reported,
    // because the block exits at the first failure.
    missingId: {
      id = R.id.iv_minecraft_worlds_management;
      ImageView worldImage = ViewBindings.findChildViewById(rootView, id);
      if (worldImage == null) {
        break missingId;
      }

      id = R.id.tv_minecraft_worlds_management_title;
      TextView worldTitleText = ViewBindings.findChildViewById(rootView, id);
      if (worldTitleText == null) {
        break missingId;
      }

      // Both lookups succeeded, and the root is cast to LinearLayout, which fails if the layout's
      // top element is another type.
      return new ItemMinecraftWorldsManagementBinding((LinearLayout) rootView, worldImage,
          worldTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
