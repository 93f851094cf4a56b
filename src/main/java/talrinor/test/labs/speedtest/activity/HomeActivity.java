/*
 * Builds the app's main screen: a toolbar, a two-page pager with tabs, a banner ad and a hidden
 * exit panel. onCreate sets up Crashlytics through Fabric, sets the layout and hands the rest to
 * init. init starts DataService when its static flag says it is not running, then wires the
 * toolbar, the pager and the tabs. It also binds the exit panel views, which onBackPressed needs,
 * so init must run first. The inner ViewPagerAdapter supplies the two fragments and the tab titles
 * that TabLayout reads.
 */
package talrinor.test.labs.speedtest.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import talrinor.test.labs.speedtest.Fragment.DailyDataFragment;
import talrinor.test.labs.speedtest.Fragment.SpeedTestFragment;
import talrinor.test.labs.speedtest.R;
import talrinor.test.labs.speedtest.advertize.LoadAds;
import talrinor.test.labs.speedtest.service.DataService;
import talrinor.test.labs.speedtest.utils.AdsLibrary;

public class HomeActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView tvTitle,tvText, tvExit, tvYes;
    LinearLayout loutExit;
    FrameLayout adBar;

    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so crash reporting is already set up for everything
        // in setContentView and init.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_home);

        init();
    }


    /**
     * The order here matters: the pager needs its adapter before the tabs are linked to it, and
     * the tabs must exist before createTabIcons replaces their views.
     */
    public void init() {

        // DataService.service_status is a static flag. When it is already true, no further start
        // request is sent, so a second onCreate does not start the service again.
        if(!DataService.service_status){
            Intent service = new Intent(HomeActivity.this,DataService.class);
            startService(service);
        }

        // An implicit broadcast that carries only the custom action string, with no extras; any
        // receiver registered for that action gets it.
        Intent intent = new Intent();
        intent.setAction("com.tofabd.internetmeter");
        sendBroadcast(intent);

        toolbar = findViewById(R.id.toolbar);
        // The title and gift icon are looked up inside the toolbar view, not the whole layout, so
        // they must be children of R.id.toolbar.
        TextView tv_tital = toolbar.findViewById(R.id.tv_tital);
        ImageView iv_gift = toolbar.findViewById(R.id.iv_gift);
        tv_tital.setText(getResources().getString(R.string.app_name));
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the two
        // calls below depend on this order; both turn off the up/home button on the main screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsLibrary.startADs(HomeActivity.this);
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // With only two pages, a limit of 2 keeps both fragments alive while swiping, so leaving
        // the speed test page does not destroy it.
        viewPager.setOffscreenPageLimit(2);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter's count and getPageTitle, so
        // custom tab views can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();

        loutExit = findViewById(R.id.loutExit);
        tvTitle = findViewById(R.id.tvTitle);
        tvText = findViewById(R.id.tvText);
        tvExit = findViewById(R.id.tvExit);
        tvYes = findViewById(R.id.tvYes);

        // This local AdView is a separate object from the LinearLayout field that is also named
        // adView.
        AdView adView = findViewById(R.id.adView);
        LoadAds loadAds = new LoadAds(HomeActivity.this);
        loadAds.LoadBanner(adView);
        loadAds.LoadFullScreenAd(3);
    }

    /**
     * Swaps each tab's default view for a tab_indicator layout with the title text. getTabAt(0)
     * and getTabAt(1) assume exactly two tabs exist; for a missing tab getTabAt returns null and
     * setCustomView throws.
     */
    private void createTabIcons() {
        View tabView;
        TextView tabName;

        tabView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.tab_indicator, null);
        tabName = tabView.findViewById(R.id.slide_tab_text);
        tabName.setText("INTERNET SPEED TEST");
        this.tabLayout.getTabAt(0).setCustomView(tabView);

        tabView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.tab_indicator, null);
        tabName = tabView.findViewById(R.id.slide_tab_text);
        tabName.setText("HISTORY");
        this.tabLayout.getTabAt(1).setCustomView(tabView);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * After share or settings is handled, the superclass result is still returned for every item,
     * including those two.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                ShareRate();
                break;
            case R.id.menu_setting:
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the store listing for this app's own package with an ACTION_VIEW intent. The package
     * name is read at runtime, so a build with a different application id points to its own
     * listing.
     */
    public void ShareRate() {
        String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }

    Handler second;
    /**
     * Back never closes the activity directly. The first press shows the exit panel and sets its
     * texts and buttons. While the panel is visible, further presses do nothing, so the user must
     * pick tvExit or tvYes.
     */
    @Override
    public void onBackPressed() {

        if(loutExit.getVisibility()!=View.VISIBLE) {
            loutExit.setVisibility(View.VISIBLE);
            tvTitle.setText("Thanks for using this "+getResources().getString(R.string.app_name)+" Application.");
            tvText.setText("Would you like to try more apps from us?");
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RESULT_OK is set before finish, so a caller that started this screen for a
                    // result sees a normal exit.
                    setResult(RESULT_OK);
                    finish();
                }
            });

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel is hidden before the intent is sent, so on return the normal
                    // screen shows and the next back press shows the panel again.
                    loutExit.setVisibility(View.GONE);
                    // The target address comes from the more_from_us string resource, so it can
                    // change without code changes.
                    String url = getString(R.string.more_from_us);
                    Intent i=new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });

        }


    }

    /**
     * Creates a fresh fragment each time the pager asks for a page. PAGE_COUNT and mTabsTitle must
     * stay the same length, because getPageTitle indexes the array with every position below the
     * count.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public final int PAGE_COUNT = 2;
        private final String[] mTabsTitle = {"INTERNET SPEED TEST", "HISTORY"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View tab = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tab.findViewById(R.id.title);
            tv.setText(mTabsTitle[position]);
            return tab;
        }

        /**
         * getCount returns 2, so only positions 0 and 1 are normally requested; any other position
         * yields null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SpeedTestFragment();
                case 1:
                    return new DailyDataFragment();
                default:
                    return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabsTitle[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
