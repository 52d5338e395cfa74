/*
 * Keeps the user's favourites (sessions, speakers, attendees, sponsors and exhibitors) in a local
 * database and pushes the changes to the server. Each add or remove first writes a row that
 * carries a status flag. The sincro method later collects the pending rows, and the pending notes
 * from NoteManager, and queues them as batch requests. manageFavourites is the entry point for the
 * UI: it checks the user's status for the event, toggles one item locally, sends the matching like
 * or unlike request, and swaps the button icon. Every instance method uses the static database
 * field, which only getInstance assigns.
 */
package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.customviews.FavouriteButton;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikeExhibitors;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.request.NotesRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;

import java.util.ArrayList;

/**
 * Implements both callback interfaces so that it can pass itself as the callback for the batch
 * sync requests in sincro; its three handlers are empty.
 */
public class FavouritesManager implements ResponseWithTagCallback, ResponseCallback{
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object and
	 * never builds a new one.
	 */
	private static FavouritesManager instance = new FavouritesManager();
	/**
	 * Static and reassigned on every getInstance call, so the helper built for the most recent
	 * Context serves all later calls, including calls made through references obtained earlier.
	 */
	private static DatabaseHelper database;

	private FavouritesManager(){}
	/**
	 * Set by getInstance; manageFavourites reads it for the status check, the alerts, the string
	 * lookup and its own getInstance calls, so it is the Context from the latest getInstance call.
	 */
	public static Context context;


	/**
	 * Refreshes the shared database helper and the shared context each time before it returns the
	 * singleton, so callers must go through here at least once before they use any method that
	 * touches database.
	 */
	public static FavouritesManager getInstance(Context context){
		database = new DatabaseHelper(context);
		FavouritesManager.context = context;
		return instance;
	}

	/**
	 * Works as an upsert: it inserts a new like row that carries the flag when none exists for the
	 * id, otherwise it overwrites the flag on the existing row. manageFavourites passes "1" here.
	 */
	public void addSessionToFavorites(String id, String deleted){
		if(!database.isSessionFavourite(id)){
			LikeSession like = new LikeSession(id);
			database.insertSessionLike(like, deleted);
		}
		else{
			database.updateSessionLike(id, deleted);
		}
	}

	/**
	 * Same upsert pattern as sessions, but the existence check is
	 * isPonentFavouriteForAddOfflineAndOnline rather than isPonentFavourite, which the matching
	 * remove overload and isFavouritePonents use.
	 */
	public void addPonentToFavorites(String id, String deleted){
		if(!database.isPonentFavouriteForAddOfflineAndOnline(id)){
			database.insertPonentLike(id, deleted);
		}
		else{
			database.updatePonentLike(id, deleted);
		}
	}

	public void addAttendeeToFavorites(String id, String deleted){
		if(!database.isAttendeeFavourite(id)){
			LikeAttendees like = new LikeAttendees(id);
			database.insertAttendeeLike(like, deleted);
		}
		else{
			database.updateAttendeeLike(id, deleted);
		}
	}

	public void addSponsorToFavorites(String id, String deleted){
		if(!database.isSponsorFavourite(id)){
			LikeSponsor like = new LikeSponsor(id);
			database.insertSponsorLike(like, deleted);
		}
		else{
			database.updateSponsorLike(id, deleted);
		}
	}

	public void addExhibitorToFavorites(String id, String deleted){
		// Exhibitors also use the ...ForAddOfflineAndOnline existence check when adding, while
		// removal and isFavouriteExhibitors use isExhibitorFavourite.
		if(!database.isExhibitortFavouriteForAddOfflineAndOnline(id)){
			LikeExhibitors like = new LikeExhibitors(id);
			database.insertExhibitorLike(like, deleted);
		}
		else{
			database.updateExhibitorLike(id, deleted);
		}
	}

	/**
	 * Each isFavourite method passes straight to the matching DatabaseHelper query;
	 * manageFavourites uses the result to decide between the remove branch and the add branch.
	 */
	public boolean isFavouriteSession(String id){
		return database.isSessionFavourite(id);
	}

	public boolean isFavouritePonents(String id){
		return database.isPonentFavourite(id);
	}

