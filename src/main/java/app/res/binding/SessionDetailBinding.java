package app.res.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.R;

/**
 * Binding of the feed post row. It has no variables or expressions and only locates views.
 */
public class SessionDetailBinding extends SessionDetailBindingBase {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 is the root layout, found by its layout tag. Slots 15 and 16 have no id entry and are
    // found by their binding tags: the row holding the like and comment buttons, and the bottom
    // spacer.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.feed_item_header, 1);
    viewsWithIds.put(R.id.feed_item_image_user, 2);
    viewsWithIds.put(R.id.feed_item_user_name, 3);
    viewsWithIds.put(R.id.feed_item_timestamp, 4);
    viewsWithIds.put(R.id.item_text_feed_message, 5);
    viewsWithIds.put(R.id.feed_item_image, 6);
    viewsWithIds.put(R.id.feed_header_divider, 7);
    viewsWithIds.put(R.id.feed_likes_button, 8);
    viewsWithIds.put(R.id.feed_ic_likes, 9);
    viewsWithIds.put(R.id.feed_count_likes, 10);
    viewsWithIds.put(R.id.feed_comments_button, 11);
    viewsWithIds.put(R.id.feed_ic_comments, 12);
    viewsWithIds.put(R.id.feed_count_comments, 13);
    viewsWithIds.put(R.id.feed_footer_divider, 14);
  }

  private long dirtyFlags = -1;
  public SessionDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, bindingIncludes, viewsWithIds));
  }
  private SessionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) views[11]
      , (android.widget.TextView) views[13]
      , (android.widget.TextView) views[10]
      , (android.view.View) views[7]
      , (android.view.View) views[14]
      , (com.jalnono.eccore.customviews.CustomImageView) views[12]
      , (com.jalnono.eccore.customviews.CustomImageView) views[9]
      , (android.widget.RelativeLayout) views[1]
      , (android.widget.LinearLayout) views[0]
      , (android.widget.ImageView) views[6]
      , (com.jalnono.eccore.customviews.CustomImageView) views[2]
      , (android.widget.TextView) views[4]
      , (android.widget.TextView) views[3]
      , (android.widget.LinearLayout) views[8]
      , (android.widget.LinearLayout) views[15]
      , (android.view.View) views[16]
      );
    // The bound views without an id carry only their binding tags, which are cleared here.
    ((View) views[0]).setTag(null);
    this.rightColumn.setTag(null);
    ((View) views[16]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Nonzero marks a rebind as pending until executeBindings resets it to 0.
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
