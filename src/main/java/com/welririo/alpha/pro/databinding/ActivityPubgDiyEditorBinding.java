/*
 * Holds direct references to every view the settings editor screen needs, each found once by id.
 * inflate builds the view tree from the layout and hands it to bind. bind looks up each child in a
 * fixed order, and only if all 54 are found does it pass them by position to the constructor,
 * which stores them in final fields. A single missing view aborts with an exception naming its
 * resource, so the layout and this class must change together. getRoot returns the root
 * LinearLayout that callers show as content.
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

import com.belmetia.ui.wen.widgets.topbar.TopBar;
import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

/**
 * Binding for activity_pubg_diy_editor. activeOption1..9 are the brightness and gyroscope rows
 * (first person, third person, red dot, 2x, 3x, 4x, 6x, 8x); padOnlyView holds the rows shown
 * only on tablets.
 */
public final class ActivityPubgDiyEditorBinding implements ViewBinding {
  /**
   * The root of the inflated layout, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under id tb_pubg_diy_editor.
   */
  @NonNull
  public final TopBar topBar;

  /**
   * Row container, title and value for ids ending in _csf; every setting row below follows the
   * same Layout, Title, Value pattern.
   */
  @NonNull
  public final LinearLayout contentScaleFactorLayout;

  @NonNull
  public final TextView contentScaleFactorTitle;

  @NonNull
  public final TextView contentScaleFactorValue;

  /**
   * Ids ending in _uq.
   */
  @NonNull
  public final LinearLayout userQualityLayout;

  @NonNull
  public final TextView userQualityTitle;

  @NonNull
  public final TextView userQualityValue;

  /**
   * Ids ending in _fps.
   */
  @NonNull
  public final LinearLayout fpsLayout;

  @NonNull
  public final TextView fpsTitle;

  @NonNull
  public final TextView fpsValue;

  /**
   * Ids ending in _uhdrs, a suffix that differs from the field name.
   */
  @NonNull
  public final LinearLayout hdrSettingLayout;

  @NonNull
  public final TextView hdrSettingTitle;

  @NonNull
  public final TextView hdrSettingValue;

  /**
   * Ids ending in _effects.
   */
  @NonNull
  public final LinearLayout effectsLayout;

  @NonNull
  public final TextView effectsTitle;

  @NonNull
  public final TextView effectsValue;

  /**
   * Ids ending in _sq.
   */
  @NonNull
  public final LinearLayout shadowQualityLayout;

  @NonNull
  public final TextView shadowQualityTitle;

  @NonNull
  public final TextView shadowQualityValue;

  /**
   * Ids ending in _big_screen.
   */
  @NonNull
  public final LinearLayout bigScreenModeLayout;

  @NonNull
  public final TextView bigScreenModeTitle;

  @NonNull
  public final TextView bigScreenModeValue;

  /**
   * Bound from lv_pubg_diy_editor_other, not from an id named after the field. bind requires it in
   * every layout variant, even on devices where it is hidden.
   */
  @NonNull
  public final LinearLayout padOnlyView;

  /**
   * Ids ending in _brightness.
   */
  @NonNull
  public final LinearLayout activeOption1Layout;

  @NonNull
  public final TextView activeOption1Title;

  @NonNull
  public final TextView activeOption1Value;

  /**
   * Ids ending in _gyro_fp.
   */
  @NonNull
  public final LinearLayout activeOption2Layout;

  @NonNull
  public final TextView activeOption2Title;

  @NonNull
  public final TextView activeOption2Value;

  /**
   * Ids ending in _gyro_tpp.
   */
  @NonNull
  public final LinearLayout activeOption3Layout;

  @NonNull
  public final TextView activeOption3Title;

  @NonNull
  public final TextView activeOption3Value;

  /**
   * Ids ending in _gyro_reddot.
   */
  @NonNull
  public final LinearLayout activeOption4Layout;

  @NonNull
  public final TextView activeOption4Title;

  @NonNull
  public final TextView activeOption4Value;

  /**
   * Ids ending in _gyro_2x; options 6 to 9 use _gyro_3x, _gyro_4x, _gyro_6x and _gyro_8x in that
   * order.
   */
  @NonNull
  public final LinearLayout activeOption5Layout;

  @NonNull
  public final TextView activeOption5Title;

  @NonNull
  public final TextView activeOption5Value;

  @NonNull
  public final LinearLayout activeOption6Layout;

  @NonNull
  public final TextView activeOption6Title;

  @NonNull
  public final TextView activeOption6Value;

  @NonNull
  public final LinearLayout activeOption7Layout;

  @NonNull
  public final TextView activeOption7Title;

  @NonNull
  public final TextView activeOption7Value;

  @NonNull
  public final LinearLayout activeOption8Layout;

