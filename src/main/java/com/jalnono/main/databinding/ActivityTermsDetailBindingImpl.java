/*
 * Binds the terms detail layout, which has no variables. The constructor maps the root, the scroll
 * view, the content text and the accept button into slots and passes the last three to
 * TermsDetailBinding. executeBindings only clears the pending flag and writes nothing to the
 * views.
 */
package com.jalnono.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.R;

public class ActivityTermsDetailBindingImpl extends TermsDetailBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 has no id entry and is the root layout.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.terms_detail_sv, 1);
    viewsWithIds.put(R.id.terms_detail_content, 2);
    viewsWithIds.put(R.id.terms_detail_accept, 3);
  }

  private final android.widget.LinearLayout mboundView0;

  private long dirtyFlags = -1;
  public ActivityTermsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root plus the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, bindingIncludes, viewsWithIds));
  }
  private ActivityTermsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    // Passed as button, content text, scroll view, which is slots 3, 2 and 1 in the superclass's
    // parameter order; the casts must match it.
    super(bindingComponent, root, 0
      , (com.jalnono.eccore.customviews.CustomButtom) views[3]
      , (android.widget.TextView) views[2]
      , (android.widget.ScrollView) views[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) views[0];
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
    // Clearing the flag is the whole bind, since no data flows into these views.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
