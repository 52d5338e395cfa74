/*
 * Binds a message list layout with a comment bar. mapBindings fills seven slots, five of them by
 * the ids in viewsWithIds. Slots 0 and 1, the root and comment bar RelativeLayouts, are found
 * otherwise. The private constructor casts every slot for MessageListBindingBase. With no
 * variables or observed fields, a rebind only resets dirtyFlags to 0.
 */
package app.res.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class MessageListBinding extends MessageListBindingBase {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // messageRecyclerView fills slot 3 and is cast to RecyclerView here, while ChatListBinding
    // casts a view with the same id to ListView. Each map governs only its own layout.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.comment_edit_text, 2);
    viewsWithIds.put(ViewIds.messageRecyclerView, 3);
    viewsWithIds.put(ViewIds.separator, 4);
    viewsWithIds.put(ViewIds.user_image, 5);
    viewsWithIds.put(ViewIds.buttonMessage, 6);
  }

  private long dirtyFlags = -1;
  public MessageListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, bindingIncludes, viewsWithIds));
  }
  private MessageListBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) views[1]
      , (com.jalnono.eccore.customviews.CustomImageView) views[6]
      , (android.view.View) views[2]
      , (android.widget.RelativeLayout) views[0]
      , (androidx.recyclerview.widget.RecyclerView) views[3]
      , (android.view.View) views[4]
      , (android.widget.ImageView) views[5]
      );
    // Clears the tags of the two views not found by id, once mapping is done.
    this.commentBar.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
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
