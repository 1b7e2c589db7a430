/*
 * Binds the fragment_mine layout, a LinearLayout root with twenty-eight required children: a card,
 * two CircleProgressBars, an image, an inner LinearLayout, seven PressLayouts, a RecyclerView and
 * fifteen TextViews. Both inflate overloads inflate the layout without attaching it and hand the
 * root to bind. bind finds each child by id in a fixed order and aborts on the first one missing.
 * Otherwise it passes all twenty-eight children to the constructor in that same order. The
 * resulting object only exposes final view references and keeps no other state.
 */
package com.welririo.alpha.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririo.alpha.pro.R;
import com.welririo.alpha.pro.ui.widgets.CircleProgressBar;
import com.welririo.alpha.pro.ui.widgets.PressLayout;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The seven PressLayout fields map to ids with the pl_mine_ prefix, and the field names drop
   * that prefix; for example, aboutAppLayout comes from pl_mine_about_app.
   */
  @NonNull
  public final PressLayout aboutAppLayout;

  @NonNull
  public final PressLayout appHelperLayout;

  @NonNull
  public final PressLayout appNoticeLayout;

  /**
   * The fifteen TextView fields come from tv_mine_ ids, renamed without the prefix and with a Text
   * suffix; for example, androidText comes from tv_mine_android and phoneModelText from
   * tv_mine_phone_model.
   */
  @NonNull
  public final TextView androidText;

  @NonNull
  public final CardView cdMineCpuInfo;

  /**
   * Both progress bars share the CircleProgressBar type, so the compiler cannot tell them apart;
   * cpgbMineRam comes from cpgb_mine_ram and cpgbMineRom from cpgb_mine_rom.
   */
  @NonNull
  public final CircleProgressBar cpgbMineRam;

  @NonNull
  public final CircleProgressBar cpgbMineRom;

  @NonNull
  public final RecyclerView cpuInfoList;

  @NonNull
  public final ImageView ivMineUserAvatar;

  /**
   * lvMineUserInfo is a child LinearLayout distinct from rootView. It is found by
   * lv_mine_user_info and is separate from the PressLayout userInfoLayout, which is found by
   * pl_mine_user_info.
   */
  @NonNull
  public final LinearLayout lvMineUserInfo;

  @NonNull
  public final TextView phoneModelText;

  @NonNull
  public final TextView ramAvailableText;

  @NonNull
  public final TextView ramTotalText;

  @NonNull
  public final TextView romAvailableText;

  @NonNull
  public final TextView romTotalText;

  @NonNull
  public final TextView screenDensityText;

  @NonNull
  public final TextView screenRateText;

  @NonNull
  public final TextView screenSizeText;

  @NonNull
  public final TextView sdkText;

  @NonNull
  public final PressLayout settingsLayout;

  @NonNull
  public final PressLayout toolsLayout;

  @NonNull
  public final PressLayout userInfoLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userTagAdminText;

  @NonNull
  public final TextView userTagUidText;

  @NonNull
  public final TextView userTagVipText;

  @NonNull
  public final PressLayout vipLayout;

  @NonNull
  public final TextView vipText;

  /**
   * Parameters follow the lookup order in bind, grouped by view type, not the field order. Seven
   * PressLayouts and fifteen TextViews sit in a row, so a swapped pair here or in the call from
   * bind still compiles and silently binds the wrong views. Edit the two lists together.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull CardView cdMineCpuInfo,
      @NonNull CircleProgressBar cpgbMineRam, @NonNull CircleProgressBar cpgbMineRom,
      @NonNull ImageView ivMineUserAvatar, @NonNull LinearLayout lvMineUserInfo,
      @NonNull PressLayout aboutAppLayout, @NonNull PressLayout appHelperLayout,
      @NonNull PressLayout appNoticeLayout, @NonNull PressLayout settingsLayout,
      @NonNull PressLayout toolsLayout, @NonNull PressLayout userInfoLayout,
      @NonNull PressLayout vipLayout, @NonNull RecyclerView cpuInfoList,
      @NonNull TextView androidText, @NonNull TextView phoneModelText,
      @NonNull TextView ramAvailableText, @NonNull TextView ramTotalText,
      @NonNull TextView romAvailableText, @NonNull TextView romTotalText,
      @NonNull TextView screenDensityText, @NonNull TextView screenRateText,
      @NonNull TextView screenSizeText, @NonNull TextView sdkText,
      @NonNull TextView userNameText, @NonNull TextView userTagAdminText,
      @NonNull TextView userTagUidText, @NonNull TextView userTagVipText,
      @NonNull TextView vipText) {
    this.rootView = rootView;
    this.aboutAppLayout = aboutAppLayout;
    this.appHelperLayout = appHelperLayout;
    this.appNoticeLayout = appNoticeLayout;
    this.androidText = androidText;
    this.cdMineCpuInfo = cdMineCpuInfo;
    this.cpgbMineRam = cpgbMineRam;
    this.cpgbMineRom = cpgbMineRom;
    this.cpuInfoList = cpuInfoList;
    this.ivMineUserAvatar = ivMineUserAvatar;
    this.lvMineUserInfo = lvMineUserInfo;
    this.phoneModelText = phoneModelText;
    this.ramAvailableText = ramAvailableText;
    this.ramTotalText = ramTotalText;
    this.romAvailableText = romAvailableText;
    this.romTotalText = romTotalText;
    this.screenDensityText = screenDensityText;
    this.screenRateText = screenRateText;
    this.screenSizeText = screenSizeText;
    this.sdkText = sdkText;
    this.settingsLayout = settingsLayout;
    this.toolsLayout = toolsLayout;
    this.userInfoLayout = userInfoLayout;
    this.userNameText = userNameText;
    this.userTagAdminText = userTagAdminText;
    this.userTagUidText = userTagUidText;
    this.userTagVipText = userTagVipText;
    this.vipLayout = vipLayout;
    this.vipText = vipText;
  }

  /**
   * Returns the root passed at construction, the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching, so bind always receives the inflated root itself.
    // With attachToParent true the root is added afterwards, and a null parent then throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the child that was
    // not found. The block is left normally only through the return.
    missingId: {
      // The first five lookups cover the card, both progress bars, the avatar image and the inner
      // LinearLayout. Ids run in ascending name order, not layout order.
      id = R.id.cd_mine_cpu_info;
      CardView cdMineCpuInfo = ViewBindings.findChildViewById(rootView, id);
      if (cdMineCpuInfo == null) {
        break missingId;
      }

      id = R.id.cpgb_mine_ram;
      CircleProgressBar cpgbMineRam = ViewBindings.findChildViewById(rootView, id);
      if (cpgbMineRam == null) {
        break missingId;
      }

      id = R.id.cpgb_mine_rom;
      CircleProgressBar cpgbMineRom = ViewBindings.findChildViewById(rootView, id);
      if (cpgbMineRom == null) {
        break missingId;
      }

      id = R.id.iv_mine_user_avatar;
      ImageView ivMineUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMineUserAvatar == null) {
        break missingId;
      }

      id = R.id.lv_mine_user_info;
      LinearLayout lvMineUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvMineUserInfo == null) {
        break missingId;
      }

      // Seven PressLayouts follow; a missing one stops binding even if every later TextView
      // exists.
      id = R.id.pl_mine_about_app;
      PressLayout aboutAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_app_helper;
      PressLayout appHelperLayout = ViewBindings.findChildViewById(rootView, id);
      if (appHelperLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_app_notice;
      PressLayout appNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (appNoticeLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_settings;
      PressLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_tools;
      PressLayout toolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_user_info;
      PressLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.pl_mine_vip;
      PressLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // cpuInfoList is the only RecyclerView here. If the layout puts another view type under
      // rv_mine_cpu_info, binding fails with ClassCastException rather than the missing-id
      // message.
      id = R.id.rv_mine_cpu_info;
      RecyclerView cpuInfoList = ViewBindings.findChildViewById(rootView, id);
      if (cpuInfoList == null) {
        break missingId;
      }

      // The fifteen TextView lookups run from tv_mine_android to tv_mine_vip. For example, if
      // tv_mine_sdk is absent, twenty-two lookups have already succeeded and the exception names
      // tv_mine_sdk.
      id = R.id.tv_mine_android;
      TextView androidText = ViewBindings.findChildViewById(rootView, id);
      if (androidText == null) {
        break missingId;
      }

      id = R.id.tv_mine_phone_model;
      TextView phoneModelText = ViewBindings.findChildViewById(rootView, id);
      if (phoneModelText == null) {
        break missingId;
      }

      id = R.id.tv_mine_ram_available;
      TextView ramAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (ramAvailableText == null) {
        break missingId;
      }

      id = R.id.tv_mine_ram_total;
      TextView ramTotalText = ViewBindings.findChildViewById(rootView, id);
      if (ramTotalText == null) {
        break missingId;
      }

      id = R.id.tv_mine_rom_available;
      TextView romAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (romAvailableText == null) {
        break missingId;
      }

      id = R.id.tv_mine_rom_total;
      TextView romTotalText = ViewBindings.findChildViewById(rootView, id);
      if (romTotalText == null) {
        break missingId;
      }

      id = R.id.tv_mine_screen_density;
      TextView screenDensityText = ViewBindings.findChildViewById(rootView, id);
      if (screenDensityText == null) {
        break missingId;
      }

      id = R.id.tv_mine_screen_rate;
      TextView screenRateText = ViewBindings.findChildViewById(rootView, id);
      if (screenRateText == null) {
        break missingId;
      }

      id = R.id.tv_mine_screen_size;
      TextView screenSizeText = ViewBindings.findChildViewById(rootView, id);
      if (screenSizeText == null) {
        break missingId;
      }

      id = R.id.tv_mine_sdk;
      TextView sdkText = ViewBindings.findChildViewById(rootView, id);
      if (sdkText == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_tag_admin;
      TextView userTagAdminText = ViewBindings.findChildViewById(rootView, id);
      if (userTagAdminText == null) {
        break missingId;
      }

      id = R.id.tv_mine_user_tag_uid;
      TextView userTagUidText = ViewBindings.findChildViewById(rootView, id);
      if (userTagUidText == null) {
        break missingId;
      }

      // The admin, uid and vip user tag texts are three separate required views; dropping any one
      // from the layout breaks binding of the whole fragment.
      id = R.id.tv_mine_user_tag_vip;
      TextView userTagVipText = ViewBindings.findChildViewById(rootView, id);
      if (userTagVipText == null) {
        break missingId;
      }

      id = R.id.tv_mine_vip;
      TextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter list one to one. The cast throws
      // ClassCastException when the root is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, cdMineCpuInfo, cpgbMineRam,
          cpgbMineRom, ivMineUserAvatar, lvMineUserInfo, aboutAppLayout, appHelperLayout,
          appNoticeLayout, settingsLayout, toolsLayout, userInfoLayout, vipLayout, cpuInfoList,
          androidText, phoneModelText, ramAvailableText, ramTotalText, romAvailableText,
          romTotalText, screenDensityText, screenRateText, screenSizeText, sdkText,
          userNameText, userTagAdminText, userTagUidText, userTagVipText, vipText);
    }
    // getResourceName returns the qualified name in package:type/entry form, so the message names
    // the exact child, for example ending in id/tv_mine_sdk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
