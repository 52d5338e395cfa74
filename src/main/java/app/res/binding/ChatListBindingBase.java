/*
 * Abstract base that gives callers typed access to the chat list's content container,
 * empty-results label and list. The subclass resolves and casts the views, and this constructor
 * first hands the binding component and root to ViewDataBinding.
 */
package app.res.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChatListBindingBase extends ViewDataBinding {

  public final LinearLayout contentLayout;
  public final TextView emptyResultsText;
  public final ListView messageList;

  protected ChatListBindingBase(Object bindingComponent, View root, int localFieldCount,
      LinearLayout contentLayout, TextView emptyResultsText, ListView messageList, View viewBanner,
      View viewOffline) {
    super(bindingComponent, root, localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyResultsText = emptyResultsText;
    this.messageList = messageList;
  }
}
