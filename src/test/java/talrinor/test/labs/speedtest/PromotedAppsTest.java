/*
 * Runs the promoted-app chain end to end against a local HttpServer that serves the rows of a
 * tab-separated data file. The REST address reaches the code through the "flickr.rest" system
 * property. Tests wait on files, log entries or the "DataLoaded" broadcast. They then check what
 * reached preferences and the two lists in AdsActivity.
 */
package talrinor.test.labs.speedtest;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import flickr.FlickrStandIn;
import talrinor.test.labs.speedtest.utils.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {

    /**
     * The set ids the chain asks for; a data row belongs to the set named in its first column.
     */
    private static final String BANNER = "72157684930732811", TOP = "72157687581366926", FEATURED = "72157687680907965";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        // Cleared so a later test does not point at this stopped server.
        System.clearProperty("flickr.rest");
    }

    /** Opens AdsActivity against the Flickr stand-in serving the data file, under the given path. */
    private AdsActivity open(File data, String path) throws IOException {
        // Port 0 lets the system pick a free port, read back from the server's address.
        server = FlickrStandIn.start(0, data);
        // Must be set before setup(), because AdsActivity's onCreate starts the chain at once.
        System.setProperty("flickr.rest", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return Robolectric.buildActivity(AdsActivity.class).setup().get();
    }

    private File data(String... rows) throws IOException {
        // Allows one data file per test, since TemporaryFolder refuses a second file of the same
        // name.
        File file = folder.newFile("photosets.tsv");
        Files.write(file.toPath(), Arrays.asList(rows));
        return file;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of idling and a 50 ms sleep, about ten seconds in all, so results
        // posted back from background work get their turn on the main looper.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, and then the condition must hold or the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.call());
    }

    private static Callable<Boolean> logged(String tag, int count) {
        return () -> ShadowLog.getLogsForTag(tag).size() >= count;
    }

    private boolean dataLoaded() {
        // Scans every broadcast the app has sent, not only the latest one.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals("DataLoaded")) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView list(AdsActivity activity, int frame) {
        RecyclerView list = (RecyclerView) activity.findViewById(frame).findViewById(R.id.AdsList);
        // Measuring and laying out the list at 480 by 2000 pixels makes it create its visible
        // rows, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void chainFillsBothListsSavesThumbnailsAndRowsOpenStorePages() throws Exception {
        AdsActivity activity = open(new File("stubs/server/flickr/photosets.tsv"), "/services/rest/");
        // Thumbnails land in a hidden folder on external storage named after the package. Each one
        // is a file named for its app's package with a ".jpg" suffix.
        File thumbs = new File(Environment.getExternalStorageDirectory(), "." + app.getPackageName());
        await(() -> {
            for (String name : new String[] {"puzzle", "gallery", "music", "weather", "video", "notes"}) {
                if (!new File(thumbs, "org.example." + name + ".jpg").exists()) {
                    return false;
                }
            }
            return dataLoaded();
        });
        // The saved file has the same length as the served image, so the bytes are stored as
        // fetched, whatever the suffix.
        assertEquals(new File("stubs/server/flickr/app1.png").length(), new File(thumbs, "org.example.puzzle.jpg").length());

        RecyclerView top = list(activity, R.id.top_frame);
        RecyclerView featured = list(activity, R.id.featured_frame);
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(3, featured.getAdapter().getItemCount());
        assertEquals("Music Player", ((TextView) top.getChildAt(1).findViewById(R.id.txtappname)).getText().toString());
        assertEquals("org.example.music", ((TextView) top.getChildAt(1).findViewById(R.id.txtdesc)).getText().toString());
        assertEquals("Video Player", ((TextView) featured.getChildAt(1).findViewById(R.id.txtappname)).getText().toString());

        // Both a row click and that row's install button open the store page of the row's package.
        top.getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.music",
                shadowOf(activity).getNextStartedActivity().getDataString());
        top.getChildAt(0).findViewById(R.id.tvInstal).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.example.puzzle",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedSetSavesNothingAndStopsTheChain() throws Exception {
        // Only the banner set has a row, and the test waits for two entries under the "Banner"
        // tag. The banner list is saved, but no later list is stored and no "DataLoaded" is sent.
        open(data(BANNER + "\t1\torg.example.a_A\ta.png"), "/services/rest/");
        await(logged("Banner", 2));
        assertFalse(PrefUtils.getBannerData(app).isEmpty());
        assertEquals("", PrefUtils.getTopAppData(app));
        assertFalse(dataLoaded());
    }

    @Test
    public void titleWithoutUnderscoreDropsTheList() throws Exception {
        // Titles read as package, underscore, app name. The top set's only title lacks the
        // underscore, which drops that list, logs under "Error" and stops the chain before the
        // valid featured row is stored.
        open(data(BANNER + "\t1\torg.example.a_A\ta.png", TOP + "\t2\tNoUnderscore\tb.png",
                FEATURED + "\t3\torg.example.c_C\tc.png"), "/services/rest/");
        await(logged("Error", 1));
        assertFalse(PrefUtils.getBannerData(app).isEmpty());
        assertEquals("", PrefUtils.getTopAppData(app));
        assertEquals("", PrefUtils.getFeaturedAppData(app));
        assertFalse(dataLoaded());
    }

    @Test
    public void httpFailureStopsTheChain() throws Exception {
        // The wrong path makes every request fail, so not even the banner list is saved.
        open(new File("stubs/server/flickr/photosets.tsv"), "/missing/");
        await(logged("Error", 1));
        assertEquals("", PrefUtils.getBannerData(app));
        assertFalse(dataLoaded());
    }
}
