package app.events.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.events.list2.EventCategoryAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.EventCategoryRequest;
import com.jalnono.eccore.request.EventRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

/**
 * Lists the event categories of a multi-event app with categories. Tapping a category opens the
 * events list restricted to it. The host activity should implement
 * {@link EventsFragment.InteractionListener}.
 */
public class CategoryEventsFragment extends BaseFragment2 implements ResponseCallback {

    private EventsFragment.InteractionListener interactionListener;
    private EventCategoryAdapter adapter;
    private ListView categoryList;

    public CategoryEventsFragment() {
    }

    public static CategoryEventsFragment newInstance() {
        return new CategoryEventsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category screen is shown without the action bar.
        this.hideActionbar(true);
        AppUtils.setStatusBarCustomColor(getActivity(), "-1");
        // Type 1 hides the banner strip, as the events list does.
        if (interactionListener != null) {
            interactionListener.onFragmentInteraction(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(LayoutIds.fragment_events, container, false);

        categoryList = (ListView) contentView.findViewById(ViewIds.events_list);
        adapter = new EventCategoryAdapter(getContext());
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventCategory category = adapter.getItem(position);
                Navigator.getInstance().openEventsFragment(getFragmentManager(), category.getId(), getActivity());
            }
        });
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored categories show at once; online, the list is fetched again and onResponse
        // shows the fresh one. The events are fetched too, so a category opens on stored events
        // rather than on an empty store.
        adapter.refresh(EventStore.getInstance(getContext()).getEventCategoryList());
        if (AppUtils.isOnline(getContext())) {
            RequestQueueManager.getInstance(getContext()).getRequestQueue()
                    .add(EventCategoryRequest.getEventCategoryListRequest(getContext(), this));
            EventRequests.handleRequestEventList(getContext(),
                    AppUtils.getFormattedString(EventConfigDao.getInstance(getContext()).getEventList()), this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EventsFragment.InteractionListener) {
            interactionListener = (EventsFragment.InteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        // 6: the category list or the event list, already stored by the request
        if (requestCode == 6 && getContext() != null) {
            adapter.refresh(EventStore.getInstance(getContext()).getEventCategoryList());
        }
    }

    @Override
    public void onError(String message) {
        // The stored categories stay on screen.
    }
}
