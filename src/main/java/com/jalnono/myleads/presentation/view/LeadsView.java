/*
 * Screen operations the lead action presenter calls: progress, yes/no dialogs answered through a
 * completion listener, toasts, and navigation.
 */
package com.jalnono.myleads.presentation.view;

import com.jalnono.eccore.support.CompletionListener;

public interface LeadsView {

    void showProgress(String title, String text);

    void showShareMyContactDialog(CompletionListener listener);

    void showSaveConfirmationDialog(CompletionListener listener);

    void showMenu();

    void showToast(String message);

    void showChat();

    void showMore();

    void dismissProgress();

    void dismissView();
}
