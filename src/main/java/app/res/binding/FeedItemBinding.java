/*
 * Binds a feed item layout. The public constructor has mapBindings fill thirteen slots, twelve of
 * them by the ids in viewsWithIds. The private constructor casts each slot and passes them to
 * FeedItemBindingBase. Slot 0, the root LinearLayout, is not in the id map and becomes
 * feedContainer. With no variables or observed fields, binding only moves dirtyFlags from 0x1 back
 * to 0.
 */
package app.res.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class FeedItemBinding extends FeedItemBindingBase {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  /**
   * Fills slots 1 to 12. The same id can appear in another binding's map, as separator does in
   * MessageListBinding, because each map applies only to its own layout.
   */
  static
  {
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.feed_item_header, 1);
    viewsWithIds.put(ViewIds.feed_item_image_user, 2);
    viewsWithIds.put(ViewIds.feed_item_user_name, 3);
    viewsWithIds.put(ViewIds.divider, 4);
    viewsWithIds.put(ViewIds.feed_main_scroll, 5);
    viewsWithIds.put(ViewIds.feed_message, 6);
    viewsWithIds.put(ViewIds.feed_showimage, 7);
    viewsWithIds.put(ViewIds.feed_showimage_rotate, 8);
    viewsWithIds.put(ViewIds.bottom, 9);
    viewsWithIds.put(ViewIds.separator, 10);
    viewsWithIds.put(ViewIds.button_camera, 11);
    viewsWithIds.put(ViewIds.button_send, 12);
  }

  private long dirtyFlags = -1;
  public FeedItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, bindingIncludes, viewsWithIds));
  }
  private FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    // The arguments follow the base constructor's parameter order, not slot order. Slot 9 goes
    // first and slot 0 second to last, so any reordering must change both sides together.
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) views[9]
      , (com.jalnono.eccore.customviews.CustomImageView) views[11]
      , (com.jalnono.eccore.customviews.CustomImageView) views[12]
      , (android.view.View) views[4]
      , (android.widget.LinearLayout) views[1]
      , (com.jalnono.eccore.customviews.CustomImageView) views[2]
      , (android.widget.TextView) views[3]
      , (android.widget.ScrollView) views[5]
      , (com.jalnono.eccore.customviews.CustomEditText) views[6]
      , (android.widget.ImageView) views[7]
      , (android.widget.ImageView) views[8]
      , (android.widget.LinearLayout) views[0]
      , (android.view.View) views[10]
      );
    // Clears the tag on the root container once mapBindings has finished with it. It is the one
    // view here that is not found by id.
    this.feedContainer.setTag(null);
    setRootTag(root);
    // Leaves a single dirty bit, so the first executeBindings pass resets it and
    // hasPendingBindings turns false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
