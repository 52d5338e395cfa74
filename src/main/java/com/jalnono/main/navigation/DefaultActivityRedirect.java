/*
 * When told the context is non-safety, sends the app to its default activity through the
 * Navigator.
 */
package com.jalnono.main.navigation;

import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.support.NonSafetyListener;

public class DefaultActivityRedirect extends BaseFragment2 implements NonSafetyListener {
    @Override
    public void OnNonSafetyContext() {
        Navigator.getInstance().openDefaultActivty();
    }
}
