package com.jalnono.main.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalnono.main.R;
import com.jalnono.main.login.LoginData;
import com.jalnono.main.login.LoginPresenter;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

  private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;

  private static final android.util.SparseIntArray viewsWithIds;

  static
  {
    // Slot 0 is the root layout, found by its layout tag.
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.login_img_login, 1);
    viewsWithIds.put(R.id.input_email, 2);
    viewsWithIds.put(R.id.input_password, 3);
    viewsWithIds.put(R.id.toggle_pass, 4);
    viewsWithIds.put(R.id.btn_login, 5);
    viewsWithIds.put(R.id.login_forgot_password, 6);
    viewsWithIds.put(R.id.powered, 7);
    viewsWithIds.put(R.id.version_label, 8);
  }

  private final android.widget.ScrollView mboundView0;

  /**
   * Hands the clicked view and the login data to the presenter. Both are read at click time.
   */
  private final View.OnClickListener loginClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      LoginPresenter presenter = mPresenter;
      if (presenter != null) {
        presenter.onLogging(v, mUserLoginData);
      }
    }
  };

  // Bit 0 is the login data, bit 1 the presenter.
  private long dirtyFlags = -1;
  public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, bindingIncludes, viewsWithIds));
  }
  private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
    super(bindingComponent, root, 0
      , (android.widget.EditText) views[2]
      , (android.widget.ToggleButton) views[4]
      , (android.widget.TextView) views[6]
      , (android.widget.TextView) views[5]
      , (android.widget.EditText) views[3]
      , (android.widget.ImageView) views[7]
      , (com.jalnono.eccore.customviews.CustomImageView) views[1]
      , (android.widget.TextView) views[8]
      );
    this.mboundView0 = (android.widget.ScrollView) views[0];
    this.mboundView0.setTag(null);
    // Typing goes back into the login data, whichever data is set when the text changes.
    this.emailEdit.addTextChangedListener(new AfterTextChanged() {
      @Override
      public void afterTextChanged(Editable s) {
        LoginData data = mUserLoginData;
        if (data != null) {
          data.setUsermail(s.toString());
        }
      }
    });
    this.passwordEdit.addTextChangedListener(new AfterTextChanged() {
      @Override
      public void afterTextChanged(Editable s) {
        LoginData data = mUserLoginData;
        if (data != null) {
          data.setPassword(s.toString());
        }
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids are generated in this build; the variables are set through their setters.
    return false;
  }

  @Override
  public void setUserLoginData(LoginData userLoginData) {
    this.mUserLoginData = userLoginData;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setPresenter(LoginPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long flags;
    synchronized(this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }
    if ((flags & 0x1L) != 0) {
      LoginData data = mUserLoginData;
      String usermail = data != null ? data.getUsermail() : null;
      String password = data != null ? data.getPassword() : null;
      // The fields are written only when they differ, so the cursor of a field being typed in
      // stays where it is.
      if (!TextUtils.equals(usermail, this.emailEdit.getText())) {
        this.emailEdit.setText(usermail);
      }
      if (!TextUtils.equals(password, this.passwordEdit.getText())) {
        this.passwordEdit.setText(password);
      }
    }
    if ((flags & 0x2L) != 0) {
      this.loginButton.setOnClickListener(mPresenter != null ? loginClickListener : null);
    }
  }

  /**
   * A text watcher that only acts after the text has changed.
   */
  private abstract static class AfterTextChanged implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }
}
