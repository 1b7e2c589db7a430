/*
 * Wraps an inflated layout with a LinearLayout root and holds five typed children: an EditText, a
 * nested LinearLayout, a RecyclerView, a TopBar and a TextView. The inflate overloads build the
 * tree from the layout resource and pass its root to bind. Bind finds each child by id in a fixed
 * order and then constructs the holder. The first id with no matching view aborts binding with a
 * NullPointerException naming that id.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.belmetia.ui.wen.widgets.topbar.TopBar;

public final class ActivityPubgFavoritesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText searchEdit;

  public final LinearLayout list;

  public final RecyclerView favorites;

  public final TopBar topBar;

  public final TextView searchText;

  public ActivityPubgFavoritesBinding(LinearLayout rootView,
      EditText searchEdit, LinearLayout list,
      RecyclerView favorites, TopBar topBar, TextView searchText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.list = list;
    this.favorites = favorites;
    this.topBar = topBar;
    this.searchText = searchText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPubgFavoritesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPubgFavoritesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent must be non-null
    // when attachToParent is true, or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pubg_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: the edit text, the list, the recycler, the top bar and the search
   * text. If only the last is absent, four lookups succeed and the exception names the fifth id.
   */
  public static ActivityPubgFavoritesBinding bind(View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.edit_pubg_favorites_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.lv_pubg_favorites_list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Typed lookup: a view under this id that is not a RecyclerView fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      id = R.id.rv_pubg_favorites;
      RecyclerView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.tb_pubg_favorites;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_pubg_favorites_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found, so a missing
      // child is reported before a wrong root type.
      return new ActivityPubgFavoritesBinding((LinearLayout) rootView, searchEdit, list, favorites,
          topBar, searchText);
    }
    // Resolves the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
