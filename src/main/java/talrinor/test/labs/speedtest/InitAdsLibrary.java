/*
 * Fetches three photo sets from the Flickr REST API as banner, top and featured lists, caches each
 * list as JSON through PrefUtils, and downloads each photo into a hidden folder on external
 * storage. getBannerData("banner") starts a chain: each successful ResponseHandler calls
 * getBannerData for the next type, so requests run banner, then top, then featured. A failed or
 * unparseable step ends the chain there. The top and featured lists get the first and second
 * cached banner entries put in front. After featured is stored, a "DataLoaded" broadcast tells
 * receivers that all three lists are ready.
 */
package talrinor.test.labs.speedtest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import talrinor.test.labs.speedtest.Model.BannerData;
import talrinor.test.labs.speedtest.utils.PrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitAdsLibrary {
    private final Context context;
    private final Gson gson;
    /**
     * Holds only the id of the most recently queued download; each add overwrites it.
     */
    int downloadId1;
    /**
     * Gson needs this captured generic type to rebuild List<BannerData>, because the element type
     * is erased at runtime and a plain class literal would not carry it.
     */
    Type bannerType = new TypeToken<List<BannerData>>() {
    }.getType();
    /**
     * Up to four photos download in parallel.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    private ThinDownloadManager downloadManager;

    public InitAdsLibrary(Context context) {
        this.context = context;
        gson = new Gson();
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
    }

    //Requests the photo set for the given list type ("banner", "top" or "featured")
    public void getBannerData(String type) {
        // Each call builds its own client; the timeout is in milliseconds, so 120000 allows two
        // minutes.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(120000);
        String URL = "";
        // The REST endpoint's base; a run points it at a stand-in on this machine with -Dflickr.rest=URL.
        String rest = System.getProperty("flickr.rest", "https://api.flickr.com/services/rest/");
        // Type matching ignores case; a type other than the three below leaves URL empty.
        if (type.equalsIgnoreCase("banner")) {
            URL = rest + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=72157684930732811&extras=tags%2C+url_m%2C+url_o%2C+url_l&per_page=20&page=1&format=json&nojsoncallback=1";

        } else if (type.equalsIgnoreCase("top")) {
            URL = rest + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=72157687581366926&extras=tags%2C+url_m%2C+url_o%2C+url_l&per_page=20&page=1&format=json&nojsoncallback=1";

        } else if (type.equalsIgnoreCase("featured")) {
            URL = rest + "?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=72157687680907965&extras=tags%2C+url_m%2C+url_o%2C+url_l&per_page=20&page=1&format=json&nojsoncallback=1";

        }


        // The handler keeps the type, so onSuccess knows which cache to fill and which request
        // comes next.
        client.post(URL, new ResponseHandler(type));
    }

    /**
     * Handles one list response; api selects the branch at the end of onSuccess.
     */
    public class ResponseHandler extends AsyncHttpResponseHandler {
        String api = "";

        public ResponseHandler(String type) {
            this.api = type;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String res = new String(responseBody);
                Log.e("Banner", "Banner" + res);
                List<BannerData> list = new ArrayList<BannerData>();
                list.clear();
                BannerData bannerData;
                // Allocate the JSON object

                JSONObject JSONResponse = new JSONObject(res);
                // Only a stat of "ok" is processed; any other value stores nothing, sends no
                // further request and no broadcast.
                if (JSONResponse.getString("stat").equalsIgnoreCase("ok")) {
                    JSONArray photos = JSONResponse.getJSONObject("photoset").getJSONArray("photo");
                    // The folder is made before the loop so every download in it has a
                    // destination; mkdir creates only this last level.
                    if (!new File(Environment.getExternalStorageDirectory() + "/." + context.getPackageName()).exists()) {
                        //Create a new folder if not exist
                        new File(Environment.getExternalStorageDirectory() + "/." + context.getPackageName()).mkdir();
                    }
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject object = photos.getJSONObject(i);

                        bannerData = new BannerData();
                        bannerData.setAppIcon(object.getString("url_m"));

                        String title = object.getString("title");

                        // Splitting at the last underscore: a title "com.example.app_My App" gives
                        // package "com.example.app" and name "My App". A title without an
                        // underscore makes substring(0, -1) throw, which drops the whole response
                        // in the catch below.
                        String packageName = title.substring(0, title.lastIndexOf("_"));
                        String appName = title.substring(title.lastIndexOf("_") + 1, title.length());
                        // The trimmed url_m replaces the value set above and is also the download
                        // source.
                        String url = object.getString("url_m").trim();
                        bannerData.setAppIcon(url);
                        if (url != null) {
                            // Photos are saved under the package name, so a second photo with the
                            // same package finds the file present and is not downloaded.
                            downloadImage(url, packageName);
                        }

                        bannerData.setPackageName(packageName);
                        bannerData.setAppName(appName);
                        list.add(bannerData);

                    }
                    if (api.equalsIgnoreCase("banner")) {
                        PrefUtils.setBannerData(context, gson.toJson(list));
                        // Storing the banner list before requesting top matters: the top and
                        // featured branches read it back.
                        getBannerData("top");
                    } else if (api.equalsIgnoreCase("top")) {
                        List<BannerData> bannerDatas = new ArrayList<>();
                        // When banner text is stored, it is decoded with bannerType so its entries
                        // can be put in front of this list.
                        if (!PrefUtils.getBannerData(context).equals("")) {
                            bannerDatas = gson.fromJson(PrefUtils.getBannerData(context), bannerType);
                        }
                        if (bannerDatas.size() > 0) {
                            // Top list order becomes first banner entry, then the fetched top
                            // photos.
                            list.add(0, bannerDatas.get(0));
                        }


                        PrefUtils.setTopAppData(context, gson.toJson(list));
                        getBannerData("featured");
                    } else if (api.equalsIgnoreCase("featured")) {
                        List<BannerData> bannerDatas = new ArrayList<>();
                        if (!PrefUtils.getBannerData(context).equals("")) {
                            bannerDatas = gson.fromJson(PrefUtils.getBannerData(context), bannerType);
                        }
                        // Needs at least two banner entries; with one, the featured list goes out
                        // without a prefix.
                        if (bannerDatas.size() > 1) {
                            list.add(0, bannerDatas.get(1));
                        }

                        PrefUtils.setFeaturedAppData(context, gson.toJson(list));

                        // Broadcast only after the last list of the chain is stored.
                        Intent i = new Intent("DataLoaded");
                        context.sendBroadcast(i);
                    }


                }
            } catch (Exception e) {
                // Any exception, such as a missing JSON key or a bad title, abandons the whole
                // response: that type's cache is not written and the next request is not sent.
                Log.d("Error", "ErrorLog " + e.getMessage());
            }


        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only logged, so the chain stops at this type with no broadcast.
            Log.d("Error", "Error :- " + error.getMessage());

        }
    }

    //Download the Image from Responded URL and save in application Default folder in sdcard
    public void downloadImage(String path, String fileName) {
        Uri downloadUri;
        Uri destinationUri;

        // Destination is <external storage>/.<app package>/<fileName>.jpg.
        File imgFile = new File(Environment.getExternalStorageDirectory() + "/." + context.getPackageName() + "/" + fileName + ".jpg");
        File imgFolder = new File(Environment.getExternalStorageDirectory() + "/." + context.getPackageName());
        // Refuses names whose resolved path would leave the folder, such as "../x".
        if (!isInsideFolder(imgFolder, imgFile)) {
            Log.e("TAG", "downloadImage: invalid file name " + fileName);
            return;
        }
        // An existing file is kept, so a photo is fetched at most once per name.
        if (!imgFile.exists()) {


            //Create the download request object
            downloadUri = Uri.parse(path);
            destinationUri = Uri.parse(Environment.getExternalStorageDirectory() + "/." + context.getPackageName() + "/" + fileName + ".jpg");
            // The listener callbacks only log; nothing is told when a download ends.
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .addCustomHeader("Auth-Token", "YourTokenApiKey")
                    .setRetryPolicy(new DefaultRetryPolicy())
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                    .setDownloadListener(new DownloadStatusListener() {
                        @Override
                        public void onDownloadComplete(int id) {
                            Log.e("TAG", "onDownloadComplete: " + id);


                        }

                        @Override
                        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                            Log.e("TAG", "onDownloadComplete: Fail " + id);

                        }

                        @Override
                        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

                        }
                    });
            // Queues the request; the download runs on the manager's threads, and this call does
            // not wait for it.
            downloadId1 = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. The separator
     * appended to the folder path keeps a sibling such as ".pkgX" from passing as inside ".pkg".
     * An IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

}
