package com.jalnono.main.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.attendees.filter.AttendeesFilterPresenter;
import com.jalnono.eccore.customviews.CustomButtom;

/**
 * Binding of the attendee filter layout: the question list and the reset button, whose clicks go
 * to the presenter once one is set.
 */
public abstract class ActivityFilterAttendeeBinding extends ViewDataBinding {

  public final ExpandableListView expandableListView;
  public final CustomButtom resetButton;

  protected AttendeesFilterPresenter mPresenter;

  protected ActivityFilterAttendeeBinding(Object bindingComponent, View root, int localFieldCount,
      ExpandableListView expandableListView, CustomButtom resetButton) {
    super(bindingComponent, root, localFieldCount);
    this.expandableListView = expandableListView;
    this.resetButton = resetButton;
  }

  public abstract void setPresenter(AttendeesFilterPresenter presenter);
}
