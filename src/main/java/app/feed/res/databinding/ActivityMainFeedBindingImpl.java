/*
 * Binds the feed layout, which has no variables, so its only work is finding views. The public
 * constructor has mapBindings fill three slots: the root, found by its layout tag, plus
 * feed_no_results in slot 1 and messageList in slot 2 from the static table. It then casts them
 * into the parent's feedList and noResultsText. invalidateAll marks a rebind as pending, and
 * executeBindings only clears that mark.
 */
package app.feed.res.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.R;

public class ActivityMainFeedBindingImpl extends ActivityMainFeedBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 is the root layout, found by its layout tag.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.feed_no_results, 1);
    viewsWithIds.put(R.id.messageList, 2);
  }

  private final android.widget.LinearLayout mboundView0;

  private long dirtyFlags = -1;
  public ActivityMainFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, bindingIncludes, viewsWithIds));
  }
  private ActivityMainFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    // 0 local fields: nothing here is observed, so onFieldChange never has work.
    super(bindingComponent, root, 0
      , (android.widget.ListView) views[2]
      , (android.widget.TextView) views[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) views[0];
    // Clears the root's layout tag once the binding has been found; setRootTag then ties the
    // binding to the root.
    this.mboundView0.setTag(null);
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
