/*
 * Binds the terms layout, which declares no variables. The constructor maps the root and six
 * id-tagged views into slots and passes the six to TermsMainBinding's constructor. A bind carries
 * no data, so executeBindings only clears the pending flag, and nothing here writes to any of
 * these views.
 */
package com.jalnono.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.R;

public class ActivityTermsBindingImpl extends TermsMainBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 is the root layout, found by its layout tag.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.terms_label, 1);
    viewsWithIds.put(R.id.terms_client_label, 2);
    viewsWithIds.put(R.id.terms_client_list, 3);
    viewsWithIds.put(R.id.terms_event_label, 4);
    viewsWithIds.put(R.id.terms_event_list, 5);
    viewsWithIds.put(R.id.terms_next_button, 6);
  }

  private final android.widget.LinearLayout mboundView0;

  /**
   * -1 makes a bind pending from construction, until the first executeBindings clears it.
   */
  private long dirtyFlags = -1;
  public ActivityTermsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, bindingIncludes, viewsWithIds));
  }
  private ActivityTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    // The arguments follow the superclass's parameter order, not slot order: the button in slot 6
    // comes first and the title label in slot 1 last, so reordering either side mismatches the
    // casts.
    super(bindingComponent, root, 0
      , (com.jalnono.eccore.customviews.CustomButtom) views[6]
      , (android.widget.TextView) views[2]
      , (android.widget.ListView) views[3]
      , (android.widget.TextView) views[4]
      , (android.widget.ListView) views[5]
      , (android.widget.TextView) views[1]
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
    // Only clears the flag, which is what turns hasPendingBindings false after the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