  @NonNull
  public final TextView activeOption8Title;

  @NonNull
  public final TextView activeOption8Value;

  @NonNull
  public final LinearLayout activeOption9Layout;

  @NonNull
  public final TextView activeOption9Title;

  @NonNull
  public final TextView activeOption9Value;

  /**
   * Ids ending in _save_mode.
   */
  @NonNull
  public final LinearLayout saveModeLayout;

  @NonNull
  public final TextView saveModeTitle;

  @NonNull
  public final TextView saveModeValue;

  /**
   * A PressLayout under pl_pubg_diy_editor_save, not a plain LinearLayout like the rows.
   */
  @NonNull
  public final PressLayout saveButton;

  /**
   * Performs no lookups or checks; bind supplies every argument. Arguments are matched by position
   * only, so two swapped TextView parameters would still compile and bind the wrong rows.
   */
  public ActivityPubgDiyEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TopBar topBar,
      @NonNull LinearLayout contentScaleFactorLayout,
      @NonNull TextView contentScaleFactorTitle,
      @NonNull TextView contentScaleFactorValue,
      @NonNull LinearLayout userQualityLayout,
      @NonNull TextView userQualityTitle,
      @NonNull TextView userQualityValue,
      @NonNull LinearLayout fpsLayout,
      @NonNull TextView fpsTitle,
      @NonNull TextView fpsValue,
      @NonNull LinearLayout hdrSettingLayout,
      @NonNull TextView hdrSettingTitle,
      @NonNull TextView hdrSettingValue,
      @NonNull LinearLayout effectsLayout,
      @NonNull TextView effectsTitle,
      @NonNull TextView effectsValue,
      @NonNull LinearLayout shadowQualityLayout,
      @NonNull TextView shadowQualityTitle,
      @NonNull TextView shadowQualityValue,
      @NonNull LinearLayout bigScreenModeLayout,
      @NonNull TextView bigScreenModeTitle,
      @NonNull TextView bigScreenModeValue,
      @NonNull LinearLayout padOnlyView,
      @NonNull LinearLayout activeOption1Layout,
      @NonNull TextView activeOption1Title,
      @NonNull TextView activeOption1Value,
      @NonNull LinearLayout activeOption2Layout,
      @NonNull TextView activeOption2Title,
      @NonNull TextView activeOption2Value,
      @NonNull LinearLayout activeOption3Layout,
      @NonNull TextView activeOption3Title,
      @NonNull TextView activeOption3Value,
      @NonNull LinearLayout activeOption4Layout,
      @NonNull TextView activeOption4Title,
      @NonNull TextView activeOption4Value,
      @NonNull LinearLayout activeOption5Layout,
      @NonNull TextView activeOption5Title,
      @NonNull TextView activeOption5Value,
      @NonNull LinearLayout activeOption6Layout,
      @NonNull TextView activeOption6Title,
      @NonNull TextView activeOption6Value,
      @NonNull LinearLayout activeOption7Layout,
      @NonNull TextView activeOption7Title,
      @NonNull TextView activeOption7Value,
      @NonNull LinearLayout activeOption8Layout,
      @NonNull TextView activeOption8Title,
      @NonNull TextView activeOption8Value,
      @NonNull LinearLayout activeOption9Layout,
      @NonNull TextView activeOption9Title,
      @NonNull TextView activeOption9Value,
      @NonNull LinearLayout saveModeLayout,
      @NonNull TextView saveModeTitle,
      @NonNull TextView saveModeValue,
      @NonNull PressLayout saveButton) {
    // Each field is final and set exactly once here, so the references stay fixed for the
    // binding's life.
    this.rootView = rootView;
    this.topBar = topBar;
    this.contentScaleFactorLayout = contentScaleFactorLayout;
    this.contentScaleFactorTitle = contentScaleFactorTitle;
    this.contentScaleFactorValue = contentScaleFactorValue;
    this.userQualityLayout = userQualityLayout;
    this.userQualityTitle = userQualityTitle;
    this.userQualityValue = userQualityValue;
    this.fpsLayout = fpsLayout;
    this.fpsTitle = fpsTitle;
    this.fpsValue = fpsValue;
    this.hdrSettingLayout = hdrSettingLayout;
    this.hdrSettingTitle = hdrSettingTitle;
    this.hdrSettingValue = hdrSettingValue;
    this.effectsLayout = effectsLayout;
    this.effectsTitle = effectsTitle;
    this.effectsValue = effectsValue;
    this.shadowQualityLayout = shadowQualityLayout;
    this.shadowQualityTitle = shadowQualityTitle;
    this.shadowQualityValue = shadowQualityValue;
    this.bigScreenModeLayout = bigScreenModeLayout;
    this.bigScreenModeTitle = bigScreenModeTitle;
    this.bigScreenModeValue = bigScreenModeValue;
    this.padOnlyView = padOnlyView;
    this.activeOption1Layout = activeOption1Layout;
    this.activeOption1Title = activeOption1Title;
    this.activeOption1Value = activeOption1Value;
    this.activeOption2Layout = activeOption2Layout;
    this.activeOption2Title = activeOption2Title;
    this.activeOption2Value = activeOption2Value;
    this.activeOption3Layout = activeOption3Layout;
    this.activeOption3Title = activeOption3Title;
    this.activeOption3Value = activeOption3Value;
    this.activeOption4Layout = activeOption4Layout;
    this.activeOption4Title = activeOption4Title;
    this.activeOption4Value = activeOption4Value;
    this.activeOption5Layout = activeOption5Layout;
    this.activeOption5Title = activeOption5Title;
    this.activeOption5Value = activeOption5Value;
    this.activeOption6Layout = activeOption6Layout;
    this.activeOption6Title = activeOption6Title;
    this.activeOption6Value = activeOption6Value;
    this.activeOption7Layout = activeOption7Layout;
    this.activeOption7Title = activeOption7Title;
    this.activeOption7Value = activeOption7Value;
    this.activeOption8Layout = activeOption8Layout;
    this.activeOption8Title = activeOption8Title;
    this.activeOption8Value = activeOption8Value;
    this.activeOption9Layout = activeOption9Layout;
    this.activeOption9Title = activeOption9Title;
    this.activeOption9Value = activeOption9Value;
    this.saveModeLayout = saveModeLayout;
    this.saveModeTitle = saveModeTitle;
    this.saveModeValue = saveModeValue;
    this.saveButton = saveButton;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout, which is sound because bind already cast
   * the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no parent to resolve against, so the
   * caller must give it layout parameters, as setContentView does.
   */
  @NonNull
  public static ActivityPubgDiyEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPubgDiyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent rather than the layout's own root. The parent is still passed so the
    // root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.activity_pubg_diy_editor, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws.
      parent.addView(root);
    }
    // Runs after the attach, so when a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Needs a root that is a LinearLayout and holds every listed id below it. The first failed
   * lookup stops the search; all views found up to then are dropped.
   */
  @NonNull
  public static ActivityPubgDiyEditorBinding bind(@NonNull View rootView) {
    // Always holds the id most recently tried, so after a break it names the view that was
    // missing.
    int id;
    // A labeled block: each break jumps past the return to the error code at the end.
    missingId: {
      id = R.id.tb_pubg_diy_editor;
      // Searches rootView's descendants. A view with this id but another type throws
      // ClassCastException at the assignment instead of reaching the missing-id path.
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields and constructor parameters, which keeps the
      // three lists easy to compare.
      id = R.id.lv_pubg_diy_editor_csf;
      LinearLayout contentScaleFactorLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentScaleFactorLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_csf;
      TextView contentScaleFactorTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentScaleFactorTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_csf;
      TextView contentScaleFactorValue = ViewBindings.findChildViewById(rootView, id);
      if (contentScaleFactorValue == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_uq;
      LinearLayout userQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (userQualityLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_uq;
      TextView userQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (userQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_uq;
      TextView userQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (userQualityValue == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_fps;
      LinearLayout fpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fpsLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_fps;
      TextView fpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpsTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_fps;
      TextView fpsValue = ViewBindings.findChildViewById(rootView, id);
      if (fpsValue == null) {
        break missingId;
      }

      // The id suffix uhdrs and the field prefix hdrSetting differ, so a rename in the layout must
      // be matched here by hand.
      id = R.id.lv_pubg_diy_editor_uhdrs;
      LinearLayout hdrSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (hdrSettingLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_uhdrs;
      TextView hdrSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (hdrSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_uhdrs;
      TextView hdrSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (hdrSettingValue == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_effects;
      LinearLayout effectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectsLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_effects;
      TextView effectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_effects;
      TextView effectsValue = ViewBindings.findChildViewById(rootView, id);
      if (effectsValue == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_sq;
      LinearLayout shadowQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowQualityLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_sq;
      TextView shadowQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (shadowQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_sq;
      TextView shadowQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (shadowQualityValue == null) {
        break missingId;
      }

      // Each row needs its layout, title and value together; a row missing only its value still
      // fails the whole bind.
      id = R.id.lv_pubg_diy_editor_big_screen;
      LinearLayout bigScreenModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigScreenModeLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_big_screen;
      TextView bigScreenModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigScreenModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_big_screen;
      TextView bigScreenModeValue = ViewBindings.findChildViewById(rootView, id);
      if (bigScreenModeValue == null) {
        break missingId;
      }

      // Required even though the screen shows it only on tablets, so a phone layout must declare
      // it too, hidden or not.
      id = R.id.lv_pubg_diy_editor_other;
      LinearLayout padOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (padOnlyView == null) {
        break missingId;
      }

      // From here the activeOption fields number the rows in lookup order, so inserting a row in
      // the layout means renumbering every later field.
      id = R.id.lv_pubg_diy_editor_brightness;
      LinearLayout activeOption1Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption1Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_brightness;
      TextView activeOption1Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption1Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_brightness;
      TextView activeOption1Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption1Value == null) {
        break missingId;
      }

      // Example: if tv_pubg_diy_editor_value_gyro_fp were absent, id would hold it, the break
      // would skip all later lookups, and the error would name that id.
      id = R.id.lv_pubg_diy_editor_gyro_fp;
      LinearLayout activeOption2Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption2Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_fp;
      TextView activeOption2Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption2Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_fp;
      TextView activeOption2Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption2Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_tpp;
      LinearLayout activeOption3Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption3Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_tpp;
      TextView activeOption3Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption3Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_tpp;
      TextView activeOption3Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption3Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_reddot;
      LinearLayout activeOption4Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption4Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_reddot;
      TextView activeOption4Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption4Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_reddot;
      TextView activeOption4Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption4Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_2x;
      LinearLayout activeOption5Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption5Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_2x;
      TextView activeOption5Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption5Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_2x;
      TextView activeOption5Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption5Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_3x;
      LinearLayout activeOption6Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption6Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_3x;
      TextView activeOption6Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption6Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_3x;
      TextView activeOption6Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption6Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_4x;
      LinearLayout activeOption7Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption7Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_4x;
      TextView activeOption7Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption7Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_4x;
      TextView activeOption7Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption7Value == null) {
        break missingId;
      }

      id = R.id.lv_pubg_diy_editor_gyro_6x;
      LinearLayout activeOption8Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption8Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_6x;
      TextView activeOption8Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption8Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_6x;
      TextView activeOption8Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption8Value == null) {
        break missingId;
      }

      // The last of the nine option rows, under the _gyro_8x ids.
      id = R.id.lv_pubg_diy_editor_gyro_8x;
      LinearLayout activeOption9Layout = ViewBindings.findChildViewById(rootView, id);
      if (activeOption9Layout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_gyro_8x;
      TextView activeOption9Title = ViewBindings.findChildViewById(rootView, id);
      if (activeOption9Title == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_gyro_8x;
      TextView activeOption9Value = ViewBindings.findChildViewById(rootView, id);
      if (activeOption9Value == null) {
        break missingId;
      }

      // The save-mode row is looked up after the option rows and before the button, matching its
      // place in the constructor.
      id = R.id.lv_pubg_diy_editor_save_mode;
      LinearLayout saveModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveModeLayout == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_title_save_mode;
      TextView saveModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_pubg_diy_editor_value_save_mode;
      TextView saveModeValue = ViewBindings.findChildViewById(rootView, id);
      if (saveModeValue == null) {
        break missingId;
      }

      // The final lookup; reaching the return below means all 54 children were found.
      id = R.id.pl_pubg_diy_editor_save;
      PressLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Casts the root only after every child is found, so a root of the wrong type throws
      // ClassCastException here rather than a missing-id error.
      return new ActivityPubgDiyEditorBinding((LinearLayout) rootView, topBar,
          contentScaleFactorLayout, contentScaleFactorTitle, contentScaleFactorValue,
          userQualityLayout, userQualityTitle, userQualityValue, fpsLayout, fpsTitle,
          fpsValue, hdrSettingLayout, hdrSettingTitle, hdrSettingValue, effectsLayout,
          effectsTitle, effectsValue, shadowQualityLayout, shadowQualityTitle,
          shadowQualityValue, bigScreenModeLayout, bigScreenModeTitle, bigScreenModeValue,
          padOnlyView, activeOption1Layout, activeOption1Title, activeOption1Value,
          activeOption2Layout, activeOption2Title, activeOption2Value, activeOption3Layout,
          activeOption3Title, activeOption3Value, activeOption4Layout, activeOption4Title,
          activeOption4Value, activeOption5Layout, activeOption5Title, activeOption5Value,
          activeOption6Layout, activeOption6Title, activeOption6Value, activeOption7Layout,
          activeOption7Title, activeOption7Value, activeOption8Layout, activeOption8Title,
          activeOption8Value, activeOption9Layout, activeOption9Title, activeOption9Value,
          saveModeLayout, saveModeTitle, saveModeValue, saveButton);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.welririo.alpha.pro:id/pl_pubg_diy_editor_save when the save button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends in this exception, which inflate passes
    // on to its caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
