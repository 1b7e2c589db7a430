/*
 * Wraps an inflated layout whose root is a LinearLayout and holds typed references to twelve
 * PressLayout children and one TopBar. The inflate overloads build the view tree from the layout
 * resource and hand its root to bind. Bind looks up every child by id and builds the holder
 * through the constructor. Lookups run in a fixed order, and the first id that finds no view stops
 * binding with a NullPointerException naming that id. So bind only returns a holder when all
 * thirteen lookups succeed.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;
import com.belmetia.ui.wen.widgets.topbar.TopBar;

/**
 * All fields are public and final, so callers read the views directly and a binding instance keeps
 * pointing at the same views for its whole life.
 */
public final class ActivityPubgFastModifyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts its argument to LinearLayout only
   * after every child lookup, so a root of another type fails with ClassCastException at that
   * point.
   */
  public final LinearLayout rootView;

  public final PressLayout activeFps60;

  public final PressLayout activeFps90;

  public final PressLayout activeLow120;

  public final PressLayout audioEdit;

  public final PressLayout delete;

  public final PressLayout hdrHigh;

  public final PressLayout high;

  public final PressLayout low;

  public final PressLayout max;

  public final PressLayout middle;

  public final PressLayout superHigh;

  public final PressLayout unlock;

  public final TopBar topBar;

  /**
   * Stores each argument as given, without checks; bind passes only non-null children, but a
   * direct caller can pass any values.
   */
  public ActivityPubgFastModifyBinding(LinearLayout rootView,
      PressLayout activeFps60, PressLayout activeFps90,
      PressLayout activeLow120, PressLayout audioEdit,
      PressLayout delete, PressLayout hdrHigh, PressLayout high,
      PressLayout low, PressLayout max, PressLayout middle,
      PressLayout superHigh, PressLayout unlock, TopBar topBar) {
    this.rootView = rootView;
    this.activeFps60 = activeFps60;
    this.activeFps90 = activeFps90;
    this.activeLow120 = activeLow120;
    this.audioEdit = audioEdit;
    this.delete = delete;
    this.hdrHigh = hdrHigh;
    this.high = high;
    this.low = low;
    this.max = max;
    this.middle = middle;
    this.superHigh = superHigh;
    this.unlock = unlock;
    this.topBar = topBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a standalone tree: with a null parent, no container supplies layout params and
   * nothing is attached.
   */
  public static ActivityPubgFastModifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so inflate returns the layout's own root
   * rather than the parent; a given parent still supplies layout params. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  public static ActivityPubgFastModifyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pubg_fast_modify, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so it is already in the parent when lookups start and
      // stays there if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for thirteen ids in declaration order. For example, if
   * the unlock view is absent but all earlier ones exist, eleven lookups succeed, the twelfth
   * breaks out, and the exception reports the unlock id.
   */
  public static ActivityPubgFastModifyBinding bind(View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any break skips the constructor call and lands on the exception code after the block, with
    // id still holding the id of the failed lookup.
    missingId: {
      id = R.id.pl_pubg_fast_modify_active_fps_60;
      PressLayout activeFps60 = ViewBindings.findChildViewById(rootView, id);
      if (activeFps60 == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_active_fps_90;
      PressLayout activeFps90 = ViewBindings.findChildViewById(rootView, id);
      if (activeFps90 == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_active_low_120;
      PressLayout activeLow120 = ViewBindings.findChildViewById(rootView, id);
      if (activeLow120 == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_audio_edit;
      PressLayout audioEdit = ViewBindings.findChildViewById(rootView, id);
      if (audioEdit == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_delete;
      PressLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_hdr_high;
      PressLayout hdrHigh = ViewBindings.findChildViewById(rootView, id);
      if (hdrHigh == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_high;
      PressLayout high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_low;
      PressLayout low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_max;
      PressLayout max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_middle;
      PressLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_super_high;
      PressLayout superHigh = ViewBindings.findChildViewById(rootView, id);
      if (superHigh == null) {
        break missingId;
      }

      id = R.id.pl_pubg_fast_modify_unlock;
      PressLayout unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Lookup for the only child that is not a PressLayout; findChildViewById takes its type from
      // the assignment, so a view of another type under this id fails with ClassCastException
      // here.
      id = R.id.tb_pubg_fast_modify;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the child variables are scoped to the
      // block, which is why construction happens inside it.
      return new ActivityPubgFastModifyBinding((LinearLayout) rootView, activeFps60, activeFps90,
          activeLow120, audioEdit, delete, hdrHigh, high, low, max, middle, superHigh, unlock,
          topBar);
    }
    // Turns the numeric id into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first id that failed; ids later in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
