package com.jalnono.main.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomButtom;

/**
 * Binding of the terms screen: the general, client and event labels, the client and event term
 * lists, and the button that moves on once every term is accepted.
 */
public abstract class TermsMainBinding extends ViewDataBinding {

  public final CustomButtom acceptButton;
  public final TextView clientLabel;
  public final ListView clientTermsList;
  public final TextView eventLabel;
  public final ListView eventTermsList;
  public final TextView generalLabel;

  protected TermsMainBinding(Object bindingComponent, View root, int localFieldCount,
      CustomButtom acceptButton, TextView clientLabel, ListView clientTermsList, TextView eventLabel,
      ListView eventTermsList, TextView generalLabel) {
    super(bindingComponent, root, localFieldCount);
    this.acceptButton = acceptButton;
    this.clientLabel = clientLabel;
    this.clientTermsList = clientTermsList;
    this.eventLabel = eventLabel;
    this.eventTermsList = eventTermsList;
    this.generalLabel = generalLabel;
  }
}
