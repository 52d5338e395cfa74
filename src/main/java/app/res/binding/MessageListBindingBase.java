/*
 * Abstract base that exposes typed references to a message list layout's root, comment bar, send
 * button, list and user image. The subclass passes views it has already cast. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding before assigning
 * the fields.
 */
package app.res.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class MessageListBindingBase extends ViewDataBinding {

  public final RelativeLayout commentBar;
  public final CustomImageView buttonMessage;
  public final RelativeLayout rootLayout;
  public final RecyclerView messageRecyclerView;
  public final ImageView userImage;

  protected MessageListBindingBase(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout commentBar, CustomImageView buttonMessage, View commentEditText, RelativeLayout rootLayout,
      RecyclerView messageRecyclerView, View separator, ImageView userImage) {
    super(bindingComponent, root, localFieldCount);
    this.commentBar = commentBar;
    this.buttonMessage = buttonMessage;
    this.rootLayout = rootLayout;
    this.messageRecyclerView = messageRecyclerView;
    this.userImage = userImage;
  }
}
