package com.jalnono.main.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the one-to-one meetings layout, a single web view.
 */
public abstract class FragmentOneTwoOneBinding extends ViewDataBinding {

  public final WebView webView;

  protected FragmentOneTwoOneBinding(Object bindingComponent, View root, int localFieldCount,
      WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.webView = webView;
  }
}
