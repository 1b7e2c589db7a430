/*
 * Maps an already inflated dialog selection item to typed fields. No inflate method is offered, so
 * the caller supplies the view tree. bind resolves seven children by id in a fixed order and
 * either returns a binding holding them with the root LinearLayout, or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * keeps the views that were present when bind ran.
 */
package com.welririo.alpha.pro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class ItemDialogSelectBinding implements ViewBinding {
  /**
   * Root of the item. bind casts the view it receives to LinearLayout, so the layout's top element
   * must be one for binding to succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView dialogCard;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final ImageView dialogSelectCheckImage;

  /**
   * Typed as LottieAnimationView, so the view with this id must be that class or a subclass. The
   * generic result of findChildViewById is cast implicitly at the assignment, and any other type
   * fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView dialogSelectLoadingAnimation;

  @NonNull
  public final PressLayout dialogSelectPressLayout;

  @NonNull
  public final TextView dialogSelectText;

  @NonNull
  public final TextView dialogTitle;

  public ItemDialogSelectBinding(@NonNull LinearLayout rootView, @NonNull CardView dialogCard,
      @NonNull ImageView dialogImage, @NonNull ImageView dialogSelectCheckImage,
      @NonNull LottieAnimationView dialogSelectLoadingAnimation,
      @NonNull PressLayout dialogSelectPressLayout, @NonNull TextView dialogSelectText,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCard = dialogCard;
    this.dialogImage = dialogImage;
    this.dialogSelectCheckImage = dialogSelectCheckImage;
    this.dialogSelectLoadingAnimation = dialogSelectLoadingAnimation;
    this.dialogSelectPressLayout = dialogSelectPressLayout;
    this.dialogSelectText = dialogSelectText;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step sets id before its lookup, so id always names the view being searched for. For
    // example, if cv_dialog_select and iv_dialog_select are found but iv_dialog_select_check is
    // absent, the block exits with id set to the check image's id, and the message names that
    // view.
    missingId: {
      id = R.id.cv_dialog_select;
      CardView dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.iv_dialog_select;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.iv_dialog_select_check;
      ImageView dialogSelectCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectCheckImage == null) {
        break missingId;
      }

      id = R.id.lottie_dialog_select_loading;
      LottieAnimationView dialogSelectLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.pl_dialog_select;
      PressLayout dialogSelectPressLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectPressLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_content;
      TextView dialogSelectText = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so no field of the new binding is
      // ever null.
      return new ItemDialogSelectBinding((LinearLayout) rootView, dialogCard, dialogImage,
          dialogSelectCheckImage, dialogSelectLoadingAnimation, dialogSelectPressLayout,
          dialogSelectText, dialogTitle);
    }
    // The numeric id is resolved to its resource name so the exception message identifies the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