	public boolean isFavouriteAttendees(String id){
		return database.isAttendeeFavourite(id);
	}

	public boolean isFavouriteExhibitors(String id){
		return database.isExhibitorFavourite(id);
	}

	public boolean isFavouriteSponsor(String id){
		return database.isSponsorFavourite(id);
	}

	/**
	 * The DeleteToSincro and PostToSincro getters return the rows that sincro sends in its delete
	 * batch and its add batch; the plain ...AsArray getters return id strings.
	 */
	public ArrayList<LikePostSession> getFavouriteSessionDeleteAsArrayToSincro (){
		return database.getMySessionDeleteStringToSincro();
	}

	public ArrayList<LikePostSession> getFavouriteSessionPostAsArrayToSincro (){
		return database.getMySessionsPostStringToSincro();
	}

	public ArrayList<String> getFavouriteSessionAsArray (){
		return database.getMySessionsString();
	}

	public ArrayList<LikePonents> getFavouritePonentsDeleteAsArrayToSincro (){
		return database.getMyPonentsDeleteStringToSincro();
	}

	public ArrayList<LikePonents> getFavouritePonentsPostAsArrayToSincro (){
		return database.getMyPonentsPostStringToSincro();
	}

	public ArrayList<String> getFavouritePonentsAsArray (){
		return database.getMyPonentsString();
	}

	public ArrayList<LikeAttendees> getFavouriteAttendeesDeleteAsArrayToSincro (){
		return database.getMyAttendeesDeleteStringToSincro();
	}

	public ArrayList<LikeAttendees> getFavouriteAttendeesPostAsArrayToSincro (){
		return database.getMyAttendeesPostStringToSincro();
	}

	public ArrayList<String> getFavouriteAttendeesArray (){
		return database.getMyAttendeeString();
	}

	public ArrayList<LikeSponsor> getFavouriteSponsorsDeleteAsArrayToSincro (){
		return database.getMySponsorsDeleteStringToSincro();
	}

	public ArrayList<LikeSponsor> getFavouriteSponsorsPostAsArrayToSincro (){
		return database.getMySponsorsPostStringToSincro();
	}

	public ArrayList<String> getFavouriteSponsorsAsArray (){
		return database.getMySponsorsString();
	}

	/**
	 * Exhibitors have only the id-list getter, so sincro sends no exhibitor batch.
	 */
	public ArrayList<String> getFavouriteExhibitorsAsArray (){
		return database.getMyExhibitorsString();
	}

	/**
	 * The one-argument remove overloads delete the row outright, and only when the favourite check
	 * finds it; an unknown id leaves the database unchanged.
	 */
	public void removeSessionFromFavorites(String id){
		if(database.isSessionFavourite(id)){
			database.deleteSessionLike(id);
		}
	}

	/**
	 * The two-argument remove overloads do not delete anything. They upsert a row with the given
	 * flag, exactly like the add methods, so that the removal can still be synced later.
	 * manageFavourites passes "2".
	 */
	public void removeSessionFromFavorites(String id, String deleted){
		if(!database.isSessionFavourite(id)){
			LikeSession like = new LikeSession(id);
			database.insertSessionLike(like, deleted);
		}
		else{
			database.updateSessionLike(id, deleted);
		}
	}

	public void removePonentFromFavorites(String id){
		if(database.isPonentFavourite(id)){
			database.deletePonentsLike(id);
		}
	}

	public void removePonentFromFavorites(String id, String deleted){
		// Here the existence check is isPonentFavourite, unlike addPonentToFavorites; the insert
		// or update branch chosen depends on which query the row satisfies.
		if(!database.isPonentFavourite(id)){
			database.insertPonentLike(id, deleted);
		}
		else{
			database.updatePonentLike(id, deleted);
		}
	}

	public void removeAttendeeFromFavorites(String id){
		if(database.isAttendeeFavourite(id)){
			database.deleteAttendeeLike(id);
		}
	}

	public void removeAttendeeFromFavorites(String id, String deleted){
		if(!database.isAttendeeFavourite(id)){
			LikeAttendees like = new LikeAttendees(id);
			database.insertAttendeeLike(like, deleted);
		}
		else{
			database.updateAttendeeLike(id, deleted);
		}
	}

