/*
 * Maps an inflated active editor list item, rooted at a PressLayout, to its hint, name and value
 * text views. bind resolves them by id in that order and returns a binding only if all three
 * exist; otherwise it throws a NullPointerException naming the first missing id. Callers pass an
 * already inflated view.
 */
package com.welririo.alpha.pro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.MarqueeTextView;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class ItemPubgActiveEditorBinding implements ViewBinding {
  @NonNull
  public final PressLayout rootView;

  @NonNull
  public final TextView activeEditorHintText;

  /**
   * Declared as MarqueeTextView, so the view with this id must be of that class. A plain TextView
   * there would make the implicit cast at the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final MarqueeTextView activeEditorNameText;

  @NonNull
  public final TextView activeEditorValueText;

  public ItemPubgActiveEditorBinding(@NonNull PressLayout rootView,
      @NonNull TextView activeEditorHintText, @NonNull MarqueeTextView activeEditorNameText,
      @NonNull TextView activeEditorValueText) {
    this.rootView = rootView;
    this.activeEditorHintText = activeEditorHintText;
    this.activeEditorNameText = activeEditorNameText;
    this.activeEditorValueText = activeEditorValueText;
  }

  @Override
  @NonNull
  public PressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPubgActiveEditorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // For example, if the hint view is found but tv_pubg_active_editor_name is not, the block
    // exits with id holding the name view's id, and the value view is never looked up.
    missingId: {
      id = R.id.tv_pubg_active_editor_hint;
      TextView activeEditorHintText = ViewBindings.findChildViewById(rootView, id);
      if (activeEditorHintText == null) {
        break missingId;
      }

      id = R.id.tv_pubg_active_editor_name;
      MarqueeTextView activeEditorNameText = ViewBindings.findChildViewById(rootView, id);
      if (activeEditorNameText == null) {
        break missingId;
      }

      id = R.id.tv_pubg_active_editor_value;
      TextView activeEditorValueText = ViewBindings.findChildViewById(rootView, id);
      if (activeEditorValueText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The root must be a PressLayout for the
      // cast to succeed.
      return new ItemPubgActiveEditorBinding((PressLayout) rootView, activeEditorHintText,
          activeEditorNameText, activeEditorValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
