/*
 * Abstract base that holds typed references to a feed item's header image and name, message
 * editor, image previews and camera and send buttons. The subclass constructor supplies the views
 * already cast. They are assigned once, after ViewDataBinding has received the binding component,
 * root and local field count.
 */
package app.res.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomEditText;
import com.jalnono.eccore.customviews.CustomImageView;

public abstract class FeedItemBindingBase extends ViewDataBinding {

  public final CustomImageView buttonCamera;
  public final CustomImageView buttonSend;
  public final View divider;
  public final CustomImageView feedItemImageUser;
  public final TextView feedItemUserName;
  public final CustomEditText feedMessage;
  public final ImageView feedShowImage;
  public final ImageView feedShowImageRotate;
  public final LinearLayout feedContainer;

  /**
   * Several parameters share a type: three CustomImageView and two ImageView. Swapping two
   * arguments of the same type still compiles but wires the wrong views to the fields.
   */
  protected FeedItemBindingBase(Object bindingComponent, View root, int localFieldCount, RelativeLayout bottom,
      CustomImageView buttonCamera, CustomImageView buttonSend, View divider, LinearLayout feedItemHeader,
      CustomImageView feedItemImageUser, TextView feedItemUserName, ScrollView feedMainScroll,
      CustomEditText feedMessage, ImageView feedShowImage, ImageView feedShowImageRotate,
      LinearLayout feedContainer, View separator) {
    super(bindingComponent, root, localFieldCount);
    this.buttonCamera = buttonCamera;
    this.buttonSend = buttonSend;
    this.divider = divider;
    this.feedItemImageUser = feedItemImageUser;
    this.feedItemUserName = feedItemUserName;
    this.feedMessage = feedMessage;
    this.feedShowImage = feedShowImage;
    this.feedShowImageRotate = feedShowImageRotate;
    this.feedContainer = feedContainer;
  }
}
