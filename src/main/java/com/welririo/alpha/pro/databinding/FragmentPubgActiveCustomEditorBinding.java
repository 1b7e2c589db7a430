/*
 * Binds its editor layout, a LinearLayout root with three PressLayout children and one
 * RecyclerView. The inflate overloads inflate the layout unattached, attach it on request and pass
 * the root to bind. bind resolves the four children by id in a fixed order and builds the binding
 * only if all are present. The instance then just holds those final references.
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
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class FragmentPubgActiveCustomEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three PressLayout fields carry a pb prefix while their ids use pl_; the add, refresh and
   * save suffixes match one to one.
   */
  @NonNull
  public final PressLayout pbPubgActiveCustomEditorAdd;

  @NonNull
  public final PressLayout pbPubgActiveCustomEditorRefresh;

  @NonNull
  public final PressLayout pbPubgActiveCustomEditorSave;

  @NonNull
  public final RecyclerView rvPubgActiveCustomEditor;

  /**
   * The three PressLayout parameters share one type, so swapping add, refresh or save here or in
   * the call from bind still compiles and wires the wrong views to the fields.
   */
  public FragmentPubgActiveCustomEditorBinding(@NonNull LinearLayout rootView,
      @NonNull PressLayout pbPubgActiveCustomEditorAdd,
      @NonNull PressLayout pbPubgActiveCustomEditorRefresh,
      @NonNull PressLayout pbPubgActiveCustomEditorSave,
      @NonNull RecyclerView rvPubgActiveCustomEditor) {
    this.rootView = rootView;
    this.pbPubgActiveCustomEditorAdd = pbPubgActiveCustomEditorAdd;
    this.pbPubgActiveCustomEditorRefresh = pbPubgActiveCustomEditorRefresh;
    this.pbPubgActiveCustomEditorSave = pbPubgActiveCustomEditorSave;
    this.rvPubgActiveCustomEditor = rvPubgActiveCustomEditor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPubgActiveCustomEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPubgActiveCustomEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets bind receive the inflated root itself. A true
    // attachToParent with a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pubg_active_custom_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPubgActiveCustomEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its resource name.
    int id;
    // Lookups run add, refresh, save, then the RecyclerView. If only the refresh id is absent, add
    // was found and the exception names the refresh id.
    missingId: {
      id = R.id.pl_pubg_active_custom_editor_add;
      PressLayout pbPubgActiveCustomEditorAdd = ViewBindings.findChildViewById(rootView, id);
      if (pbPubgActiveCustomEditorAdd == null) {
        break missingId;
      }

      id = R.id.pl_pubg_active_custom_editor_refresh;
      PressLayout pbPubgActiveCustomEditorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pbPubgActiveCustomEditorRefresh == null) {
        break missingId;
      }

      id = R.id.pl_pubg_active_custom_editor_save;
      PressLayout pbPubgActiveCustomEditorSave = ViewBindings.findChildViewById(rootView, id);
      if (pbPubgActiveCustomEditorSave == null) {
        break missingId;
      }

      id = R.id.rv_pubg_active_custom_editor;
      RecyclerView rvPubgActiveCustomEditor = ViewBindings.findChildViewById(rootView, id);
      if (rvPubgActiveCustomEditor == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-id message if the root is not a
      // LinearLayout.
      return new FragmentPubgActiveCustomEditorBinding((LinearLayout) rootView,
          pbPubgActiveCustomEditorAdd, pbPubgActiveCustomEditorRefresh,
          pbPubgActiveCustomEditorSave, rvPubgActiveCustomEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
