/*
 * Binds a term row whose only view is its LinearLayout root, so there is nothing to update:
 * invalidateAll marks one pending bit and asks for a rebind, and executeBindings just clears it,
 * after which hasPendingBindings returns false.
 */
package com.jalnono.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of one term row. The row declares no variables and no caller reads its views through
 * the binding, so only the root is mapped.
 */
public class ItemTermsBindingImpl extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds = null;

  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the row counts as pending until its first binding pass; the
   * constructor's invalidateAll then narrows it to the single bit 0x1.
   */
  private long dirtyFlags = -1;
  public ItemTermsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot: slot 0 is the root, and with no id map no other view is collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, bindingIncludes, viewsWithIds));
  }
  private ItemTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) views[0];
    this.mboundView0.setTag(null);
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
