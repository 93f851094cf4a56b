/*
 * Rebuilds the daily history each time the fragment resumes. It reads the comma-joined list of
 * recorded days from preferences and looks up each day's Wi-Fi and mobile bytes through
 * DataService.getUse. It then formats both counts and their sum, and hands the rows to a simple
 * ArrayAdapter. Nothing is cached between resumes, so returning to the tab shows the bytes
 * DataService has added since.
 */
package talrinor.test.labs.speedtest.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import talrinor.test.labs.speedtest.DataInfo;
import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.Utils;
import talrinor.test.labs.speedtest.service.DataService;

/**
 * The days with recorded use, newest first: date, Wi-Fi, mobile and total, read again on resume.
 */
public class DailyDataFragment extends Fragment {

    View view;
    ListView lvDaily;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_daily, container, false);
        // lvDaily is kept from here because onResume fills it, and it exists only once the layout
        // is inflated.
        lvDaily = view.findViewById(R.id.lvDaily);
        return view;
    }

    public void onResume() {
        super.onResume();
        ArrayList<DataInfo> days = new ArrayList<>();
        String recorded = Utils.getFromUserDefault(getActivity(), DataService.DAYS);
        // Skipped when nothing is stored, because splitting an empty string yields one empty entry
        // and would add a blank row.
        if (!recorded.equals("")) {
            for (String day : recorded.split(",")) {
                long wifi = DataService.getUse(getActivity(), day + DataService.WIFI);
                long mobile = DataService.getUse(getActivity(), day + DataService.MOBILE);
                DataInfo info = new DataInfo();
                info.date = day;
                info.wifi = Formatter.formatShortFileSize(getActivity(), wifi);
                info.mobile = Formatter.formatShortFileSize(getActivity(), mobile);
                // The total is summed from the raw bytes before formatting: 2800 Wi-Fi plus 1200
                // mobile gives "4.0 kB".
                info.total = Formatter.formatShortFileSize(getActivity(), wifi + mobile);
                // Inserting at the front reverses the stored oldest-first order, so stored days
                // "a,b" show as b then a.
                days.add(0, info);
            }
        }
        lvDaily.setAdapter(new DailyAdapter(getActivity(), days));
    }

    private static class DailyAdapter extends ArrayAdapter<DataInfo> {

        DailyAdapter(Context context, ArrayList<DataInfo> days) {
            super(context, R.layout.item_daily, days);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates item_daily only
            // otherwise. All four texts are set on every call, so a reused row never keeps another
            // day's values.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_daily, parent, false);
            DataInfo info = getItem(position);
            ((TextView) row.findViewById(R.id.tvDate)).setText(info.date);
            ((TextView) row.findViewById(R.id.tvWifi)).setText(info.wifi);
            ((TextView) row.findViewById(R.id.tvMobile)).setText(info.mobile);
            ((TextView) row.findViewById(R.id.tvTotal)).setText(info.total);
            return row;
        }
    }
}
