/*
 * Wraps an inflated layout with a LinearLayout root and keeps typed references to twenty child
 * views: five LinearLayouts, nine PressLayouts, one MaterialSwitch and five TextViews. The inflate
 * overloads inflate the layout resource and pass its root to bind. Bind looks up all twenty ids in
 * a fixed order and calls the constructor only when every one resolves. A missing id stops binding
 * at once with a NullPointerException that names it, so ids later in the order are not checked.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

/**
 * Fields are public and final: callers read the views directly and cannot swap them, though each
 * view's own state stays mutable.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout aceForce;

  public final LinearLayout app;

  public final LinearLayout arena;

  public final LinearLayout minecraft;

  public final LinearLayout pubg;

  public final PressLayout aceForceRepair;

  public final PressLayout arenaRepair;

  public final PressLayout minecraftDir;

  public final PressLayout operationMode;

  public final PressLayout pubgBud;

  public final PressLayout pubgPad;

  public final PressLayout pubgRepair;

  public final PressLayout pubgRepairAvatarpaks;

  public final PressLayout pushBeta;

  /**
   * Found under a different id than the pushBeta PressLayout, so the switch and that row are two
   * distinct views.
   */
  public final MaterialSwitch pushBetaSwitch;

  public final TextView minecraftDirLabel;

  public final TextView operationModeLabel;

  public final TextView pubgBudLabel;

  public final TextView pubgPadLabel;

  public final TextView pubgTitle;

  /**
   * Takes the root plus the twenty children in the same order bind finds them, and stores them
   * unchecked.
   */
  public ActivitySettingsBinding(LinearLayout rootView,
      LinearLayout aceForce, LinearLayout app,
      LinearLayout arena, LinearLayout minecraft,
      LinearLayout pubg, PressLayout aceForceRepair,
      PressLayout arenaRepair, PressLayout minecraftDir,
      PressLayout operationMode, PressLayout pubgBud,
      PressLayout pubgPad, PressLayout pubgRepair,
      PressLayout pubgRepairAvatarpaks, PressLayout pushBeta,
      MaterialSwitch pushBetaSwitch, TextView minecraftDirLabel,
      TextView operationModeLabel, TextView pubgBudLabel,
      TextView pubgPadLabel, TextView pubgTitle) {
    this.rootView = rootView;
    this.aceForce = aceForce;
    this.app = app;
    this.arena = arena;
    this.minecraft = minecraft;
    this.pubg = pubg;
    this.aceForceRepair = aceForceRepair;
    this.arenaRepair = arenaRepair;
    this.minecraftDir = minecraftDir;
    this.operationMode = operationMode;
    this.pubgBud = pubgBud;
    this.pubgPad = pubgPad;
    this.pubgRepair = pubgRepair;
    this.pubgRepairAvatarpaks = pubgRepairAvatarpaks;
    this.pushBeta = pushBeta;
    this.pushBetaSwitch = pushBetaSwitch;
    this.minecraftDirLabel = minecraftDirLabel;
    this.operationModeLabel = operationModeLabel;
    this.pubgBudLabel = pubgBudLabel;
    this.pubgPadLabel = pubgPadLabel;
    this.pubgTitle = pubgTitle;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; the ViewBinding contract is met with the
    // narrower type.
    return rootView;
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back; a given parent only
   * supplies layout params unless attachToParent is true.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: inflate(inflater) passes null with attachToParent false, so it
      // never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty typed lookups run top to bottom. Example: if only the switch is missing, the fourteen
   * lookups before it succeed, and the fifteenth reports switch_settings_push_beta.
   */
  public static ActivitySettingsBinding bind(View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from any lookup jumps past the constructor to the exception code, with id holding
    // the last id assigned.
    missingId: {
      id = R.id.lv_settings_ace_force;
      LinearLayout aceForce = ViewBindings.findChildViewById(rootView, id);
      if (aceForce == null) {
        break missingId;
      }

      id = R.id.lv_settings_app;
      LinearLayout app = ViewBindings.findChildViewById(rootView, id);
      if (app == null) {
        break missingId;
      }

      id = R.id.lv_settings_arena;
      LinearLayout arena = ViewBindings.findChildViewById(rootView, id);
      if (arena == null) {
        break missingId;
      }

      id = R.id.lv_settings_minecraft;
      LinearLayout minecraft = ViewBindings.findChildViewById(rootView, id);
      if (minecraft == null) {
        break missingId;
      }

      id = R.id.lv_settings_pubg;
      LinearLayout pubg = ViewBindings.findChildViewById(rootView, id);
      if (pubg == null) {
        break missingId;
      }

      // Lookups switch from LinearLayout to PressLayout here; the declared type of each local must
      // match the view under its id, or the assignment throws ClassCastException instead of the
      // missing-view exception.
      id = R.id.pl_settings_ace_force_repair;
      PressLayout aceForceRepair = ViewBindings.findChildViewById(rootView, id);
      if (aceForceRepair == null) {
        break missingId;
      }

      id = R.id.pl_settings_arena_repair;
      PressLayout arenaRepair = ViewBindings.findChildViewById(rootView, id);
      if (arenaRepair == null) {
        break missingId;
      }

      id = R.id.pl_settings_minecraft_dir;
      PressLayout minecraftDir = ViewBindings.findChildViewById(rootView, id);
      if (minecraftDir == null) {
        break missingId;
      }

      id = R.id.pl_settings_operation_mode;
      PressLayout operationMode = ViewBindings.findChildViewById(rootView, id);
      if (operationMode == null) {
        break missingId;
      }

      id = R.id.pl_settings_pubg_bud;
      PressLayout pubgBud = ViewBindings.findChildViewById(rootView, id);
      if (pubgBud == null) {
        break missingId;
      }

      id = R.id.pl_settings_pubg_pad;
      PressLayout pubgPad = ViewBindings.findChildViewById(rootView, id);
      if (pubgPad == null) {
        break missingId;
      }

      id = R.id.pl_settings_pubg_repair;
      PressLayout pubgRepair = ViewBindings.findChildViewById(rootView, id);
      if (pubgRepair == null) {
        break missingId;
      }

      id = R.id.pl_settings_pubg_repair_avatarpaks;
      PressLayout pubgRepairAvatarpaks = ViewBindings.findChildViewById(rootView, id);
      if (pubgRepairAvatarpaks == null) {
        break missingId;
      }

      id = R.id.pl_settings_push_beta;
      PressLayout pushBeta = ViewBindings.findChildViewById(rootView, id);
      if (pushBeta == null) {
        break missingId;
      }

      id = R.id.switch_settings_push_beta;
      MaterialSwitch pushBetaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushBetaSwitch == null) {
        break missingId;
      }

      // The TextViews come last, so a missing one is reported only after all fifteen earlier views
      // were found.
      id = R.id.tv_settings_minecraft_dir;
      TextView minecraftDirLabel = ViewBindings.findChildViewById(rootView, id);
      if (minecraftDirLabel == null) {
        break missingId;
      }

      id = R.id.tv_settings_operation_mode;
      TextView operationModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (operationModeLabel == null) {
        break missingId;
      }

      id = R.id.tv_settings_pubg_bud;
      TextView pubgBudLabel = ViewBindings.findChildViewById(rootView, id);
      if (pubgBudLabel == null) {
        break missingId;
      }

      id = R.id.tv_settings_pubg_pad;
      TextView pubgPadLabel = ViewBindings.findChildViewById(rootView, id);
      if (pubgPadLabel == null) {
        break missingId;
      }

      id = R.id.tv_settings_pubg_title;
      TextView pubgTitle = ViewBindings.findChildViewById(rootView, id);
      if (pubgTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast to LinearLayout happens
      // last, after every child check.
      return new ActivitySettingsBinding((LinearLayout) rootView, aceForce, app, arena, minecraft,
          pubg, aceForceRepair, arenaRepair, minecraftDir, operationMode, pubgBud, pubgPad,
          pubgRepair, pubgRepairAvatarpaks, pushBeta, pushBetaSwitch, minecraftDirLabel,
          operationModeLabel, pubgBudLabel, pubgPadLabel, pubgTitle);
    }
    // Converts the failing numeric id to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal for a missing child; no partial binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
