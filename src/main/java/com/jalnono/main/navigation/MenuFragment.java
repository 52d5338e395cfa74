/*
 * Builds the event's main menu and sends each menu-row tap to a destination screen. onClick reads
 * the tapped row's id and its private tag. When online it hands off to
 * UserDao.statusOfUserForThisEvent with a numeric request type and this fragment as listener, and
 * onRefreshRequest(logged, requestType, extra) maps the same numbers to screens; when offline it
 * checks the locally stored user and attendee status itself. Menu rows come from MenuRepository in
 * refreshMenu and are rebuilt again when a menu request answers through onResponse. onResume
 * attaches Firebase listeners through listen and registers a refresh broadcast receiver, and
 * onPause detaches both.
 */
package com.jalnono.main.navigation;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.customviews.MenuRowLayout;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.FeedStatusDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.TabsDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.manager.TopicSubscriptionManager;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.MenuRequestHandler;
import com.jalnono.eccore.request.MeetingsRequests;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.MainApplication;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.tabs.TabsActivity;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements several callback interfaces so that menu requests, user-status checks and
 * registration prompts all report back to this one fragment, which then chooses the screen or
 * alert.
 */
public class MenuFragment extends BaseFragment2 implements ResponseCallback, ResponseWithTagCallback, android.view.View.OnClickListener,UserRegistrationListener, RefreshListener, UserRefreshListener, Serializable {
	/**
	 * Stored user read once in onCreate; passed to the online status checks and used by
	 * refreshMenu to decide whether meetings are re-cached. Offline branches in onClick look the
	 * user up again into a local variable of the same name.
	 */
	private User user;
	private ScrollView mainScroll;
	MenuRowLayout menuRowLayout;
	/**
	 * Starts empty and is reassigned from MainApplication in onCreateView and onClick, and from
	 * EventActualCache in onCreate (only when a user exists) and onResume.
	 */
	private String eventId="";
	/**
	 * Broadcast action that refreshReceiver is registered for in onResume.
	 */
	IntentFilter newMessageFilter = new IntentFilter("com.jalnono.newmessagenotread");
	/**
	 * Filled from the "forcerefresh" argument in onCreate; when true the full banner is opened.
	 */
	private boolean forceRefresh;
	/**
	 * Always this fragment; handed to showUserAlertForLogin when onRefreshRequestIsNotUser gets
	 * type 0.
	 */
	UserRegistrationListener loginListener;
	/**
	 * Created only by the my-profile branch of onClick; onRefreshRequestIsNotUser dismisses it
	 * when it is not null.
	 */
	ProgressDialog progressDialog;
	private TextView englishButton, arabicButton;
	ProgressBar languageProgress;
	/**
	 * Rebuilds the menu whenever the new-message broadcast arrives. It is registered in onResume
	 * and unregistered in onPause, so it only fires while the fragment is resumed.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshMenu(context);
		}
	};
	private ImageView imageBack,viewMore;
	/**
	 * Kept in step with firebaseListeners: index i of one list pairs with index i of the other,
	 * which is how onPause removes each listener from the query it was added to.
	 */
	private final ArrayList<Query> firebaseQueries = new ArrayList<>();
	private final ArrayList<ValueEventListener> firebaseListeners = new ArrayList<>();
	ImageView menuHeader;
	RelativeLayout mainMenuView;
	/**
	 * Returns false and shows the no-data alert when the row's link is null or empty. Callers then
	 * skip the action entirely, so a row whose tag_web is missing only shows the alert.
	 */
	private boolean checkForMalformedMenuItem(String menuItemLink) {
		if (menuItemLink == null || menuItemLink.equals("")) {
			//Have detected a malformed menu item configured
			AppUtils.showAlert(getActivity().getString(StringResources.no_data_available), getActivity());
			return false;
		}

		return true;
	}

	/**
	 * Public no-argument constructor, which Android needs to recreate the fragment; configuration
	 * travels through newInstance arguments instead.
	 */
	public MenuFragment() {

	}

	/**
	 * addValueEventListener returns the listener it was given, so the stored instance is the one
	 * that onPause later passes to removeEventListener.
	 */
	private void listen(Query query, ValueEventListener listener) {
		firebaseQueries.add(query);
		firebaseListeners.add(query.addValueEventListener(listener));
	}

	/**
	 * Stores the flag in the arguments bundle under the key that onCreate reads back, so the value
	 * survives when the framework recreates the fragment.
	 */
	public static MenuFragment newInstance(boolean forceRefresh) {
		MenuFragment menuFragment = new MenuFragment();

        /*
        Supply the refresh flag as a bundle argument.
         */
		Bundle args = new Bundle();
		args.putBoolean("forcerefresh",forceRefresh);
		menuFragment.setArguments(args);

		return menuFragment;
	}

