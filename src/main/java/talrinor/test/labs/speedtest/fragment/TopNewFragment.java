/*
 * Shows saved top-app banners in a vertical list and refreshes them when a "DataLoaded" broadcast
 * arrives. onCreateView inflates the layout and calls init, which parses the JSON from
 * PrefUtils.getTopAppData into bannerList with Gson and gives that list to TopNewListAdapter. The
 * receiver is registered in onResume and unregistered in onPause. It rereads the preference,
 * refills bannerList in place and notifies the adapter. Because onResume runs after onCreateView,
 * bannerList exists before any broadcast can be handled.
 */
package talrinor.test.labs.speedtest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import talrinor.test.labs.speedtest.Model.BannerData;
import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.adapter.TopNewListAdapter;
import talrinor.test.labs.speedtest.utils.PrefUtils;

public class TopNewFragment extends Fragment {

    View view;

    RecyclerView AdsList;

    TopNewListAdapter topNewListAdapter;
    LinearLayoutManager mLayoutManager;
    ArrayList<BannerData> bannerList;
    /**
     * Keeps the generic List<BannerData> type so Gson can build BannerData elements.
     */
    Type bannerType = new TypeToken<List<BannerData>>() {
    }.getType();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topnew, container, false);

        init();
        return view;
    }

    public void init() {
        AdsList = view.findViewById(R.id.AdsList);

        // One vertical column, not reversed.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        AdsList.setLayoutManager(mLayoutManager);

        // An empty stored string means no saved data, so the list starts empty instead of null.
        if (!PrefUtils.getTopAppData(getActivity()).equals("")) {
            bannerList = new Gson().fromJson(PrefUtils.getTopAppData(getActivity()),
                    bannerType);

        } else {
            bannerList = new ArrayList<BannerData>();
        }

        // The adapter shares bannerList, and the receiver updates that same instance in place.
        topNewListAdapter = new TopNewListAdapter(getActivity(),bannerList);

        AdsList.setAdapter(topNewListAdapter);


    }

    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored when no context is supplied.
            if (context != null) {
                ArrayList<BannerData> savedBannerList;
                if (!PrefUtils.getTopAppData(getActivity()).equals("")) {
                    savedBannerList = new Gson().fromJson(PrefUtils.getTopAppData(getActivity()),
                            bannerType);

                } else {
                    savedBannerList = new ArrayList<BannerData>();
                }

                // The old items are cleared before the new ones are copied in. With no saved data,
                // the list is left empty.
                bannerList.clear();
                if (savedBannerList.size() > 0) {
                    bannerList.addAll(savedBannerList);
                }

                for (BannerData h : bannerList) {

                }

                if (topNewListAdapter != null){
                    topNewListAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    public void onResume() {
        super.onResume();
        // Only the "DataLoaded" action is delivered, and only while the fragment is resumed.
        getActivity().registerReceiver(DataReceiver, new IntentFilter("DataLoaded"));
    }

    public void onPause() {
        super.onPause();
        // This is balanced with the registration in onResume. A second unregister without a
        // register would throw IllegalArgumentException.
        getActivity().unregisterReceiver(DataReceiver);

    }
}
