/*
 * Runs a view action such as dismiss, chat, menu or more, sometimes after saving the lead
 * remotely. Unless confirmation is skipped, the user is first asked whether to save; a yes opens a
 * share-my-contact dialog, whose answer is copied into a new lead DTO that is then posted, and the
 * action runs once the post completes, whether it succeeded or not. A no, or skipped confirmation,
 * runs the action at once without posting.
 */
package com.jalnono.myleads.presentation.presenter;

import android.content.Context;

import com.jalnono.eccore.support.CompletionListener;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.main.StringResources;
import com.jalnono.myleads.presentation.view.LeadsView;
import com.jalnono.myleads.presentation.view.SaveAction;
import com.jalnono.myleads.remote.LeadSaver;

public class LeadActionPresenter {

    private Context context;
    private LeadsView view;
    private LeadSaver remoteSaver;
    /**
     * When true, actions run straight away and this path posts nothing.
     */
    private boolean skipConfirmation = false;

    public LeadActionPresenter(Context context, LeadsView view, boolean skipConfirmation) {
        this.context = context;
        this.view = view;
        this.skipConfirmation = skipConfirmation;
        this.remoteSaver = new LeadSaver(context);
    }

    private void doWithSaveConfirmation(LeadDTO leadDTO, SaveAction saveAction) {
        if (skipConfirmation) {
            saveAction.execute();
        } else {
            final CompletionListener saveConfirmationListener = didConfirm -> {
                if (didConfirm) {
                    view.showShareMyContactDialog(didShareMyContact -> {
                        // Builds a new DTO because only the share flag changes; every other field
                        // is copied from the given one.
                        LeadDTO dto = new LeadDTO(leadDTO.getEventId(), leadDTO.getUserId(),
                                leadDTO.getAttendeeId(), leadDTO.getNote(), leadDTO.getRate(),
                                didShareMyContact);

                        saveRemotelly(dto, saveAction);
                    });
                } else {
                    saveAction.execute();
                }
            };
            view.showSaveConfirmationDialog(saveConfirmationListener);
        }
    }

    private void saveRemotelly(LeadDTO leadDTO, SaveAction saveAction) {
        view.showProgress(context.getString(StringResources.please_wait),
                context.getString(StringResources.retrieving_info));
        // The progress dialog is closed when the post completes, and a failure only shows a toast;
        // the action runs either way.
        remoteSaver.execute(leadDTO, didSucceed -> {

            view.dismissProgress();
            if (!didSucceed) {
                view.showToast(context.getString(StringResources.error_no_connection));
            }
            saveAction.execute();
        });
    }

    public void doDismissView(LeadDTO leadDTO) {
        doWithSaveConfirmation(leadDTO, () -> view.dismissView());
    }

    public void doShowChat(LeadDTO leadDTO) {
        doWithSaveConfirmation(leadDTO, () -> view.showChat());
    }

    public void doShowMenu(LeadDTO leadDTO) {
        doWithSaveConfirmation(leadDTO, () -> view.showMenu());
    }

    public void doShowMore(LeadDTO leadDTO) {
        doWithSaveConfirmation(leadDTO, () -> view.showMore());
    }

    /**
     * Posts without asking first and then dismisses the view.
     */
    public void saveRemotelly(LeadDTO leadDTO) {
        saveRemotelly(leadDTO, () -> view.dismissView());
    }

}
