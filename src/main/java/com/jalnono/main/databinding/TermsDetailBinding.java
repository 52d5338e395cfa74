package com.jalnono.main.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomButtom;

/**
 * Binding of the term detail screen: the scrolled text of one term and its accept button.
 */
public abstract class TermsDetailBinding extends ViewDataBinding {

  public final CustomButtom acceptButton;
  public final TextView contentText;
  public final ScrollView scrollView;

  protected TermsDetailBinding(Object bindingComponent, View root, int localFieldCount,
      CustomButtom acceptButton, TextView contentText, ScrollView scrollView) {
    super(bindingComponent, root, localFieldCount);
    this.acceptButton = acceptButton;
    this.contentText = contentText;
    this.scrollView = scrollView;
  }
}
