/*
 * Declares the login screen's view references and its two bound variables, the login data and the
 * presenter. The constructor only stores the views it is given, and FragmentLoginBindingImpl finds
 * those views, implements both setters and links the edits and the button to the variables.
 */
package com.jalnono.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.main.login.LoginData;
import com.jalnono.main.login.LoginPresenter;

/**
 * Binding of the login layout. The email and password fields write what the user types into the
 * login data, and the login button hands that data to the presenter.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {

  public final EditText emailEdit;
  public final ToggleButton eyeToggle;
  public final TextView forgotLink;
  public final TextView loginButton;
  public final EditText passwordEdit;
  public final ImageView poweredByImage;
  public final CustomImageView userImage;
  public final TextView versionLabel;

  /**
   * Each variable is set only through its setter and may be null; the implementation checks for
   * null before every use.
   */
  protected LoginData mUserLoginData;
  protected LoginPresenter mPresenter;

  /**
   * The view parameters follow the fields' alphabetical order, and the subclass's casts must pass
   * them in that same order.
   */
  protected FragmentLoginBinding(Object bindingComponent, View root, int localFieldCount,
      EditText emailEdit, ToggleButton eyeToggle, TextView forgotLink, TextView loginButton,
      EditText passwordEdit, ImageView poweredByImage, CustomImageView userImage, TextView versionLabel) {
    super(bindingComponent, root, localFieldCount);
    this.emailEdit = emailEdit;
    this.eyeToggle = eyeToggle;
    this.forgotLink = forgotLink;
    this.loginButton = loginButton;
    this.passwordEdit = passwordEdit;
    this.poweredByImage = poweredByImage;
    this.userImage = userImage;
    this.versionLabel = versionLabel;
  }

  public abstract void setUserLoginData(LoginData userLoginData);

  public abstract void setPresenter(LoginPresenter presenter);
}