	public void removeSponsorFromFavorites(String id){
		if(database.isSponsorFavourite(id)){
			database.deleteSponsorLike(id);
		}
	}

	public void removeSponsorFromFavorites(String id, String deleted){
		if(!database.isSponsorFavourite(id)){
			LikeSponsor like = new LikeSponsor(id);
			database.insertSponsorLike(like, deleted);
		}
		else{
			database.updateSponsorLike(id, deleted);
		}
	}

	public void removeExhibitorFromFavorites(String id){
		if(database.isExhibitorFavourite(id)){
			database.deleteExhibitorsLike(id);
		}
	}

	public void removeExhibitorFromFavorites(String id, String deleted){
		if(!database.isExhibitorFavourite(id)){
			LikeExhibitors like = new LikeExhibitors(id);
			database.insertExhibitorLike(like, deleted);
		}
		else{
			database.updateExhibitorLike(id, deleted);
		}
	}

	/**
	 * Runs only when a user exists and a non-empty eventId is stored in preferences. For each kind
	 * with pending changes it queues one add batch and one delete batch, then queues one request
	 * for every pending note.
	 */
	public void sincro(Context context){

		String eventId = "";
		// With no user, eventId stays "" and the block below is skipped, so nothing is queued.
		if (UserDao.getInstance(context).getUser() != null) {
			eventId = AppPreferences.getString("eventId", "", context);
		}

		if(!eventId.equals("")&&eventId!=null){
			// The add batch is queued before the delete batch for each kind, but both go through
			// the same queue, and nothing here waits for the first to finish before the second is
			// queued.
			if(database.isAnyFavoriteAttendeePending()) {
				ArrayList<LikeAttendees> postLikeAttendees = getFavouriteAttendeesPostAsArrayToSincro();
				ArrayList<LikeAttendees> deletedLikeAttendees = getFavouriteAttendeesDeleteAsArrayToSincro();

				// The attendee requests are the only batch requests built without eventId.
				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostAddSincroAttendeesRequest(context, this, postLikeAttendees));
				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostDeleteSincroAttendeesRequest(context, this, deletedLikeAttendees));

			}
			if(database.isAnyFavoritePonentPending()){
				ArrayList<LikePonents> postLikePonents = getFavouritePonentsPostAsArrayToSincro();
				ArrayList<LikePonents> deletedLikePonents = getFavouritePonentsDeleteAsArrayToSincro();

				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostAddSincroPonentsRequest(context, this, postLikePonents, eventId));
				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostDeleteSincroPonentsRequest(context, this, deletedLikePonents, eventId));

			}
			if(database.isAnyFavoriteSponsorPending()){
				ArrayList<LikeSponsor> postLikeSponsors = getFavouriteSponsorsPostAsArrayToSincro();
				ArrayList<LikeSponsor> deletedLikeSponsors = getFavouriteSponsorsDeleteAsArrayToSincro();

				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostAddSincroSponsorsRequest(context, this, postLikeSponsors,  eventId));
				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostDeleteSincroSponsorsRequest(context, this, deletedLikeSponsors,  eventId));

			}
			if(database.isAnyFavoriteSessionPending()){
				ArrayList<LikePostSession> postLikeSession = getFavouriteSessionPostAsArrayToSincro();
				ArrayList<LikePostSession> deletedLikeSession = getFavouriteSessionDeleteAsArrayToSincro();

				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostAddSincroSessionsRequest(context, this, postLikeSession,  eventId));
				RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostDeleteSincroSessionsRequest(context, this, deletedLikeSession,  eventId));

			}

			// The notes sync hangs off the same eventId gate as the favourites but reads its
			// pending lists from NoteManager, not from this class's database.
			if (NoteManager.getInstance(context).isAnyNoteToSincro()) {
				ArrayList<Note> notesToPost = NoteManager.getInstance(context).getNotesPostToSincro();
				ArrayList<Note> notesToPut = NoteManager.getInstance(context).getNotesUpdateToSincro();

				for (Note note : notesToPost) {
					// New notes are posted with null for both the callback and the id arguments,
					// so nothing here reacts to the result.
					RequestQueueManager.getInstance(context).addToRequestQueue(NotesRequests.getPostRequest(context, null, note.getNote(), note.getResource_type(), note.getResource_id(), null));
				}

				for (Note note : notesToPut) {
					// Updated notes are sent as PUT requests that carry note.getId(), which
					// identifies the note on the server.
					RequestQueueManager.getInstance(context).addToRequestQueue(NotesRequests.getPutRequest(context, null, note.getNote(), note.getResource_type(), note.getResource_id(), note.getId()));
				}
			}
		}
	}

	/**
	 * Fetches all five favourite kinds for eventId, but only when a user exists and AppUtils
	 * reports the device online. Each request gets an anonymous callback with empty bodies, so any
	 * caching happens inside the request objects rather than here.
	 */
	public void getAllSincroFavs(Context ctx, String eventId){

		if (UserDao.getInstance(ctx).getUser() != null) {

			if (AppUtils.isOnline(ctx)) {
				EcStringRequest getFavouriteSessions = LikeRequestFactory.getCachedSessionsRequest(ctx, new ResponseCallback() {
					@Override
					public void onResponse(Object response, int tag) {

					}

					@Override
					public void onError(String error) {

					}
				}, eventId);
				// The attendee fetch is built as an EcJsonArrayRequest; the other four are
				// EcStringRequest.
				EcJsonArrayRequest getFavouriteAttendees = LikeRequestFactory.getCachedAttendeesRequest(ctx, new ResponseCallback() {
					@Override
					public void onResponse(Object response, int tag) {

					}

					@Override
					public void onError(String error) {

					}
				}, eventId);
				EcStringRequest getFavouritePonents = LikeRequestFactory.getCachedSpeakersRequest(ctx, new ResponseCallback() {
					@Override
					public void onResponse(Object response, int tag) {

					}

					@Override
					public void onError(String error) {

					}
				}, eventId);
				EcStringRequest getFavouriteExhibitors = LikeRequestFactory.getCachedExhibitorsRequest(ctx, new ResponseCallback() {
					@Override
					public void onResponse(Object response, int tag) {

					}

					@Override
					public void onError(String error) {

					}
				}, eventId);
				EcStringRequest getFavouriteSponsors = LikeRequestFactory.getCachedSponsorsRequest(ctx, new ResponseCallback() {
					@Override
					public void onResponse(Object response, int tag) {

					}

					@Override
					public void onError(String error) {

					}
				}, eventId);


				// A factory may return null, for example when it cannot build a request; each
				// request is null-checked on its own so that one missing request does not stop the
				// others from being queued.
				if(getFavouriteSessions!=null){
					RequestQueueManager.getInstance(ctx).addToRequestQueue(getFavouriteSessions);
				}
				if(getFavouriteAttendees!=null){
					RequestQueueManager.getInstance(ctx).addToRequestQueue(getFavouriteAttendees);
				}
				if(getFavouritePonents!=null){
					RequestQueueManager.getInstance(ctx).addToRequestQueue(getFavouritePonents);
				}
				if(getFavouriteExhibitors!=null){
					RequestQueueManager.getInstance(ctx).addToRequestQueue(getFavouriteExhibitors);
				}
				if(getFavouriteSponsors!=null){
					RequestQueueManager.getInstance(ctx).addToRequestQueue(getFavouriteSponsors);
				}

			}
		}
	}

	/**
	 * These three overrides are the callbacks that the batch requests queued in sincro receive;
	 * their bodies are empty.
	 */
	@Override
	public void onResponse(Object response, int tag) {

	}

	@Override
	public void onError(String error) {

	}

	@Override
	public void onResponse(Object response, int statusCode, String tag) {

	}

	/**
	 * Toggles one favourite for idEvent. The tag picks the kind: 0 session, 1 speaker, 2 attendee,
	 * 4 sponsor and 5 exhibitor, while 3 and any other value do nothing. The local row is written
	 * first, then the network request is queued, then moreButton is updated if it is not null.
	 * responseCallback and userRegistrationListener are handed to the request factory.
	 */
	public void manageFavourites(String idEvent, int tag, String item, ResponseWithTagCallback responseCallback, UserRegistrationListener userRegistrationListener, FavouriteButton moreButton) {
		// Uses the static context, so a getInstance call must already have happened. Status 2
		// allows the toggle, 0 shows the must-be-logged alert, 1 shows the not-attendee alert, and
		// any other value does nothing.
		switch (UserStatusManager.getInstance(context).userStatus(idEvent)) {
			case 2:
				switch (tag) {
					case 0:
						// Wrapping the result in Boolean.TRUE.equals keeps the same true or false
						// outcome as the primitive return value.
						if (Boolean.TRUE.equals(getInstance(context).isFavouriteSession(item))) {
							// Writes flag "2" before queuing the delete request, so the local
							// state already shows the change while the request is in flight. The
							// request is sent with request tag 1, and the icon returns to the
							// unpressed drawable.
							getInstance(context).removeSessionFromFavorites(item, "2");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_session/%s", 1));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs);
							}
						} else {
							// The add branch writes flag "1", sends a post-like request with
							// request tag 0 that also carries idEvent and the registration
							// listener, and sets the pressed drawable.
							getInstance(context).addSessionToFavorites(item, "1");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostLikeRequest(idEvent, context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_session/%s", 0, userRegistrationListener));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs_presses);
							}
						}
						break;

					case 1:
						if (Boolean.TRUE.equals(getInstance(context).isFavouritePonents(item))) {
							getInstance(context).removePonentFromFavorites(item, "2");
							// Speakers use request tags 3 for the delete and 2 for the add;
							// attendees below use 7 and 6, and sponsors use 5 and 4.
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_speaker/%s", 3));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs);
							}
						} else {
							getInstance(context).addPonentToFavorites(item, "1");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostLikeRequest(idEvent, context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_speaker/%s", 2, userRegistrationListener));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs_presses);
							}
						}
						break;

					case 2:
						if (Boolean.TRUE.equals(getInstance(context).isFavouriteAttendees(item))) {
							getInstance(context).removeAttendeeFromFavorites(item, "2");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(context, responseCallback, item, "https://www.app.example/api/v2/users/%s/follow_user/%s", 7));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs);
							}
						} else {
							getInstance(context).addAttendeeToFavorites(item, "1");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostLikeRequest(idEvent, context, responseCallback, item, "https://www.app.example/api/v2/users/%s/follow_user/%s", 6, userRegistrationListener));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs_presses);
							}
						}
						break;

					// Tag 3 falls through to break with no local change, no request and no icon
					// update.
					case 3:
						break;
					case 4:
						if (Boolean.TRUE.equals(getInstance(context).isFavouriteSponsor(item))) {
							getInstance(context).removeSponsorFromFavorites(item, "2");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_sponsor/%s", 5));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs);
							}
						} else {
							getInstance(context).addSponsorToFavorites(item, "1");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostLikeRequest(idEvent, context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_sponsor/%s", 4, userRegistrationListener));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs_presses);
							}
						}
						break;

					case 5:
						if (Boolean.TRUE.equals(getInstance(context).isFavouriteExhibitors(item))) {
							getInstance(context).removeExhibitorFromFavorites(item, "2");
							// Exhibitors reverse the usual order: the delete request uses request
							// tag 8 and the add request uses 9.
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getDeleteLikeRequest(context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_exhibitor/%s", 8));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs);
							}
						} else {
							getInstance(context).addExhibitorToFavorites(item, "1");
							RequestQueueManager.getInstance(context).addToRequestQueue(LikeRequestFactory.getPostLikeRequest(idEvent, context, responseCallback, item, "https://www.app.example/api/v2/users/%s/like_exhibitor/%s", 9, userRegistrationListener));

							if (moreButton != null) {
								moreButton.setButtonResource(DrawableIds.ic_detail_favs_presses);
							}
						}
						break;
				}
				// This break ends the status-2 case, so the alert cases below never run after a
				// toggle.
				break;

			case 0:
				// Shows the must-be-logged alert and passes userRegistrationListener on, so the
				// alert can start registration; nothing is written and no request is queued.
				AlertHelper.showAlertUserLogged(context.getString(ResourceIds.you_must_be_logged), userRegistrationListener, context);
				break;

			case 1:
				// A user with status 1 only sees the not-attendee alert; no favourite changes.
				AlertHelper.showAlertNotAttendee(context);
				break;
		}
	}
}
