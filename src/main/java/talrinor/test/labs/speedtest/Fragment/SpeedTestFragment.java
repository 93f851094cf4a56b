/*
 * Listens for DataService's per-second speed broadcast only between onResume and onPause. It
 * writes both speeds into two text views, formatted by DataService.speed.
 */
package talrinor.test.labs.speedtest.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.service.DataService;

/**
 * Shows the download and upload speed of DataService's latest reading while resumed.
 */
public class SpeedTestFragment extends Fragment {

    View view;
    TextView tvDownload, tvUpload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speed, container, false);
        tvDownload = view.findViewById(R.id.tvDownload);
        tvUpload = view.findViewById(R.id.tvUpload);
        return view;
    }

    /**
     * Created with the fragment but registered only in onResume, after onCreateView has found the
     * text views, so onReceive never meets them unset. A missing extra reads as 0 and shows as
     * zero per second.
     */
    private BroadcastReceiver SpeedReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            tvDownload.setText(DataService.speed(context, intent.getLongExtra(DataService.EXTRA_DOWNLOAD, 0)));
            tvUpload.setText(DataService.speed(context, intent.getLongExtra(DataService.EXTRA_UPLOAD, 0)));
        }
    };

    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(SpeedReceiver, new IntentFilter(DataService.ACTION_SPEED));
    }

    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(SpeedReceiver);
    }
}
