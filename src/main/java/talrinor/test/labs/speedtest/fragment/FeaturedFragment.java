/*
 * Shows saved featured-app banners in a three-column grid and refreshes them when a "DataLoaded"
 * broadcast arrives. onCreateView inflates the layout and calls init, which reads JSON from
 * PrefUtils.getFeaturedAppData, parses it with Gson into bannerList and hands that list to
 * FeaturedListAdapter. The receiver is registered in onResume and unregistered in onPause. It
 * rereads the same preference, replaces bannerList's contents in place and notifies the adapter.
 * onResume follows onCreateView, so bannerList is already set before the receiver can clear it.
 */
package talrinor.test.labs.speedtest.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import talrinor.test.labs.speedtest.adapter.FeaturedListAdapter;
import talrinor.test.labs.speedtest.utils.MarginDecoration;
import talrinor.test.labs.speedtest.utils.PrefUtils;

public class FeaturedFragment extends Fragment {

    View view;

    RecyclerView AdsList;

    FeaturedListAdapter featuredListAdapter;
    GridLayoutManager mLayoutManager;
    ArrayList<BannerData> bannerList;
    /**
     * The anonymous TypeToken subclass keeps the full List<BannerData> type, so Gson knows the
     * element class despite generic erasure.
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

        // 3 columns per row. This count must match the 3 that getSpanSize returns for full-width
        // rows.
        mLayoutManager = new GridLayoutManager(getActivity(),3);
        AdsList.addItemDecoration(new MarginDecoration(getActivity()));
        AdsList.setLayoutManager(mLayoutManager);

        // An empty stored string means nothing has been saved yet. An empty list is used instead,
        // so the adapter always gets a non-null list.
        if (!PrefUtils.getFeaturedAppData(getActivity()).equals("")) {
            // For a List type Gson builds an ArrayList, which matches the field's declared type.
            bannerList = new Gson().fromJson(PrefUtils.getFeaturedAppData(getActivity()),
                    bannerType);

        } else {
            bannerList = new ArrayList<BannerData>();
        }

        // The adapter keeps this exact list instance, and the receiver changes it in place, so
        // bannerList must not be reassigned afterwards.
        featuredListAdapter = new FeaturedListAdapter(getActivity(),bannerList);

        AdsList.setAdapter(featuredListAdapter);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The featured row fills the whole row of 3 columns
                if (featuredListAdapter.getItemViewType(position) == FeaturedListAdapter.TYPE_FEATURED) {
                    return 3;
                }
                // Other items take one cell, so three of them share a row after a featured row.
                return 1;
            }
        });


    }

    private BroadcastReceiver DataReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                ArrayList<BannerData> savedBannerList;
                if (!PrefUtils.getFeaturedAppData(getActivity()).equals("")) {
                    savedBannerList = new Gson().fromJson(PrefUtils.getFeaturedAppData(getActivity()),
                            bannerType);

                } else {
                    savedBannerList = new ArrayList<BannerData>();
                }

                // Stale items are cleared first. When nothing is saved, the grid ends up empty
                // rather than keeping old banners.
                bannerList.clear();
                if (savedBannerList.size() > 0) {
                    bannerList.addAll(savedBannerList);
                }

                for (BannerData h : bannerList) {

                }

                // The adapter is refreshed so the grid redraws from the updated list.
                if (featuredListAdapter != null){
                    featuredListAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    public void onResume() {
        super.onResume();
        // Only broadcasts with the action "DataLoaded" reach the receiver, and only while the
        // fragment is resumed.
        getActivity().registerReceiver(DataReceiver, new IntentFilter("DataLoaded"));
    }

    public void onPause() {
        super.onPause();
        // This must pair with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(DataReceiver);

    }
}
