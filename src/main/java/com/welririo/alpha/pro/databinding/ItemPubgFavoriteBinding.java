/*
 * Inflates and binds a favorite item made of a title text and a content text. inflate builds the
 * view from the layout, optionally adds it to the parent, then calls bind. bind resolves the title
 * before the content and builds the binding only if both are found. The constructor is private, so
 * these two factories are the only way to obtain an instance.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;

public final class ItemPubgFavoriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private ItemPubgFavoriteBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPubgFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, while parent still supplies
    // LayoutParams. A true attachToParent requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_pubg_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPubgFavoriteBinding bind(@NonNull View rootView) {
    // Nested checks stand in for a labelled block. id is reassigned before the second lookup, so a
    // missing title reports the title's id and a missing content reports the content's id.
    int id = R.id.tv_pubg_favorite_title;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = R.id.tv_pubg_favorite_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText != null) {
        return new ItemPubgFavoriteBinding((LinearLayout) rootView, titleText, contentText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
