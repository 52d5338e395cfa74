/*
 * Shows a dialog for reading and editing the note attached to one resource. newInstance packs the
 * resource type, resource id, event id and a has-notes flag into the arguments, and onCreateView
 * reads them back, colours the views for the event and loads any stored note from NoteManager. The
 * send button writes through NoteManager when offline. When online it queues a POST if no note is
 * loaded, or a PUT if one is, with this fragment as the callback. onResponse reloads the note
 * text, notifies the listener given to setListener and closes the dialog.
 */
package com.jalnono.eccore.notes;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseFragment;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.NotesRequests;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;

public class NotesDialogFragment extends BaseFragment implements ResponseCallback {
    String resourceType, resourceId, eventId, userId;
    EditText messageEditText;
    /**
     * Null means no stored note was found, and that choice decides between the create path and the
     * update path on send.
     */
    Note note;
    CustomImageView iconView;
    private CustomImageView cancelIconView;
    UserRegistrationListener accessToken;
    Boolean hasNotes;
    RefreshListener refreshListener;
    ResponseCallback responseListener;
    Context context;

    public NotesDialogFragment() {
    }

    /**
     * Arguments are kept in the fragment's Bundle so onCreateView can read them back, including
     * after the fragment is recreated.
     */
    public static NotesDialogFragment newInstance(String pResource, String pResourceId, String pEventId, boolean pHasNotes) {
        NotesDialogFragment fragment = new NotesDialogFragment();
        Bundle args = new Bundle();
        args.putString("resourceType", pResource);
        args.putString("resourceId", pResourceId);
        args.putString("eventId", pEventId);
        args.putBoolean("hasNotes", pHasNotes);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the note by resource id and type and reassigns the field. If no note is found, the
     * typed text stays as it is. After a successful online create, the field is set, so the next
     * send takes the update path.
     */
    private void refreshNotesText() {
        note = NoteManager.getInstance(context).getNoteByResourceId(resourceId, resourceType);
        if (note != null) {
            messageEditText.setText(note.getNote());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_fragment_notes, container, false);
        // Adjust-resize lets the window shrink for the soft keyboard, so the message field stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        resourceType = getArguments().getString("resourceType");
        resourceId = getArguments().getString("resourceId");
        eventId = getArguments().getString("eventId");
        hasNotes = getArguments().getBoolean("hasNotes");

        context = inflater.getContext();

        TextView title = (TextView) view.findViewById(ViewIds.notes_title);
        ImageView cancelImage = (CustomImageView) view.findViewById(ViewIds.notes_fragment_cancel);
        CustomButtom sendNotes = (CustomButtom) view.findViewById(ViewIds.notes_fragment_send);
        messageEditText = (EditText) view.findViewById(ViewIds.et_message);

        messageEditText.setBackground(ColorManager.getInstance().getShapeColorEvent(eventId));
        messageEditText.setHint(getString(ResourceIds.message_hint_note));

        cancelIconView = (CustomImageView) view.findViewById(ViewIds.notes_fragment_cancel);

        sendNotes.setColor(eventId, null);
        messageEditText.setHintTextColor(ColorManager.getInstance().getPrimaryColor(eventId));

        iconView = (CustomImageView) view.findViewById(ViewIds.icon_addnotedialog);

        cancelIconView.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_clear_black_24dp), ColorManager.getInstance().getPrimaryColorAsString(eventId));
        title.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
        // hasNotes only picks the title and icon. Create versus update depends on whether a note
        // was actually loaded.
        if (hasNotes) {
            title.setText(getString(ResourceIds.notes_read));
            iconView.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_detail_note_added), ColorManager.getInstance().getPrimaryColorAsString(eventId));
        } else {
            title.setText(getString(ResourceIds.notes));
            iconView.setImageColorDrawable(getResources().getDrawable(DrawableIds.ic_note), ColorManager.getInstance().getPrimaryColorAsString(eventId));
        }

        // The message background is a layered drawable. Its two layers are fetched by id, the
        // background layer is filled with the event colour, and the frame layer gets a 1px stroke
        // in that colour.
        LayerDrawable drawable = (LayerDrawable) getResources().getDrawable(DrawableIds.bg_notes_leave_message);
        GradientDrawable bgGradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(ViewIds.bgnotes
        );

        bgGradientDrawable.setColor(ColorManager.getInstance().getPrimaryColor(eventId));

        GradientDrawable editTextGradient = (GradientDrawable) drawable.findDrawableByLayerId(ViewIds.bgnotesframe
        );

        editTextGradient.setStroke(1, ColorManager.getInstance().getPrimaryColor(eventId));
        messageEditText.setBackground(editTextGradient);

        // Must run after messageEditText is bound, because it writes the stored note into that
        // field.
        refreshNotesText();

        // Requests receive this fragment as their callback, so results arrive in onResponse or
        // onError.
        responseListener = this;
        User user = UserDao.getInstance(context).getUser();

        // Falls back to an empty string when there is no user or id, so insertNote always receives
        // a non-null user id.
        userId = (user != null && user.getId() != null) ? user.getId() : "";

        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both click handlers skip the refresh when setListener() has not been called.
                if (refreshListener != null) {
                    refreshListener.onRefreshRequest();
                }
                dismiss();
            }
        });

        sendNotes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only plain spaces are stripped, so "   " counts as empty, but text made only of
                // tabs or newlines is sent.
                if (!messageEditText.getText().toString().replace(" ", "").equals("")) {


                    if (note == null) {
                        //create
                        if (!AppUtils.isOnline(view.getContext())) {
                            Note note = new Note(messageEditText.getText().toString(), resourceType, resourceId);
                            // An offline create is stored locally with flag "1". The online branch
                            // posts the note and waits for onResponse.
                            NoteManager.getInstance(view.getContext()).insertNote(note, userId, "1");
                        } else RequestQueueManager.getInstance(view.getContext()).addToRequestQueue(NotesRequests.getPostRequest(view.getContext(), responseListener, messageEditText.getText().toString(), resourceType, resourceId, accessToken));
                    } else {
                        //update
                        if (!AppUtils.isOnline(view.getContext())) {
                            note.setNote(messageEditText.getText().toString());
                            // A loaded note with an empty id is inserted rather than updated. Both
                            // calls pass flag "2".
                            if (!note.getId().equals("")) {
                                NoteManager.getInstance(view.getContext()).updateNote(note, "2");
                            } else {
                                NoteManager.getInstance(view.getContext()).insertNote(note, userId, "2");
                            }
                            // Only an offline update closes here; an online create or update
                            // closes in onResponse, and an offline create leaves the dialog open.
                            dismiss();
                        } else
                            RequestQueueManager.getInstance(view.getContext()).addToRequestQueue(NotesRequests.getPutRequest(view.getContext(), responseListener, messageEditText.getText().toString(), resourceType, resourceId, note.getId()));
                    }
                } else {
                    AppUtils.showAlert(getString(ResourceIds.missing_note_content), context);
                }
                // Runs after every send click, including the empty-text alert and the paths that
                // leave the dialog open.
                if (refreshListener != null) {
                    refreshListener.onRefreshRequest();
                }
            }
        });


        return view;
    }

    @Override
    public void onError(String pMessage) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object pResponse, int pResquestId) {

        dismissProgress();
        // The note text is reloaded only when the response is a Note with a non-null id. The
        // listener is notified and the dialog closes either way.
        if (pResponse instanceof Note && ((Note) pResponse).getId() != null) {
            refreshNotesText();
        }
        if (refreshListener != null) {
            refreshListener.onRefreshRequest();
        }
        dismiss();

    }

    /**
     * Optional. Set it before the dialog is used to be notified on cancel, send and response.
     */
    public void setListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
