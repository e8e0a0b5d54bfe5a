/*
 * Turns Android layout resource ids into the binding objects that wrap views inflated from those
 * layouts. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * number, which picks a switch branch. That branch checks that the view's tag equals the expected
 * "layout/<name>_0" string and then constructs the matching binding. InnerLayoutIdLookup maps the
 * other way, from a tag string back to a resource id, and InnerBrLookup turns binding-variable ids
 * into their names. collectDependencies returns four further mappers from the imported libraries.
 */
package com.belletix.smartscooter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belletix.smartscooter.databinding.ActivityBatteryCapacityBindingImpl;
import com.belletix.smartscooter.databinding.ActivityBatteryInfoBindingImpl;
import com.belletix.smartscooter.databinding.ActivityClipImageBindingImpl;
import com.belletix.smartscooter.databinding.ActivityDevBaseInfoBindingImpl;
import com.belletix.smartscooter.databinding.ActivityDevSettingBindingImpl;
import com.belletix.smartscooter.databinding.ActivityErrorInfoBindingImpl;
import com.belletix.smartscooter.databinding.ActivityFeedbackBindingImpl;
import com.belletix.smartscooter.databinding.ActivityFirmWareBindingImpl;
import com.belletix.smartscooter.databinding.ActivityForgetPwdBindingImpl;
import com.belletix.smartscooter.databinding.ActivityLoginBindingImpl;
import com.belletix.smartscooter.databinding.ActivityMainBindingImpl;
import com.belletix.smartscooter.databinding.ActivityManageBindingImpl;
import com.belletix.smartscooter.databinding.ActivityPersonalBindingImpl;
import com.belletix.smartscooter.databinding.ActivityPrivacyAgreementBindingImpl;
import com.belletix.smartscooter.databinding.ActivitySearchBindingImpl;
import com.belletix.smartscooter.databinding.ActivitySelectDevBindingImpl;
import com.belletix.smartscooter.databinding.FragmentHomeBindingImpl;
import com.belletix.smartscooter.databinding.FragmentMiddleBindingImpl;
import com.belletix.smartscooter.databinding.FragmentMineBindingImpl;
import com.belletix.smartscooter.databinding.ItemManageBindingImpl;
import com.belletix.smartscooter.databinding.ItemSelectDevBindingImpl;
import com.belletix.smartscooter.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table in this class is filled in a static initializer, so all lookups are ready as soon as
 * the class loads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 22 and none is 0, because SparseIntArray.get returns 0 for an absent
   * key; 0 therefore always means "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYBATTERYCAPACITY = 1;

  private static final int LAYOUT_ACTIVITYBATTERYINFO = 2;

  private static final int LAYOUT_ACTIVITYCLIPIMAGE = 3;

  private static final int LAYOUT_ACTIVITYDEVBASEINFO = 4;

  private static final int LAYOUT_ACTIVITYDEVSETTING = 5;

  private static final int LAYOUT_ACTIVITYERRORINFO = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYFIRMWARE = 8;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMANAGE = 12;

  private static final int LAYOUT_ACTIVITYPERSONAL = 13;

  private static final int LAYOUT_ACTIVITYPRIVACYAGREEMENT = 14;

  private static final int LAYOUT_ACTIVITYSEARCH = 15;

  private static final int LAYOUT_ACTIVITYSELECTDEV = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTMIDDLE = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_ITEMMANAGE = 20;

  private static final int LAYOUT_ITEMSELECTDEV = 21;

  private static final int LAYOUT_LAYOUTTOOLBAR = 22;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the initial capacity of 22
   * equals the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put adds one layout; a new layout needs a constant, a put here, a switch case and an
    // entry in InnerLayoutIdLookup, or one of the lookups will miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_capacity, LAYOUT_ACTIVITYBATTERYCAPACITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_battery_info, LAYOUT_ACTIVITYBATTERYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clip_image, LAYOUT_ACTIVITYCLIPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_base_info, LAYOUT_ACTIVITYDEVBASEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_setting, LAYOUT_ACTIVITYDEVSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error_info, LAYOUT_ACTIVITYERRORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firm_ware, LAYOUT_ACTIVITYFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage, LAYOUT_ACTIVITYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal, LAYOUT_ACTIVITYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_agreement, LAYOUT_ACTIVITYPRIVACYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_dev, LAYOUT_ACTIVITYSELECTDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_middle, LAYOUT_FRAGMENTMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage, LAYOUT_ITEMMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_dev, LAYOUT_ITEMSELECTDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  /**
   * Builds the binding for a single root view, returning null when the layout id is not in this
   * mapper's table and throwing when the view's tag is missing or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 from the SparseIntArray, so control skips the whole block and
    // reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here, so views from other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A handled layout whose root has no tag is treated as an error and throws, rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.activity_login gives local id 10, which selects case
      // LAYOUT_ACTIVITYLOGIN; that case then requires the tag "layout/activity_login_0" before it
      // builds ActivityLoginBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBATTERYCAPACITY: {
          // equals is called on the literal, so a tag that is not a String compares false instead
          // of failing, and the code falls through to the IllegalArgumentException below.
          if ("layout/activity_battery_capacity_0".equals(tag)) {
            return new ActivityBatteryCapacityBindingImpl(component, view);
          }
          // The message contains the received tag, built with string concatenation, so a tag from
          // a different layout shows up directly in the error.
          throw new IllegalArgumentException("The tag for activity_battery_capacity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBATTERYINFO: {
          if ("layout/activity_battery_info_0".equals(tag)) {
            return new ActivityBatteryInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_battery_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIPIMAGE: {
          if ("layout/activity_clip_image_0".equals(tag)) {
            return new ActivityClipImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clip_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVBASEINFO: {
          if ("layout/activity_dev_base_info_0".equals(tag)) {
            return new ActivityDevBaseInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_base_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVSETTING: {
          if ("layout/activity_dev_setting_0".equals(tag)) {
            return new ActivityDevSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERRORINFO: {
          if ("layout/activity_error_info_0".equals(tag)) {
            return new ActivityErrorInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRMWARE: {
          if ("layout/activity_firm_ware_0".equals(tag)) {
            return new ActivityFirmWareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firm_ware is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPWD: {
          if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ActivityForgetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGE: {
          if ("layout/activity_manage_0".equals(tag)) {
            return new ActivityManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONAL: {
          if ("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYAGREEMENT: {
          if ("layout/activity_privacy_agreement_0".equals(tag)) {
            return new ActivityPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDEV: {
          if ("layout/activity_select_dev_0".equals(tag)) {
            return new ActivitySelectDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIDDLE: {
          if ("layout/fragment_middle_0".equals(tag)) {
            return new FragmentMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_middle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANAGE: {
          if ("layout/item_manage_0".equals(tag)) {
            return new ItemManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTDEV: {
          if ("layout/item_select_dev_0".equals(tag)) {
            return new ItemSelectDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was absent from the table, because every local id 1 to 22
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Same lookup as the single-view version, but for a layout inflated as several root views; a
   * null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // As above, 0 from the SparseIntArray means the layout is unknown here, and the method returns
    // null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is present there is no branch that builds a
      // binding, so the method goes on to return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up a view tag string and returns its layout resource id, or 0 when the tag is null or
   * unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 directly, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // get returns a boxed Integer that is null for an unknown tag, for example "layout/other_0".
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, for example 3 gives "viewModel"; ids outside 0 to 3
   * give null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one fresh mapper instance per library in this fixed
   * order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 matches the four adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable ids 0 to 3 map to their names; 0 is "_all", and the array's capacity of 5
   * leaves one slot unused.
   */
  public static class InnerBrLookup {
    /**
     * Keys are dense small ints, so a SparseArray avoids boxing the keys as Integer objects.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "adapter");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key here must be exactly the tag string
   * that the matching switch case expects, or getLayoutId and getDataBinder will disagree about
   * that layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 22 matches the 22 layouts, but HashMap resizes once its size passes
     * capacity times its load factor, so this number does not fix the table size.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so tag to
      // resource id to local id leads back to the case that checks this tag.
      sKeys.put("layout/activity_battery_capacity_0", R.layout.activity_battery_capacity);
      sKeys.put("layout/activity_battery_info_0", R.layout.activity_battery_info);
      sKeys.put("layout/activity_clip_image_0", R.layout.activity_clip_image);
      sKeys.put("layout/activity_dev_base_info_0", R.layout.activity_dev_base_info);
      sKeys.put("layout/activity_dev_setting_0", R.layout.activity_dev_setting);
      sKeys.put("layout/activity_error_info_0", R.layout.activity_error_info);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_firm_ware_0", R.layout.activity_firm_ware);
      sKeys.put("layout/activity_forget_pwd_0", R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_manage_0", R.layout.activity_manage);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_privacy_agreement_0", R.layout.activity_privacy_agreement);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_select_dev_0", R.layout.activity_select_dev);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_middle_0", R.layout.fragment_middle);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/item_manage_0", R.layout.item_manage);
      sKeys.put("layout/item_select_dev_0", R.layout.item_select_dev);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
    }
  }
}
