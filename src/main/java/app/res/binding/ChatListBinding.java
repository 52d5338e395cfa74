/*
 * Wraps an inflated chat list layout. Construction collects its views into a six-slot array, casts
 * and passes them to ChatListBindingBase, then marks the binding dirty so a rebind is requested.
 * The layout declares no variables and observes no fields. A rebind therefore only clears
 * dirtyFlags, and hasPendingBindings reports true from construction until executeBindings has run.
 */
package app.res.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ViewIds;

public class ChatListBinding extends ChatListBindingBase {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  /**
   * Maps view ids to array slots 2 to 5. Slots 0 and 1, the root and the content layout, are not
   * found by id.
   */
  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(ViewIds.view_banner, 2);
    viewsWithIds.put(ViewIds.view_offline, 3);
    viewsWithIds.put(ViewIds.messageRecyclerView, 4);
    viewsWithIds.put(ViewIds.feed_no_results, 5);
  }
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;
  public ChatListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, bindingIncludes, viewsWithIds));
  }
  private ChatListBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
    // The 0 is the local field count, so nothing is observed. Each cast throws ClassCastException
    // if the view in that slot has another type; the view with id messageRecyclerView, for
    // example, must be a ListView.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) views[1]
      , (android.widget.TextView) views[5]
      , (android.widget.ListView) views[4]
      , (android.view.View) views[2]
      , (android.view.View) views[3]
      );
    this.contentLayout.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) views[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Every access to dirtyFlags after construction takes this lock.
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
