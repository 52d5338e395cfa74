package app.feed.res.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the feed screen: the list of posts and the text shown when there are none.
 */
public abstract class ActivityMainFeedBinding extends ViewDataBinding {

  public final ListView feedList;
  public final TextView noResultsText;

  protected ActivityMainFeedBinding(Object bindingComponent, View root, int localFieldCount,
      ListView feedList, TextView noResultsText) {
    super(bindingComponent, root, localFieldCount);
    this.feedList = feedList;
    this.noResultsText = noResultsText;
  }
}
