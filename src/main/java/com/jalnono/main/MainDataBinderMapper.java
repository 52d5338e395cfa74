/*
 * Resolves the view-binding object for six layouts of this module and hands every other layout to
 * four dependency mappers. A layout resource id is first translated through the static layoutIds
 * table into a small local code. The root view's tag, which must equal the matching
 * "layout/<name>_0" string, then picks the concrete binding class. getLayoutId does the reverse
 * lookup from tag to resource id. Ids and tags not in the table give null or 0, leaving them to
 * the mappers from collectDependencies.
 */
package com.jalnono.main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.jalnono.eccore.CoreDataBinderMapper;

import app.modules.common.CommonDataBinderMapper;
import app.modules.shared.SharedDataBinderMapper;

public class MainDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value not above 0 as a layout it does not own.
   */
  private static final int LAYOUT_ACTIVITYFILTERATTENDEE = 1;
  private static final int LAYOUT_ACTIVITYTERMS = 2;
  private static final int LAYOUT_ACTIVITYTERMSDETAIL = 3;
  private static final int LAYOUT_FRAGMENTLOGIN = 4;
  private static final int LAYOUT_FRAGMENTONETWOONE = 5;
  private static final int LAYOUT_ITEMTERMS = 6;

  /**
   * The initial capacity of 6 matches the six entries put in the static block below; the table is
   * filled once when the class loads and is only read afterwards.
   */
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(6);
  static {
      layoutIds.put(LayoutIds.activity_filter_attendee, LAYOUT_ACTIVITYFILTERATTENDEE);
      layoutIds.put(LayoutIds.activity_terms, LAYOUT_ACTIVITYTERMS);
      layoutIds.put(LayoutIds.activity_terms_detail, LAYOUT_ACTIVITYTERMSDETAIL);
      layoutIds.put(LayoutIds.fragment_login, LAYOUT_FRAGMENTLOGIN);
      layoutIds.put(LayoutIds.fragment_one_two_one, LAYOUT_FRAGMENTONETWOONE);
      layoutIds.put(LayoutIds.item_terms, LAYOUT_ITEMTERMS);
  }
  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the mappers added below; each one covers layouts from another
    // module, so the binding lookup can go past the six layouts listed here.
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(4);
    result.add(new DataBinderMapperImpl());
    result.add(new CoreDataBinderMapper());
    result.add(new CommonDataBinderMapper());
    result.add(new SharedDataBinderMapper());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: LayoutIds.fragment_login gives 4, the tag must then equal
    // "layout/fragment_login_0", and a FragmentLoginBindingImpl is built on the view. An id not in
    // the table gives 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this mapper owns, a root view with no tag cannot be checked, so it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILTERATTENDEE: {
          if ("layout/activity_filter_attendee_0".equals(tag)) {
            return new com.jalnono.main.databinding.ActivityFilterAttendeeBindingImpl(bindingComponent, view);
          }
          // A tag naming another layout or variant means the view and the id disagree, so the pair
          // is rejected; every case below follows the same pattern.
          throw new IllegalArgumentException("The tag for activity_filter_attendee is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMS: {
          if ("layout/activity_terms_0".equals(tag)) {
            return new com.jalnono.main.databinding.ActivityTermsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSDETAIL: {
          if ("layout/activity_terms_detail_0".equals(tag)) {
            return new com.jalnono.main.databinding.ActivityTermsDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new com.jalnono.main.databinding.FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONETWOONE: {
          if ("layout/fragment_one_two_one_0".equals(tag)) {
            return new com.jalnono.main.databinding.FragmentOneTwoOneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_two_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTERMS: {
          if ("layout/item_terms_0".equals(tag)) {
            return new com.jalnono.main.databinding.ItemTermsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_terms is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in layoutIds.
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The array form reads the tag from the first view, so a null or empty array gives null at
    // once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For these six layouts only a missing tag on the first view is checked; whether the tag is
      // present or not, this form builds no binding and returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // Maps a root tag back to its layout id; 0 for tags this mapper does not own.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, suffix included: "layout/item_terms_0" gives LayoutIds.item_terms,
    // while "layout/item_terms_1" falls through to 0.
    switch(tag) {
      case "layout/activity_filter_attendee_0": return LayoutIds.activity_filter_attendee;
      case "layout/activity_terms_0": return LayoutIds.activity_terms;
      case "layout/activity_terms_detail_0": return LayoutIds.activity_terms_detail;
      case "layout/fragment_login_0": return LayoutIds.fragment_login;
      case "layout/fragment_one_two_one_0": return LayoutIds.fragment_one_two_one;
      case "layout/item_terms_0": return LayoutIds.item_terms;
    }
    return 0;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // No variable ids are generated in this build, so none has a name.
    return null;
  }
}
