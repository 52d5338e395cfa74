/*
 * Wires the attendee filter layout to its presenter. The constructor maps the root and the two
 * id-tagged views into slots, while setPresenter stores the presenter, sets the dirty bit and asks
 * for a rebind. When the rebind runs, executeBindings takes and clears the flags under the lock,
 * then attaches or removes the reset button's click listener. The listener reads the presenter
 * again on each click, so a rebind only matters when the presenter switches between null and
 * non-null.
 */
package com.jalnono.main.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.attendees.filter.AttendeesFilterPresenter;
import com.jalnono.main.R;

public class ActivityFilterAttendeeBindingImpl extends ActivityFilterAttendeeBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 has no id entry and is the root layout.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.expandableListView, 1);
    viewsWithIds.put(R.id.btnResetfilter, 2);
  }

  private final android.widget.LinearLayout mboundView0;

  /**
   * Calls the presenter's clearFilter with the clicked view. It reads the presenter at click time.
   */
  private final View.OnClickListener resetClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      AttendeesFilterPresenter presenter = mPresenter;
      if (presenter != null) {
        presenter.clearFilter(v);
      }
    }
  };

  /**
   * Starts with every bit set, so a bind is pending even before the constructor's invalidateAll
   * narrows the flags to bit 0.
   */
  private long dirtyFlags = -1;
  public ActivityFilterAttendeeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 is the slot count: the root plus the two ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, bindingIncludes, viewsWithIds));
  }
  private ActivityFilterAttendeeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, 0
      , (android.widget.ExpandableListView) views[1]
      , (com.jalnono.eccore.customviews.CustomButtom) views[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) views[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the presenter bit so the first bind runs even if setPresenter is never called; with no
    // presenter, it sets a null listener on the button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the presenter.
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
    // No variable ids are generated in this build; the presenter is set through setPresenter.
    return false;
  }

  @Override
  public void setPresenter(AttendeesFilterPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is tracked and no change ever triggers a
    // rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    // Copying and clearing the flags under one lock keeps any setPresenter that arrives mid-bind
    // for the next pass instead of losing it.
    synchronized(this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    if ((flags & 0x1L) != 0) {
      // Without a presenter the reset button has no click handler.
      this.resetButton.setOnClickListener(mPresenter != null ? resetClickListener : null);
    }
  }
}
