/*
 * Resolves four layouts to binding classes for the data-binding runtime. The static table turns a
 * layout resource id into a local code; getDataBinder switches on that code, checks the root
 * view's tag against the layout's expected tag and builds the matching binding. getLayoutId runs
 * the other way, from tag to resource id. Layouts outside the table give null or 0 so that other
 * mappers can answer.
 */
package app.modules.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.AppLayouts;
import app.res.LayoutIds;

/**
 * Maps the feed screens' binding layouts to their binding classes. Layouts it does not own return
 * null so the other mappers can handle them.
 */
public class CommonDataBinderMapper extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, which is read
   * as not owned.
   */
  private static final int LAYOUT_ACTIVITYFEEDMESSAGE = 1;
  private static final int LAYOUT_ACTIVITYMAINCOMMENTS = 2;
  private static final int LAYOUT_ACTIVITYMAINFEED = 3;
  private static final int LAYOUT_ITEMFEED = 4;

  /**
   * Keys come from three id classes, app.res.LayoutIds, com.jalnono.main.LayoutIds and AppLayouts;
   * the array is sized for the four entries.
   */
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(4);
  static {
      layoutIds.put(LayoutIds.activity_feed_message, LAYOUT_ACTIVITYFEEDMESSAGE);
      layoutIds.put(LayoutIds.activity_main_comments, LAYOUT_ACTIVITYMAINCOMMENTS);
      layoutIds.put(com.jalnono.main.LayoutIds.activity_main_feed, LAYOUT_ACTIVITYMAINFEED);
      layoutIds.put(AppLayouts.item_feed, LAYOUT_ITEMFEED);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // 0 means this mapper does not own the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An owned layout whose root carries no tag cannot be checked and throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDMESSAGE: {
          // Tags have the form layout/<name>_0; for example, activity_feed_message maps to
          // FeedItemBinding only when the tag matches exactly.
          if ("layout/activity_feed_message_0".equals(tag)) {
            return new app.res.binding.FeedItemBinding(bindingComponent, view);
          }
          // A wrong tag on an owned layout throws instead of returning null, so no other mapper
          // gets to try.
          throw new IllegalArgumentException("The tag for activity_feed_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINCOMMENTS: {
          if ("layout/activity_main_comments_0".equals(tag)) {
            return new app.res.binding.MessageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINFEED: {
          if ("layout/activity_main_feed_0".equals(tag)) {
            return new app.feed.res.databinding.ActivityMainFeedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEED: {
          if ("layout/item_feed_0".equals(tag)) {
            return new app.res.binding.SessionDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // None of these layouts binds from several root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Owned layouts still return null here after the tag check, as do unknown ones.
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the not-found value.
    if (tag == null) {
      return 0;
    }
    // Each case returns the resource id that the table above maps to the same layout; for example,
    // layout/activity_main_feed_0 gives com.jalnono.main.LayoutIds.activity_main_feed.
    switch(tag) {
      case "layout/activity_feed_message_0": return LayoutIds.activity_feed_message;
      case "layout/activity_main_comments_0": return LayoutIds.activity_main_comments;
      case "layout/activity_main_feed_0": return com.jalnono.main.LayoutIds.activity_main_feed;
      case "layout/item_feed_0": return AppLayouts.item_feed;
    }
    return 0;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // No binding here declares a variable, so no variable id has a name.
    return null;
  }
}
