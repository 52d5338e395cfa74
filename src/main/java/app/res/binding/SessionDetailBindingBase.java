/*
 * Abstract base for a session detail layout. It stores typed references to the header, title and
 * subtitle texts, two dividers, three images, an action bar, a status image, a label and value
 * pair, and two columns. A subclass must resolve and cast the views and pass them in parameter
 * order. This constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then assigns each field once.
 */
package app.res.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;

public abstract class SessionDetailBindingBase extends ViewDataBinding {

  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final View headerDivider;
  public final View footerDivider;
  public final CustomImageView avatarImage;
  public final CustomImageView logoImage;
  public final RelativeLayout actionBar;
  public final ImageView statusImage;
  public final CustomImageView closeImage;
  public final TextView labelText;
  public final TextView valueText;
  public final LinearLayout leftColumn;
  public final LinearLayout rightColumn;

  /**
   * Four TextView, four LinearLayout and three CustomImageView parameters share types. A caller
   * that swaps two of the same type still compiles but binds the wrong views.
   */
  protected SessionDetailBindingBase(Object bindingComponent, View root, int localFieldCount,
      LinearLayout headerLayout, TextView titleText, TextView subtitleText, View headerDivider, View footerDivider,
      CustomImageView avatarImage, CustomImageView logoImage, RelativeLayout actionBar, LinearLayout bodyLayout,
      ImageView statusImage, CustomImageView closeImage, TextView labelText, TextView valueText,
      LinearLayout leftColumn, LinearLayout rightColumn, View bottomView) {
    super(bindingComponent, root, localFieldCount);
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.actionBar = actionBar;
    this.statusImage = statusImage;
    this.closeImage = closeImage;
    this.labelText = labelText;
    this.valueText = valueText;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
  }
}
