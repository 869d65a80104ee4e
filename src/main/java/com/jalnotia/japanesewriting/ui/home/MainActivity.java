/*
 * Shows the home screen's list of levels for the current script mode and mixes native ad rows into
 * that list. setUpView binds the views and calls fetchData. fetchData rebuilds lessonList and the
 * LevelAdapter, and when online it calls loadNativeAds, whose callbacks splice ad rows into that
 * same lessonList through insertAdsInMenuItems. onStart schedules the daily reminder alarm and
 * fills the shared cross-promotion list DefJalnotiaApp.appList, which finish later reads to choose
 * between a promotion screen and a rating screen. A slide-in menu and a button that toggles the
 * script mode are wired through ButterKnife click bindings.
 */
package com.jalnotia.japanesewriting.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.awabeapp.AdmodJalnotiaAppActivity;
import com.jalnotia.japanesewriting.awabeapp.AppEntry;
import com.jalnotia.japanesewriting.awabeapp.JalnotiaAppController;
import com.jalnotia.japanesewriting.awabeapp.DefJalnotiaApp;
import com.jalnotia.japanesewriting.awabeapp.RatingJalnotiaAppActivity;
import com.jalnotia.japanesewriting.awabeapp.ReferenceControl;
import com.jalnotia.japanesewriting.awabeapp.UtilFunction;
import com.jalnotia.japanesewriting.awabeapp.UtilStorage;
import com.jalnotia.japanesewriting.awabeapp.WebserviceMess;
import com.jalnotia.japanesewriting.received.AlarmReceiver;
import com.jalnotia.japanesewriting.ui.about.AboutUsActivity;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;
import com.jalnotia.japanesewriting.ui.custom.Contants;
import com.jalnotia.japanesewriting.ui.home.adapter.LevelAdapter;
import com.jalnotia.japanesewriting.ui.model.Level;
import com.jalnotia.japanesewriting.ui.utils.NetworkUtils;
import com.jalnotia.japanesewriting.ui.utils.NotificationScheduler;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;
import com.jalnotia.japanesewriting.ui.utils.Utils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.img_change_text)
    ImageView imgChangeText;
    @BindView(R.id.layout_menu)
    View layoutMenu;
    /**
     * Rebuilt over lessonList in fetchData, and told to redraw after insertAdsInMenuItems changes
     * that list.
     */
    LevelAdapter adapter;
    /**
     * Read only by finish; when false, the activity closes without opening a promotion or rating
     * screen.
     */
    private boolean isShowAds = true;
    private AdLoader adLoader;
    /**
     * Ads from the current load batch. fetchData destroys them and replaces the list, and
     * insertAdsInMenuItems spreads them over lessonList.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Level rows from getData, plus any ad rows inserted at index 1 or later.
     */
    private List<Level> lessonList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setUpView() {
        setUnBinder(ButterKnife.bind(this));
        fetchData();
        setaClass(MainActivity.class);
    }

    @Override
    protected void onStart() {
        // Schedules the daily learning reminder handled by AlarmReceiver, using
        // Contants.NUM_DAY_ALARM_LEARN_DAILY, on every start.
        NotificationScheduler.setAlarmLearnDaily(this, AlarmReceiver.class, Contants.NUM_DAY_ALARM_LEARN_DAILY);
        // Refreshes the cross-promotion app list on every start; it is a no-op once
        // DefJalnotiaApp.appList is filled.
        getJalnotiaAppDB();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until fetchData has run; each resume re-reads the history ids and
        // redraws every row.
        if (adapter != null) {
            adapter.changeHistoryIds();
            adapter.notifyDataSetChanged();
        }
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Rebuilds the lesson list and adapter from scratch. Resetting mNativeAds, after destroying its
     * ads, keeps ads from an earlier batch from being reinserted into the new list.
     */
    private void fetchData() {
        //remove ads here
        for (UnifiedNativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds = new ArrayList<>();
        lessonList = new ArrayList<>();
        // Lesson rows come from getData, called after mNativeAds is cleared, so the new list
        // starts with no ad rows.
        lessonList.addAll(getData());
        adapter = new LevelAdapter(this).source(lessonList);
        adapter.changeHistoryIds();
        rv.setHasFixedSize(true);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getBaseActivity());
        rv.setLayoutManager(recyclerViewLayoutManager);
        rv.setAdapter(adapter);
        // Ads are requested only when online and when the rebuilt list holds no ad row.
        if (NetworkUtils.isNetworkConnected(this) && !isHasNativeAds())
            loadNativeAds();
    }

    @OnClick(R.id.btnMenu)
    protected void onClickMenu() {
        layoutMenu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnClose, R.id.menu_about, R.id.menu_feedback, R.id.menu_translate,
            R.id.menu_share, R.id.menu_ratting, R.id.menu_other_app})
    protected void onclickItemMenu(View view) {
        // Each menu action hides layoutMenu before acting; btnClose only hides it.
        switch (view.getId()) {
            case R.id.btnClose:
                layoutMenu.setVisibility(View.GONE);
                break;
            case R.id.menu_about:
                layoutMenu.setVisibility(View.GONE);
                startActivity(AboutUsActivity.newInstance(this));
                break;
            case R.id.menu_feedback:
                layoutMenu.setVisibility(View.GONE);
                UtilFunction.sendFeedback(this, getString(R.string.app_name), getString(R.string.email_deverloper));
                break;
            case R.id.menu_translate:
                layoutMenu.setVisibility(View.GONE);
                UtilFunction.startComboTranslate(this);
                break;
            case R.id.menu_share:
                layoutMenu.setVisibility(View.GONE);
                UtilFunction.share(this, getString(R.string.app_name), getString(R.string.app_des));
                break;
            case R.id.menu_ratting:
                layoutMenu.setVisibility(View.GONE);
                UtilFunction.gotoAppMarket(this, getPackageName());
                break;
            case R.id.menu_other_app:
                layoutMenu.setVisibility(View.GONE);
                UtilFunction.startOtherJalnotiaAppActivity(this);
                break;
        }
    }

    @OnClick(R.id.btn_change_text)
    protected void onClickChangeText() {
        // Any stored mode other than MODE_HIRAGANA switches to hiragana. The new mode is saved
        // before fetchData rebuilds the list from getData, so the rebuild sees it.
        int currentMode = SharedPrefsUtils.getIDDataCurrent(this);
        if (currentMode == MODE_HIRAGANA) {
            SharedPrefsUtils.setIDDataCurrent(this, MODE_KATAGANA);
            imgChangeText.setImageResource(R.drawable.ic_kata_a);
            showToastMessage("Katakana");
        } else {
            SharedPrefsUtils.setIDDataCurrent(this, MODE_HIRAGANA);
            imgChangeText.setImageResource(R.drawable.ic_hira_a);
            showToastMessage("Hiragana");
        }
        fetchData();
    }

    /**
     * Offline, or with isShowAds false, the activity just finishes. Otherwise, when getNumAdsApp
     * is at most 2 or the app is rated, it opens the promotion screen for getAppEntryAdmod's
     * entry; if there is no entry and the app is unrated, it opens the rating screen instead.
     * Above 2 and unrated, it always opens the rating screen. For example, a count of 3 with no
     * rating goes straight to RatingJalnotiaAppActivity.
     */
    @Override
    public void finish() {
        if (!UtilFunction.isOnline(this) || !isShowAds) {
            super.finish();
            return;
        }
        AppEntry appEntryAdmod = getAppEntryAdmod();
        if (ReferenceControl.getNumAdsApp(this) <= 2 || ReferenceControl.isRatedApp(this)) {
            if (appEntryAdmod != null) {
                Intent i = new Intent(this, AdmodJalnotiaAppActivity.class);
                i.putExtra(AdmodJalnotiaAppActivity.EXTRA_APP_ENTRY, appEntryAdmod);
                startActivity(i);
            } else if (!ReferenceControl.isRatedApp(this)) {
                startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
            }
        } else {
            startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
        }
        super.finish();
    }

    /**
     * Returns the first appList entry whose package is not installed and whose stored count for
     * that package is below 1. It returns null when the list is null or empty, or when every entry
     * fails the test.
     */
    private AppEntry getAppEntryAdmod() {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() == 0)
            return null;
        AppEntry appEntry = null;
        for (int i = 0; i < DefJalnotiaApp.appList.size(); i++) {
            appEntry = DefJalnotiaApp.appList.get(i);
            String strPackage = appEntry.getStrpackage();
            boolean isAppInstall = UtilFunction.isAppInstall(this, strPackage);
            int iCount = ReferenceControl.getIntValue(this, strPackage);
            if (!isAppInstall && iCount < 1) {
                return appEntry;
            }
        }
        return null;
    }

    private void getJalnotiaAppDB() {
        // Asks for a storage directory under "com.jalnotia" with at least 2097152 bytes (2 MiB)
        // free. With no such directory or no network, the download is skipped and getAppList runs
        // at once.
        File outputDir = UtilStorage.getStorageDirByMinFreeSpace(this, "com.jalnotia",
                2097152L, true);
        if (!NetworkUtils.isNetworkConnected(this) || outputDir == null) {
            getAppList();
            return;
        }
        downloadFile(outputDir);
    }

    private void downloadFile(File outputDir) {
        String strFileCache = outputDir.getAbsolutePath();
        // Both the completion and the error callback call getAppList, so the list loads whether or
        // not the download succeeded. The progress listener does nothing.
        AndroidNetworking.download(getResources().getString(R.string.url_database_jalnotia_app), strFileCache, getResources().getString(R.string.sdcard_jalnotia_db_new))
                .setTag("downloadJalnotiaApp")
                .setPriority(Priority.MEDIUM)
                .build().setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long totalBytes) {
            }
        }).startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                getAppList();
            }

            @Override
            public void onError(ANError anError) {
                getAppList();
            }
        });
    }

    private void getAppList() {
        // Loads only while appList is null or empty; a filled list is kept as is.
        if (DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0) {
            return;
        }
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(0);
        // Handler(Callback) binds to the calling thread's looper, here the main thread, so appList
        // is assigned there. message.obj is cast to the WebserviceMess whose data is an ArrayList
        // of AppEntry. Returning false lets the Handler go on to its own handleMessage.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                WebserviceMess mess = (WebserviceMess) message.obj;
                DefJalnotiaApp.appList = (ArrayList<AppEntry>) mess.getData();
                return false;
            }
        });
        JalnotiaAppController controller = new JalnotiaAppController(this, handler, mess);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the serial default.
        controller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests 3 native ads in one batch. Every success and failure callback checks isLoading, so
     * insertAdsInMenuItems is called from callbacks that arrive after the loader has stopped,
     * using whatever ads arrived.
     */
    private void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        // Load the native ads.
        Bundle extras = new Bundle();
        // The request is tagged as not child-directed and carries an empty extras bundle.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                /*Request New AdMob test*/
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        adLoader.loadAds(adRequest, 3);
    }

    /**
     * Inserts the loaded native ads into the lesson list at spaced positions.
     */
    private void insertAdsInMenuItems() {
        // Returns early when there are no ads, which also keeps the offset division from dividing
        // by zero.
        if (mNativeAds.size() <= 0) {
            return;
        }
        // Spaces the ads evenly. With 46 lessons and 3 ads, offset = 46 / 3 + 1 = 16; starting at
        // index 3, the ads land at 3, 19 and 35. Each index counts the ad rows already inserted
        // before it.
        int offset = (lessonList.size() / mNativeAds.size()) + 1;
        int index = Utils.randInt(1, 4);
        if (UtilFunction.isLandScape(this)) {
            index = Utils.randInt(1, 2);
        }
        for (UnifiedNativeAd ad : mNativeAds) {
            // Stops at the first ad whose index lies past the end of the list; an index equal to
            // the size appends the ad.
            if (index > lessonList.size())
                return;
            Level item = new Level();
            item.setType(LevelAdapter.TYPE_ADS);
            item.setUnifiedNativeAd(ad);
            lessonList.add(index, item);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            index = index + offset;
        }
    }

    /**
     * True if any row has type TYPE_ADS; false for a null or empty list.
     */
    private boolean isHasNativeAds() {
        if (lessonList == null || lessonList.size() == 0) {
            return false;
        }
        for (Level level : lessonList) {
            if (level.getType() == LevelAdapter.TYPE_ADS) {
                return true;
            }
        }
        return false;
    }


}