	/**
	 * Dispatches a menu-row tap by view id. Every view routed here must carry a Boolean under
	 * tag_private, because it is cast and unboxed before any branch runs. Most branches log an
	 * analytics event, set a request type and either delegate online or decide locally offline.
	 */
	@Override
	public void onClick(View v) {

		// Re-read on every tap so the branches act on the event that MainApplication currently
		// holds.
		eventId = MainApplication.getCurrent().getEventId();

		int userStatus = MainApplication.getCurrent().userStatus;
		int requestType = 0;
		// Supplies globalstatus for the logout branch and hasCategories for the events branch.
		SharedPreferences preferences = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
		// Defaults to -1 when the key is absent, a value that matches none of the logout branches
		// below.
		int globalStatus = preferences.getInt("globalstatus", -1);
		boolean isPrivate = (Boolean) v.getTag(ViewIds.tag_private);
		// Leads opens straight away, with no connectivity or attendee check.
		if (v.getId() == ViewIds.btn_menu_leads) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuLeads);
			Navigator.getInstance().openMainMyLeadsFragment(getActivity(),eventId);
		} else if (v.getId() == ViewIds.btn_menu_attendees) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuAttendees);
			// Type 0 is the key that onRefreshRequest uses to open the attendee tabs.
			requestType = 0;

			String link = "";
			// Offline, public rows open the attendee tabs directly. Private rows need a stored
			// user who is an attendee of this event, checked locally.
			if (!AppUtils.isOnline(v.getContext())) {
				//Aqui escribimos el de las tabs
				if (!isPrivate){
					Navigator.getInstance().openAttendeesTabActivityFragment(getActivity(),eventId, false, 0);
				} else {

					User user = UserDao.getInstance(getActivity()).getUser();
					if (user != null) {
						String userId = user.getId();
						// Only an exact true counts; any other result shows the
						// attendance-required alert.
						if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
							Navigator.getInstance().openAttendeesFragment(getActivity().getSupportFragmentManager(), eventId, false, 0);
						} else {
							AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
						}
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
					}
				}
			} else {
				// Online path: UserDao checks the user's status for the event and reports back to
				// this fragment with the same request type.
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_ponents) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuSpeakers);
			// Speakers use type 14. Offline, a private row only shows the registration alert; no
			// local attendee check is made.
			requestType = 14;
			String link = "";
			long timeStamp = System.currentTimeMillis();

			if (!AppUtils.isOnline(v.getContext())) {
				//ponentes
				if (!isPrivate){
					Navigator.getInstance().openPonentsTabActivity(getActivity(), eventId, false);
				}else {
					AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
				}
			} else {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_exhibitors) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuExhibitors);
			// Exhibitors use type 15; the offline handling matches the speakers branch.
			requestType = 15;
			String link = "";
			if (!AppUtils.isOnline(v.getContext())) {
				if (!isPrivate){
					Navigator.getInstance().openExhibitorsTabActivity(getActivity(), eventId,"", null);
				}else{
					AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
				}
			} else {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_sponsors) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuSponsors);
			// Sponsors use type 16; the offline handling matches the speakers branch.
			requestType = 16;
			String link = "";
			if (!AppUtils.isOnline(v.getContext())) {
				if (!isPrivate){
					Navigator.getInstance().openSponsorsTabActivity(getActivity(), eventId);
				}else{
					AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
				}


			} else {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, link);
			}
		} else if (v.getId() == ViewIds.btn_menu_qr) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuQr);
			// Type 5. The online call passes true instead of the row's tag, so the status check
			// always treats the QR screen as private.
			requestType = 5;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				// Offline, the QR screen opens only for a stored attendee. With no stored user the
				// no-connection alert is shown rather than a registration prompt.
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openQRFragment(getActivity().getSupportFragmentManager(), eventId, 3);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_postsurvey) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuPostSurvey);
			// The survey row does anything only when the event config returns 1 for the
			// post-session survey; any other value shows the no-connection alert.
			if (EventConfigDao.getInstance(getContext()).getSurveyPostSession(eventId) == 1) {
				//here is the code for Post Event Survey
				if (!AppUtils.isOnline(v.getContext())) {
					AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
				} else if ((UserDao.getInstance(getActivity()).getUser()) != null) {
					String postUrl = String.format("https://www.eventsapp.example/api/v2/events/%s/webview_post_event_survey", eventId);
					// The survey address is built from eventId and opened in mode 2; a stored user
					// is required, and there is no attendee check.
					Navigator.getInstance().openSurveyActivity(getActivity(), eventId, postUrl, 2);
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
				}
			} else {
				AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
			}

		} else if (v.getId() == ViewIds.btn_menu_twitter) {

			// Twitter takes its address from tag_web. Offline it returns early, so the status call
			// only ever runs with type 10.
			String link = (String) v.getTag(ViewIds.tag_web);
			if (AppUtils.isOnline(v.getContext())) {
				//inicio el servicio y abro la activity despues
				requestType = 10;
			} else {
				AppUtils.showAlert(getContext().getString(StringResources.error_no_connection), getContext());
				return;
			}

			UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, link);
		} else if (v.getId() == ViewIds.btn_menu_schedule) {
			// Schedule uses type 18 online; onRefreshRequest opens the schedule for type 18
			// without looking at the logged flag.
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuAgenda);
			if (AppUtils.isOnline(getContext())) {
				//inicio el servicio y abro la activity despues
				requestType = 18;
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getActivity(), this, requestType, "");

			} else {
				// Offline, the schedule opens only if sessions were already stored locally; a
				// count of 0 gives the no-connection alert.
				if (SessionDao.getInstance(getContext()).getSessionsCount() > 0) {
					if (!isPrivate){
						Navigator.getInstance().openScheduleFragment(getActivity().getSupportFragmentManager(), eventId);
					}else{
						AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(getContext().getString(StringResources.error_no_connection), getContext());
				}
			}


		} else if (v.getId() == ViewIds.btn_menu_myschedule) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuMyAgenda);
			// My schedule, type 6: online check forced to private, offline local attendee check.
			requestType = 6;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openMyScheduleFragment(getActivity().getSupportFragmentManager(), eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}


		} else if (v.getId() == ViewIds.btn_leaderboard) {
			// Leaderboard, type 21: same online and offline pattern as my schedule.
			requestType = 21;
			String link = "";
			if (AppUtils.isOnline(v.getContext())){
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, "");
			} else {
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openActivityAndLeaderboardActivity(getActivity(), eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}
		} else if (v.getId() == ViewIds.btn_menu_myprofile) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuMyProfile);
			// Kept in the field so that onRefreshRequestIsNotUser can dismiss it if the status
			// check reports a non-attendee.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setContentView(LayoutIds.custom_progress_dialog);
			progressDialog.setCancelable(true);
			requestType = 1;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				progressDialog.dismiss();
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openMainMyProfileFragment(getActivity(), eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_events) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuEvents);
			// The hasCategories preference decides between the category list and the flat events
			// list.
			boolean isMultiEvent = preferences.getBoolean("hasCategories", false);
			if (isMultiEvent) {
				Navigator.getInstance().openCategoryEventsFragment(getActivity().getSupportFragmentManager(), getActivity());
			} else {
				Navigator.getInstance().openEventsFragment(getActivity().getSupportFragmentManager(), "", getActivity());
			}

		} else if (v.getId() == ViewIds.btn_menu_myfavorites) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuMyFavorites);
			// Favourites, type 2: online check forced to private, offline local attendee check.
			requestType = 2;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openFavsFragment(getActivity().getSupportFragmentManager(), eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_maps) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuFloorMap);
			// Maps, type 17, only online; offline shows the no-connection alert with no local
			// fallback.
			requestType = 17;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				//Procedo a la llamada del servicio

				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getContext(), this, requestType, link);
			} else {
				AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
			}

		} else if (v.getId() == ViewIds.btn_menu_qa) {
			// The Q&A row passes its validated link along with type 11. onRefreshRequest treats
			// the extra for type 11 as the address to open in the web activity.
			String link = (String) v.getTag(ViewIds.tag_web);
			if (checkForMalformedMenuItem(link)) {
				if (AppUtils.isOnline(v.getContext())) {
					//Procedo a la llamada del servicio
					requestType = 11;
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
					// The early return stops the status call from running with the default type 0,
					// which would open the attendee tabs instead.
					return;
				}

				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getContext(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_extweb) {
			// External web, type 12. onRefreshRequest opens the address in a browser only if it
			// matches Patterns.WEB_URL.
			String link = (String) v.getTag(ViewIds.tag_web);
			if (checkForMalformedMenuItem(link)) {
				if (AppUtils.isOnline(v.getContext())) {
					//Procedo a la llamada del servicio
					requestType = 12;
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
					// Early return for the same reason as in the Q&A branch.
					return;
				}
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getContext(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_feed) {

			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuFeed);
			// Feed, type 4: online check forced to private, offline local attendee check.
			requestType = 4;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				if ((UserDao.getInstance(getActivity()).getUser()) != null) {
					String userId = (UserDao.getInstance(getActivity()).getUser().getId());

					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId,eventId) )) {
						Navigator.getInstance().openMainFeedActivity(getActivity(),eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}

				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_chat) {

			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuChat);
			// Chat, type 3. The online call passes false, so the chat status check is made as for
			// a public row.
			requestType = 3;
			String link = "";
			if (AppUtils.isOnline(v.getContext())) {
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, false, eventId, getContext(), this, requestType, link);
			} else {

				if (UserDao.getInstance(getActivity()).getUser() != null) {
					String userId = UserDao.getInstance(getActivity()).getUser().getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId,eventId))) {
						Navigator.getInstance().openListChatActivity(getActivity().getApplicationContext(), eventId);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					// Offline with no stored user, chat still asks UserDao through its offline
					// status path instead of alerting here.
					UserDao.getInstance(getContext()).offlineStatusOfUserForThisEvent(eventId, getContext(), this, requestType, link);
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_tabs) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuTab);
			// For tabs the row's link is a tab id, which TabsDao resolves to the Tabs object given
			// to TabsActivity.
			String link = (String) v.getTag(ViewIds.tag_web);
			if (checkForMalformedMenuItem(link)) {
				if (AppUtils.isOnline(v.getContext())) {
					//Procedo a la llamada del servicio
					requestType = 13;
				} else {

					// Offline, public tab rows start TabsActivity directly. NO_HISTORY keeps that
					// screen out of the back stack once the user leaves it; the online path for
					// type 13 omits this flag.
					if (!isPrivate){
						Tabs tabs = TabsDao.getInstance(getContext()).getTabByIdByEventId(link);
						Intent intent = new Intent(getContext(), TabsActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.putExtra("eventId", eventId);
						intent.putExtra("sss", tabs);
						getContext().startActivity(intent);
					}else {

						AppUtils.showAlert(v.getContext().getString(StringResources.user_registration_required), v.getContext());
					}

					// Return so that the offline case never reaches the online status call below.
					return;
				}
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getContext(), this, requestType, link);
			}

		} else if (v.getId() == ViewIds.btn_menu_onetwoone) {
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuOneToOne);
			// One-to-one, type 7, online only. The tag_web value is sent as the extra that
			// onRefreshRequest casts to String.
			requestType = 7;
			String link = (String) v.getTag(ViewIds.tag_web);

			if (AppUtils.isOnline(v.getContext())) {
			 	UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, link);
			} else {
				AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
			}
		} else if (v.getId() == ViewIds.btn_menu_exhibitor_game) {
			// Exhibitor game, type 20: online check forced to private, offline local attendee
			// check.
			requestType = 20;
			if (AppUtils.isOnline(v.getContext())){
				UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, true, eventId, getContext(), this, requestType, "");
			} else {
				User user = UserDao.getInstance(getActivity()).getUser();
				if (user != null) {
					String userId = user.getId();
					if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId, eventId))) {
						Navigator.getInstance().openActivityAndExhibitorsVisitedActivity(getActivity(),  eventId,"", null);
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
					}
				} else {
					AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_web) {
			// Web rows start at 0 and switch to 11 only when online. Offline, a stored attendee
			// gets the web activity directly with the row's link.
			requestType = 0;
			String link = (String) v.getTag(ViewIds.tag_web);
			if (checkForMalformedMenuItem(link)) {
				if (AppUtils.isOnline(v.getContext())) {
					requestType = 11;
					UserDao.getInstance(getContext()).statusOfUserForThisEvent(user, isPrivate, eventId, getContext(), this, requestType, link);
				} else {
					if (UserDao.getInstance(getActivity()).getUser() != null) {
						String userId = UserDao.getInstance(getActivity()).getUser().getId();

						if (Boolean.TRUE.equals(AttendeeManager.getInstance(getActivity()).isUserAttendee(userId,eventId) )) {
							Navigator.getInstance().openWebctivity(getActivity(),eventId, link, 0);
						} else {
							AppUtils.showAlert(v.getContext().getString(StringResources.user_attendance_required), v.getContext());
						}
					} else {
						AppUtils.showAlert(v.getContext().getString(StringResources.error_no_connection), v.getContext());
					}
				}
			}

		} else if (v.getId() == ViewIds.btn_menu_login) {
			// With no stored user this opens login. Otherwise it logs out in this order: save the
			// menu state, unsubscribe from all event topics, run the database logout, then sign
			// out of Firebase chat.
			setFirebaseAnalitycs(eventId, AnalyticsManager.getInstance(this.getContext()).menuLogin);
			if (getDatabaseHandler(getContext()).getUser() == null) {
				//sin que este logeado
				Navigator.getInstance().openLoginFragment(getActivity().getSupportFragmentManager());
			} else {
				//ya se loge贸 y le voy a cerrar sesi贸n
				//change the saved state
				saveState(StaticResources.STATE_MENU);
				TopicSubscriptionManager.getInstance().unSubscribreToAllEvents(getActivity());
				getDatabaseHandler(getContext()).dologout(getActivity(), MainApplication.getCurrent().isMultievent(), eventId);

				FirebaseChatManager.getInstance().signOut();

				// globalStatus picks where to go after logout. For example, 1 or 0 clears the
				// event and opens login, 4 or 3 clears it and opens the events list, 5 or 6 open
				// login without clearing, and 8 or 9 reopen this menu with forceRefresh true. Any
				// other value, including the default -1, navigates nowhere.
				if (globalStatus == 1) {
					MainApplication.getCurrent().clearEvent();
					Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);

				} else if (globalStatus == 4) {
					MainApplication.getCurrent().clearEvent();
					Navigator.getInstance().openMainActivityAndEvents(getActivity());

				} else if (globalStatus == 0) {
					MainApplication.getCurrent().clearEvent();
					Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);

				} else if (globalStatus == 3) {
					MainApplication.getCurrent().clearEvent();
					Navigator.getInstance().openMainActivityAndEvents(getActivity());

				} else if (globalStatus == 5 || globalStatus == 6) {
					Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);

				} else if (globalStatus == 8 || globalStatus == 9) {
					Navigator.getInstance().openMenuFragment(getFragmentManager(), true);

				}
			}
		}
	}

	/**
	 * Reads the refresh flag and refreshes the user status before calling super, then loads the
	 * stored user. Topic subscription happens only when a user exists, using the event from
	 * EventActualCache.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		forceRefresh = false;
		if (getArguments() != null ) {
			forceRefresh = getArguments().getBoolean("forcerefresh");
		}
		// A forced refresh also opens the full-screen banner, through the activity's framework
		// fragment manager.
		if (forceRefresh) {
			ServiceManager.getInstance(getActivity()).openFullBanner(getActivity().getFragmentManager());
		}
		MainApplication.getCurrent().setUserStatus();
		super.onCreate(savedInstanceState);
		user = UserDao.getInstance(getContext()).getUser();
		FirebaseChatManager.getInstance().signToFirebaseIfNeeded(getContext(), eventId);
		if (user != null) {
			eventId = EventActualCache.getInstance(getActivity()).getEventActual();
			TopicSubscriptionManager.getInstance().suscribreToTopics(getActivity(), user, eventId);
		}
	}

	/**
	 * Inflates the menu layout and binds the views that refreshMenu and onResponse later pass to
	 * Menu.getMenuLayout. It also wires the two language buttons, although their container is
	 * hidden.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View root = inflater.inflate(LayoutIds.fragment_menu, container, false);
		mainMenuView = (RelativeLayout) root.findViewById(ViewIds.mainmenuview);
		mainScroll = (ScrollView) root.findViewById(ViewIds.mainscroll);
		imageBack = (ImageView) root.findViewById(ViewIds.imageback);
		viewMore = (ImageView) root.findViewById(ViewIds.viewmore);
		menuHeader = (ImageView) root.findViewById(ViewIds.menuheader);
		menuRowLayout = (MenuRowLayout) root.findViewById(ViewIds.main);
		eventId = MainApplication.getCurrent().getEventId();
		arabicButton = (TextView) root.findViewById(ViewIds.btn_arab);
		englishButton = (TextView) root.findViewById(ViewIds.btn_english);
		languageProgress = (ProgressBar) root.findViewById(ViewIds.change_language);
		LinearLayout switchLanguage = (LinearLayout) root.findViewById(ViewIds.switch_language);

		// The language switch is hidden, so its buttons only react if something else makes the
		// container visible.
		switchLanguage.setVisibility(View.GONE);

		setFirebaseAnalitycs(eventId, "");

		loginListener = this;


		// Tints the indeterminate spinner that is shown while a language change reloads the menu.
		languageProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#1b3c65"), PorterDuff.Mode.MULTIPLY);
		arabicButton.setText("");
		englishButton.setText("");
		// Acts only when a language is stored. It shows the spinner, drops the cached menu, clears
		// the stored language and requests the menu again. Success resets the locale, clears the
		// event's other caches and restarts the main activity on the menu; failure clears the
		// language and shows the no-connection alert.
		englishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String language = getContext().getSharedPreferences("", Context.MODE_PRIVATE).getString("language", "").toUpperCase();
				if (!language.equals("")) {
					languageProgress.setVisibility(View.VISIBLE);

					CacheDao.getInstance(root.getContext()).deleteCache("C_MENU", eventId);
					{
						SharedPreferences preferences = getContext().getSharedPreferences("", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("language",
								"");
						editor.commit();
					}

					MenuRequestHandler.handleRequestMenu(getContext(), eventId, new ResponseCallback() {
						@Override
						public void onError(String error) {
							languageProgress.setVisibility(View.GONE);

							// The response can arrive after the fragment is detached, so
							// preferences and the alert are touched only while a context exists.
							if (getContext() != null){
								SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("language", "");
								editor.commit();

								showAlertMessage(getString(StringResources.error_no_connection), getContext());

							}
						}

						@Override
						public void onResponse(Object response, int type) {
							// Each of these caches is deleted for the current event so that the
							// next screens refetch their content under the new locale.
							LocaleUtils.setLanguage(getContext(), "");
							CacheDao.getInstance(root.getContext()).deleteCache("C_SESSIONS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_TABS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_ROOMS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_DAYS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SURVEYS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SPON", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SPON_CAT", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_GRUPALCHAT", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_ATTENDEES",eventId);
							languageProgress.setVisibility(View.GONE);
							refreshLanguageButtons();
							// Mode 2 reopens the main activity on the menu so that the whole UI is
							// rebuilt under the new locale.
							Navigator.getInstance().openMainActivityAndMenu(view.getContext(), 2);
						}
					});
				}
			}
		});
		// Same sequence as the English button's listener above, step for step.
		arabicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String language = getContext().getSharedPreferences("", Context.MODE_PRIVATE).getString("language", "").toUpperCase();
				if (!language.equals("")) {
					languageProgress.setVisibility(View.VISIBLE);

					CacheDao.getInstance(root.getContext()).deleteCache("C_MENU", eventId);
					{
						SharedPreferences preferences = getContext().getSharedPreferences("", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("language",
								"");
						editor.commit();
					}
					MenuRequestHandler.handleRequestMenu(getContext(), eventId, new ResponseCallback() {
						@Override
						public void onError(String error) {
							languageProgress.setVisibility(View.GONE);

							if (getContext() != null) {
								SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("language",
										"");
								editor.commit();
								showAlertMessage(getString(StringResources.error_no_connection), getContext());

							}
						}

						@Override
						public void onResponse(Object response, int type) {
							LocaleUtils.setLanguage(getContext(), "");
							CacheDao.getInstance(root.getContext()).deleteCache("C_SESSIONS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_TABS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_ROOMS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_DAYS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SURVEYS", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SPON", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_SPON_CAT", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_GRUPALCHAT", eventId);
							CacheDao.getInstance(root.getContext()).deleteCache("C_ATTENDEES",eventId);
							languageProgress.setVisibility(View.GONE);

							refreshLanguageButtons();
							Navigator.getInstance().openMainActivityAndMenu(view.getContext(), 2);
						}
					});
				}
			}
		});

		// Reassigns the same value already set above.
		loginListener = this;

		return root;
	}

	/**
	 * On a failed menu request only the progress is dismissed; the rows last built from
	 * MenuRepository stay on screen.
	 */
	@Override
	public void onError(String errorMessage) {
		dismissProgress();
	}

	/**
	 * Detaches each Firebase listener from its own query by index, then empties both lists. The
	 * next onResume therefore starts clean and no listener is removed twice.
	 */
	@Override
	public void onPause() {
		AppUtils.unregisterFromReceiver(getActivity(), refreshReceiver);
		for (int i = 0; i < firebaseQueries.size(); i++) {
			firebaseQueries.get(i).removeEventListener(firebaseListeners.get(i));
		}
		firebaseQueries.clear();
		firebaseListeners.clear();
		super.onPause();
	}


	/**
	 * The no-argument form only logs. The feed listener calls it after writing the feed status.
	 */
	@Override
	public void onRefreshRequest() {
		AppUtils.printMessage("MenuFragment onRefreshRequest ");

	}

	/**
	 * Maps a request type from the status check to a screen. Most types open their screen only
	 * when logged is true and otherwise show the not-attendee alert through type 1. Types 10, 18,
	 * 11, 12 and 13 open without checking logged.
	 */
	@Override
	public void onRefreshRequest(boolean logged, int requestType, Object extra) {

		if (requestType == 0) {
			if (logged) {
				Navigator.getInstance().openAttendeesTabActivityFragment(getActivity(),eventId, false, 0);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 9) {
			if (logged) {
				Navigator.getInstance().openMainMyLeadsFragment(getActivity(),eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 3) {
			if (logged) {
				Navigator.getInstance().openListChatActivity(getActivity().getApplicationContext(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 4) {

			if (logged) {
				Navigator.getInstance().openMainFeedActivity(getActivity(),eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 2) {

			if (logged) {
				Navigator.getInstance().openFavsFragment(getActivity().getSupportFragmentManager(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 14) {
			if (logged) {
				Navigator.getInstance().openPonentsTabActivity(getActivity(),eventId, false);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}

		} else if (requestType == 16) {
			if (logged) {
				Navigator.getInstance().openSponsorsTabActivity(getActivity(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 15) {
			if (logged) {
				Navigator.getInstance().openExhibitorsTabActivity(getActivity(), eventId,"false", null);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 6) {
			if (logged) {
				Navigator.getInstance().openMyScheduleFragment(getActivity().getSupportFragmentManager(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 1) {
			if (logged) {
				Navigator.getInstance().openMainMyProfileFragment(getActivity(),eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 5) {
			if (logged) {
				Navigator.getInstance().openQRFragment(getActivity().getSupportFragmentManager(), eventId, 3);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType == 17) {
			if (logged) {
				Navigator.getInstance().openMapsFragment(getActivity().getSupportFragmentManager(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}

		} else if (requestType == 7){
			if (logged) {
				// The extra carries the row's tag_web value from onClick, cast to String for the
				// one-to-one screen.
				Navigator.getInstance().openOneTwoOneFragment(getActivity().getSupportFragmentManager(), eventId, (String)extra);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		}else if (requestType == 20) {
			if (logged){
				Navigator.getInstance().openActivityAndExhibitorsVisitedActivity(getActivity(),  eventId,"", null);
			}else {
				onRefreshRequestIsNotUser(1, getActivity());
			}
		} else if (requestType ==21){
			if (logged){
				Navigator.getInstance().openActivityAndLeaderboardActivity(getActivity(), eventId);
			} else {
				onRefreshRequestIsNotUser(1, getActivity());
			}

		} else if (requestType == 10){
			// Type 10 passes the extra as the Twitter address.
			Navigator.getInstance().openTwitterActivity(getActivity(), eventId, (String)extra);
		} else if (requestType == 18){
			Navigator.getInstance().openScheduleFragment(getActivity().getSupportFragmentManager(), eventId);
		} else if (requestType == 12) {
			//Open the external link in a browser
			Intent intent = new Intent(Intent.ACTION_VIEW);

			String url = (String) extra;
			// A URL that fails Patterns.WEB_URL is dropped silently, with no alert.
			if (Patterns.WEB_URL.matcher(url).matches()) {
				intent.setData(Uri.parse(url));
				getActivity().startActivity(intent);
			}



		} else if (requestType == 13) {
			//Abro la activity de tabs
			String link = (String) extra;
			// Type 13 resolves the extra as a tab id, as the offline branch in onClick does, and
			// starts TabsActivity in a new task.
			Tabs tabs = TabsDao.getInstance(getContext()).getTabByIdByEventId(link);
			Intent intent = new Intent(getContext(), TabsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("eventId", eventId);
			intent.putExtra("sss", tabs);
			getContext().startActivity(intent);



		} else if (requestType == 11) {
			// Type 11 opens the web activity with the extra as the address, in mode 0.
			Navigator.getInstance().openWebctivity(getActivity(),eventId, (String) extra, 0);
		} else if (requestType ==12){
			String link = (String) extra;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			startActivity(intent);

		}
	}

	/**
	 * Always dismisses the profile dialog if one exists. Type 0 prompts for login, type 1 shows
	 * the not-attendee alert, and any other type only dismisses.
	 */
	@Override
	public void onRefreshRequestIsNotUser(int type, Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (type == 0){
			showUserAlertForLogin(loginListener, getActivity());
		} else if(type == 1){
			showAlertNotAttendee(getActivity());
		}
	}

	/**
	 * A Menu response rebuilds the rows, but only while attached, since the callback can arrive
	 * after detach. Type 16 is only logged. Type 46 reloads the repository and rebuilds from the
	 * stored menu for eventId.
	 */
	@Override
	public void onResponse(Object response, int type) {
		if (response instanceof Menu) {
			if (getActivity() != null) {
				Menu menu = (Menu) response;
				menuRowLayout.removeAllViews();
				menuRowLayout.addView(menu.getMenuLayout(getActivity(), this, mainScroll, eventId, imageBack, viewMore, menuHeader, mainMenuView));
			}

		}
		if (type == 16) {
			AppUtils.printMessage("MenuFragment onResponse type SERVICE_TAB");

			//hubo una actualizacion en el servicio de tabs
		}

		if (type == 46) {
			//hubo una actualizacion en el servicio de menu
			MenuRepository.getInstance(getActivity()).refreshMenu();
			Menu menu = MenuRepository.getInstance(getActivity()).getMenu(eventId);
			menuRowLayout.removeAllViews();
			menuRowLayout.addView(menu.getMenuLayout(getActivity(), this, mainScroll, eventId, imageBack, viewMore, menuHeader, mainMenuView));

		}
	}

	/**
	 * Three-argument callback: logs and dismisses the progress, with no navigation.
	 */
	@Override
	public void onResponse(Object response, int type, String link) {

		AppUtils.printMessage("MenuFragment onResponse ");

		dismissProgress();
	}

	/**
	 * Resets the leaderclassification preference to 0, rebuilds the menu and reloads the current
	 * event. It then attaches one feed listener and two listeners on the event's organizer
	 * messages, registers the refresh receiver and syncs favourites.
	 */
	@Override
	public void onResume() {
		AppPreferences.put("leaderclassification", 0, getActivity());
		refreshMenu(getActivity());
		eventId = EventActualCache.getInstance(getActivity()).getEventActual();
		// The stored feed time is kept per event and defaults to 0. For example, a stored 1700
		// makes the query start at 1701, so only entries strictly newer than the stored time are
		// returned; with nothing stored the query starts at 1.
		long lastTimeStamp = AppPreferences.getLong("timeStamp" + eventId, 0, getContext());

		refreshLanguageButtons();
		//Query the event's firebase feed for entries newer than lastTimeStamp

		listen(FirebaseChatManager.getInstance().getFirebaseReference().child("feeds").child(eventId).orderByChild("timeStamp").startAt(lastTimeStamp + 1), new ValueEventListener() {

			@Override
			public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {}

			@Override
			public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
				// The flag is overwritten for each child, so it ends as the negation of the last
				// entry's isisHidden value. An unreadable last entry sets it to false, and with no
				// children it stays false. For example, entries with isisHidden true then false
				// end with the flag true.
				ArrayList<FeedMessage> feedMessages = new ArrayList<>();
				Boolean isHidden = false;
				for (com.google.firebase.database.DataSnapshot tabSnapshot: dataSnapshot.getChildren()){
					try {
						FeedMessage feedMessage = tabSnapshot.getValue(FeedMessage.class);
						isHidden = !feedMessage.isisHidden();
					} catch (Exception exception){
						exception.printStackTrace();
						// an unreadable entry resets the flag
						isHidden = false;
					}
				}

				if (Boolean.TRUE.equals(isHidden)){
					// Returns without writing when the fragment has lost its context.
					if (getContext() == null){
						return;
					}
					FeedStatusDao.getInstance(getContext()).insertFeedStatus(eventId, "true");
				}else {
					if (getContext() == null){
						return;
					}
					FeedStatusDao.getInstance(getContext()).insertFeedStatus(eventId, "false");
				}
				onRefreshRequest();
			}
		});

		//we subscribe to firebase chat


		listen(FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("organizer"), new ValueEventListener() {

			@Override
			public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
				ArrayList<ChatMessage> chatMessages = new ArrayList<>();
				for (com.google.firebase.database.DataSnapshot tabSnapshot: dataSnapshot.getChildren()){
					// Each field is read separately through the AppUtils helpers, so missing
					// children still reach the ChatMessage constructor.
					ChatMessage chatMessage = new ChatMessage(AppUtils.checkObjectForNull(tabSnapshot.child("user").getValue())
							,AppUtils.checkObjectForNull(tabSnapshot.child("message").getValue())
							,AppUtils.getLongFromObject(tabSnapshot.child("timeStamp").getValue())
							,Boolean.parseBoolean(AppUtils.checkForNull(String.valueOf(tabSnapshot.child("read").getValue())))
							,AppUtils.checkObjectForNull(tabSnapshot.child("topic").getValue())
							,AppUtils.checkObjectForNull(tabSnapshot.child("topic_id").getValue()));
					if(chatMessage.isPublishableMessage(null)){
						long tableTimeStamp = AppUtils.getLongFromObject(tabSnapshot.child("timeStamp").getValue());
						chatMessages.add(chatMessage);
					}
				}
			}
		});

		//we subscribe to firebase chat
		listen(FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("organizer"), new ValueEventListener() {

			@Override
			public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
				ArrayList<ChatMessage> chatMessages = new ArrayList<>();
				// timeStamp ends as the time of the last publishable message in iteration order,
				// or 0 if there is none.
				long timeStamp = 0;
				for (com.google.firebase.database.DataSnapshot tabSnapshot: dataSnapshot.getChildren()){
					ChatMessage chatMessage = new ChatMessage("","",
							AppUtils.getLongFromObject(tabSnapshot.child("timeStamp").getValue())
							,false
							,AppUtils.checkObjectForNull(tabSnapshot.child("topic").getValue())
							,AppUtils.checkObjectForNull(tabSnapshot.child("topic_id").getValue()));
					if(chatMessage.isPublishableMessage(null)){
						timeStamp = AppUtils.getLongFromObject(tabSnapshot.child("timeStamp").getValue());
						chatMessages.add(chatMessage);
					}
				}
				long timeStami = timeStamp;
				if (MainApplication.getCurrent().getApplicationContext()!= null) {
					// Compared with the per-event "timeStampChat" value, which defaults to 0. For
					// example, a stored 500 and a latest publishable 800 set the boolean
					// preference and rebuild the menu. With no publishable messages 0 is compared,
					// so nothing changes when the stored value is 0 or more.
					if (AppPreferences.getLong("timeStampChat" + eventId, 0, MainApplication.getCurrent().getApplicationContext()) < timeStami) {
						AppPreferences.put("false" + eventId, Boolean.TRUE, MainApplication.getCurrent().getApplicationContext());
						refreshMenu(getActivity());
					}
				}
			}
		});

		// Registered on every resume; onPause balances this by unregistering.
		getActivity().registerReceiver(refreshReceiver, newMessageFilter);
		// Favourites sync only with a stored user and a connection. Any exception is printed so
		// that the rest of onResume still runs.
		if (user != null && AppUtils.isOnline(getContext())) {
			try {
				FavouritesManager.getInstance(getContext()).getAllSincroFavs(getContext(), eventId);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		// save the state of the menu
		saveState(StaticResources.STATE_MENU);

		// super.onResume runs only after all listeners and the receiver are in place.
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Registration requests open the login screen.
	 */
	@Override
	public void onUserRegistrationRequest(Context context) {
		Navigator.getInstance().openLoginFragment(getActivity().getSupportFragmentManager());

	}

	@Override
	public void onUserRegistrationRequestWithEventId(Context context) {

	}

	/**
	 * Styles the two language buttons from AppUtils.getISOLanguage. An empty value gives the
	 * arabic button the filled style and the English button the inverted one; any other value
	 * gives both a transparent background with the same text colour.
	 */
	public void refreshLanguageButtons() {

		String actualLanguage = getActivity().getSharedPreferences("", Context.MODE_PRIVATE).getString("language", "");
		String language = AppUtils.getISOLanguage(getActivity());
		if (language.toUpperCase().equals("")) {
			arabicButton.setBackgroundColor(Color.parseColor("#1b3c65"));
			arabicButton.setTextColor(Color.parseColor("#ffffff"));
			englishButton.setBackgroundColor(Color.parseColor("#ffffff"));
			englishButton.setTextColor(Color.parseColor("#1b3c65"));
		} else if (!language.toUpperCase().equals("")) {
			englishButton.setBackgroundColor(Color.TRANSPARENT);
			englishButton.setTextColor(Color.parseColor("#ffffff"));
			arabicButton.setBackgroundColor(Color.TRANSPARENT);
			arabicButton.setTextColor(Color.parseColor("#ffffff"));
		} else {
			englishButton.setBackgroundColor(Color.parseColor("#1b3c65"));
			englishButton.setTextColor(Color.parseColor("#ffffff"));
			arabicButton.setBackgroundColor(Color.parseColor("#ffffff"));
			arabicButton.setTextColor(Color.parseColor("#1b3c65"));
		}
	}

	/**
	 * Does nothing when context is null, which happens when the receiver or a listener calls it
	 * after the fragment has lost its activity. Otherwise it subscribes to the event's public
	 * topic and builds the rows from MenuRepository straight away, then, if online, fetches the
	 * menu with this fragment as callback so onResponse can rebuild.
	 */
	public void refreshMenu(Context context) {
		if (context != null) {
			TopicSubscriptionManager.getInstance().suscribreToTopic(TopicSubscriptionManager.getPublicEventTopic(eventId),getActivity());

			Menu menu = MenuRepository.getInstance(getContext()).getMenu(eventId);
			menuRowLayout.removeAllViews();
			menuRowLayout.addView(menu.getMenuLayout(getActivity(), this, mainScroll, eventId, imageBack, viewMore, menuHeader, mainMenuView));

			if (AppUtils.isOnline(context)) {
				MenuRequestHandler.handleRequestMenu(context, eventId, this);
			}

			// Exports the database, then, with a stored user, queues the cached meetings request
			// when MeetingsRequests returns one.
			AppUtils.exportDatabase(getActivity());
			if (user != null) {
				//forzamos el recaching de los meetings
				EcJsonArrayRequest request = MeetingsRequests.getCachedRequest(getActivity(), null, eventId, user);
				if (request != null) {
					RequestQueueManager.getInstance(getContext()).getRequestQueue().add(request);
				}
			}
		}
	}
}
