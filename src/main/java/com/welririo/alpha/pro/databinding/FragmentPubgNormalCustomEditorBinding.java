/*
 * Binds the editor fragment's layout to typed, final fields. inflate builds the view tree from the
 * layout resource, attaches it by hand if asked, and passes the root to bind. bind resolves nine
 * child views by id in a fixed order and builds the binding only when every one is found;
 * otherwise it throws. Callers keep the returned instance and hand getRoot's LinearLayout to the
 * host for display.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

import io.github.rosemoe.sora.widget.CodeEditor;

public final class FragmentPubgNormalCustomEditorBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it receives to LinearLayout, so a layout
   * whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView indicatorCard;

  @NonNull
  public final CodeEditor codeEditor;

  @NonNull
  public final PressLayout enadeLayout;

  @NonNull
  public final PressLayout refreshLayout;

  @NonNull
  public final PressLayout saveLayout;

  @NonNull
  public final TextView enadeText;

  @NonNull
  public final TextView modeEcText;

  @NonNull
  public final TextView modeUcText;

  @NonNull
  public final TextView modeUsText;

  public FragmentPubgNormalCustomEditorBinding(@NonNull LinearLayout rootView,
      @NonNull CardView indicatorCard, @NonNull CodeEditor codeEditor,
      @NonNull PressLayout enadeLayout, @NonNull PressLayout refreshLayout,
      @NonNull PressLayout saveLayout, @NonNull TextView enadeText, @NonNull TextView modeEcText,
      @NonNull TextView modeUcText, @NonNull TextView modeUsText) {
    this.rootView = rootView;
    this.indicatorCard = indicatorCard;
    this.codeEditor = codeEditor;
    this.enadeLayout = enadeLayout;
    this.refreshLayout = refreshLayout;
    this.saveLayout = saveLayout;
    this.enadeText = enadeText;
    this.modeEcText = modeEcText;
    this.modeUcText = modeUcText;
    this.modeUsText = modeUsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, the root's XML layout
   * attributes are not turned into LayoutParams until the view is added to a container.
   */
  @NonNull
  public static FragmentPubgNormalCustomEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPubgNormalCustomEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than the
    // parent. A non-null parent still supplies LayoutParams, and attaching is then done by hand so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_pubg_normal_custom_editor, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPubgNormalCustomEditorBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in this fixed order, so when several views are absent the message names the
    // first one. For example, if the card is found but the editor is not, id still holds
    // cedit_pubg_normal_custom_editor when the block is left.
    missingId: {
      id = R.id.cd_pubg_normal_custom_editor_indicator;
      CardView indicatorCard = ViewBindings.findChildViewById(rootView, id);
      if (indicatorCard == null) {
        break missingId;
      }

      id = R.id.cedit_pubg_normal_custom_editor;
      CodeEditor codeEditor = ViewBindings.findChildViewById(rootView, id);
      if (codeEditor == null) {
        break missingId;
      }

      id = R.id.pl_pubg_normal_custom_editor_enade;
      PressLayout enadeLayout = ViewBindings.findChildViewById(rootView, id);
      if (enadeLayout == null) {
        break missingId;
      }

      id = R.id.pl_pubg_normal_custom_editor_refresh;
      PressLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.pl_pubg_normal_custom_editor_save;
      PressLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_normal_custom_editor_enade;
      TextView enadeText = ViewBindings.findChildViewById(rootView, id);
      if (enadeText == null) {
        break missingId;
      }

      id = R.id.tv_pubg_normal_custom_editor_mode_ec;
      TextView modeEcText = ViewBindings.findChildViewById(rootView, id);
      if (modeEcText == null) {
        break missingId;
      }

      id = R.id.tv_pubg_normal_custom_editor_mode_uc;
      TextView modeUcText = ViewBindings.findChildViewById(rootView, id);
      if (modeUcText == null) {
        break missingId;
      }

      id = R.id.tv_pubg_normal_custom_editor_mode_us;
      TextView modeUsText = ViewBindings.findChildViewById(rootView, id);
      if (modeUsText == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The cast assumes the layout's top
      // element is a LinearLayout.
      return new FragmentPubgNormalCustomEditorBinding((LinearLayout) rootView, indicatorCard,
          codeEditor, enadeLayout, refreshLayout, saveLayout, enadeText, modeEcText, modeUcText,
          modeUsText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
