/*
 * Maps an inflated home game list item, whose root is a PressLayout, to typed fields. No inflate
 * method is offered, so callers supply the view. bind looks up six children by id in a fixed
 * order. If all exist it returns a binding wrapping them with the root; otherwise it throws a
 * NullPointerException naming the first id not found.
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

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class ItemHomeGameBinding implements ViewBinding {
  /**
   * Unlike most roots in these bindings this one is a PressLayout, so the inflated layout's top
   * element must be a PressLayout for the cast in bind to succeed.
   */
  @NonNull
  public final PressLayout rootView;

  @NonNull
  public final CardView gameVersionTypeCard;

  @NonNull
  public final ImageView homeGameAvatarImage;

  /**
   * A LinearLayout nested below the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout homeGameLayout;

  @NonNull
  public final TextView homeGameSubtitleText;

  @NonNull
  public final TextView homeGameTitleText;

  @NonNull
  public final TextView homeGameVersionTypeText;

  public ItemHomeGameBinding(@NonNull PressLayout rootView, @NonNull CardView gameVersionTypeCard,
      @NonNull ImageView homeGameAvatarImage, @NonNull LinearLayout homeGameLayout,
      @NonNull TextView homeGameSubtitleText, @NonNull TextView homeGameTitleText,
      @NonNull TextView homeGameVersionTypeText) {
    this.rootView = rootView;
    this.gameVersionTypeCard = gameVersionTypeCard;
    this.homeGameAvatarImage = homeGameAvatarImage;
    this.homeGameLayout = homeGameLayout;
    this.homeGameSubtitleText = homeGameSubtitleText;
    this.homeGameTitleText = homeGameTitleText;
    this.homeGameVersionTypeText = homeGameVersionTypeText;
  }

  @Override
  @NonNull
  public PressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGameBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order is version card, avatar, layout, subtitle, title, version text. For example, with
    // only tv_home_game_title absent, the first four checks pass and the block exits with id set
    // to the title's id.
    missingId: {
      id = R.id.cd_home_game_version_type;
      CardView gameVersionTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (gameVersionTypeCard == null) {
        break missingId;
      }

      id = R.id.iv_home_game;
      ImageView homeGameAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (homeGameAvatarImage == null) {
        break missingId;
      }

      id = R.id.lv_home_game;
      LinearLayout homeGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeGameLayout == null) {
        break missingId;
      }

      id = R.id.tv_home_game_subtitle;
      TextView homeGameSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (homeGameSubtitleText == null) {
        break missingId;
      }

      id = R.id.tv_home_game_title;
      TextView homeGameTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homeGameTitleText == null) {
        break missingId;
      }

      id = R.id.tv_home_game_version_type;
      TextView homeGameVersionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (homeGameVersionTypeText == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. Casting rootView to PressLayout fails with
      // ClassCastException if the bound view is of another type.
      return new ItemHomeGameBinding((PressLayout) rootView, gameVersionTypeCard,
          homeGameAvatarImage, homeGameLayout, homeGameSubtitleText, homeGameTitleText,
          homeGameVersionTypeText);
    }
    // The id left by the failed step becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
