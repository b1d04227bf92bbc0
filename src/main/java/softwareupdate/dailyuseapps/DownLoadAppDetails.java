/*
 * Shows a details screen for one installed app, named by the "PackageName" extra or by the package
 * name of the "dataholder" parcel, and fills it from PackageManager: icon, label, version, APK
 * date and size, and requested permissions. onCreate sets the package name first, then init fills
 * the views and starts the permission task, and then checkForUpdate asks AppListManager for the
 * online version, which showOnlineVersion compares with the installed one to set up the update
 * button. Uninstall, launch and store buttons start other activities, and onActivityResult turns
 * their outcome into result extras for the caller. A package-removed receiver closes the screen
 * when the shown app is uninstalled. Ads are tried in order through
 * AdRegistry.suggestedAdProviders, with each failure moving to the next provider.
 */
package softwareupdate.dailyuseapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.softwareupdate.dailyuseapps.R;

import app.api.NetworkListener;
import appupdate.data.shared.model.UpdateItem;
import app.installed.AppDetail;
import app.installed.AppListManager;
import app.model.DataResponse;

import engine.app.ads.AdErrorType;
import engine.app.ads.IndexHolder;
import engine.app.adshandler.AdsHandler;
import engine.app.analytics.AppTracker;
import engine.app.utils.AdUtils;
import engine.app.loaders.AppNextAdLoader;
import engine.app.loaders.InhouseAdLoader;
import engine.app.loaders.InhouseAdViewer;
import engine.app.loaders.NativeAdLoader;
import engine.app.listener.AdLoadListener;
import engine.app.config.data.AdRegistry;
import engine.app.config.model.AdConfig;

import softwareupdate.dailyuseapps.e0.AppInfo;
import softwareupdate.dailyuseapps.new_ui.BaseActivity;
import softwareupdate.dailyuseapps.f0.ServerDataHandler;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DownLoadAppDetails extends BaseActivity implements AdLoadListener, NetworkListener {
    /**
     * permissionBg is the dimming view behind the permission sheet; it is shown on expand and
     * hidden by the sheet's OK button.
     */
    ImageView appIcon,permissionBg;
    private LinearLayout nativeAppDetailLayout;
    TextView appNameText, currentVersionText, installDateText, apkSizeText, launchingText, statusText ;
    private ProgressBar progressBar;
    private AppnextDesignedNativeAdView appnextAdView;
    /**
     * Read from the "type" extra and only used to build a string that is logged in onCreate.
     */
    private String detailsType;
    private LinearLayout adsBannerLayout;

    private ScrollView scrollView ;
    /**
     * Takes the package out of the stored update and varies lists, so it no longer shows as
     * needing an update. At most one entry is removed from each list, because each loop breaks
     * after its first match; a name stored twice keeps its second copy. Both lists are written
     * back even when nothing matched.
     */
    private void removePackageFromList(String packageName) {
        AppPreferences preferences = new AppPreferences(this);
        ArrayList<String> updateList = preferences.getUpdateArray();
        ArrayList<String> variesList = preferences.getVariesArray();
        for (int i = 0; i < updateList.size(); i++) {
            if (updateList.get(i).equals(packageName)) {
                updateList.remove(packageName);
                break;
            }
        }
        preferences.setUpdateArray(updateList);
        for (int i = 0; i < variesList.size(); i++) {
            if (variesList.get(i).equals(packageName)) {
                variesList.remove(packageName);
                break;
            }
        }
        preferences.setVariesArray(variesList);
    }
    /**
     * Builds a one-item list for AppListManager. The version and name come from the on-screen
     * text, or from PackageManager when that text is still empty. The online status is then read
     * back once the manager's loading LiveData turns false.
     */
    private void checkForUpdate() {
        ArrayList<AppDetail> appDetailList = new ArrayList<>();
        AppDetail appDetail = new AppDetail();
        appDetail.setPackageName(packageName);
        if (currentVersionText.getText().toString().isEmpty()) {
            appDetail.setVersionName(getVersionName(packageName));
        } else {
            appDetail.setVersionName(currentVersionText.getText().toString());
        }
        if (appNameText.getText().toString().isEmpty()) {
            appDetail.setName(getAppLabel(packageName));
        } else {
            appDetail.setName(appNameText.getText().toString());
        }
        appDetailList.add(appDetail);
        // The batch load starts before the observer is attached, so the observer relies on
        // LiveData delivering the current value when it attaches. Each call adds another observer,
        // so after a return from the store the callback can run more than once.
        AppListManager.INSTANCE.loadInBatches(this, appDetailList);
        AppListManager.INSTANCE.getLoadingLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if(!loading){
                    // Only this package's status is looked up. An empty or null result takes the
                    // "version not found" branch of showOnlineVersion.
                    String packageStatus = AppListManager.INSTANCE.getPackageStatus(packageName, "", 0);
                    System.out.println("availabel version" + packageStatus);
                    showOnlineVersion(packageStatus);
                    // The progress bar was shown and the update button hidden in init; they swap
                    // back only here, once loading has finished.
                    progressBar.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    Toolbar toolbar;
    /**
     * A parcel passed as "dataholder"; when present, its packageName wins over the "PackageName"
     * extra.
     */
    private AppInfo dataHolder;
    Button updateButton, uninstallButton, launchButton;
    private TextView appDataUsageText ,appUsageText ,appTimeText,dateText;
    /**
     * The package every lookup, button and receiver check on this screen works on. It must be set
     * before init runs, because init queries PackageManager with it straight away.
     */
    private String packageName;
    private PackageManager packageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadedappdetails);
        applyImmersiveStatusBar(ContextCompat.getColor(this, R.color.grey_background));
        toolbar = findViewById(R.id.toolbar_main);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getResources().getString(R.string.details));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.lines_color));
        Intent intent = getIntent();
        // If neither this extra nor the parcel is supplied, packageName stays null and the
        // PackageManager lookups in init fail.
        packageName = intent.getStringExtra("PackageName");
        detailsType = intent.getStringExtra("type");
        String AN_Details = "AN_DetailsPage_" + detailsType;
        dataHolder = intent.getParcelableExtra("dataholder");
        if (dataHolder != null) {
            packageName = dataHolder.packageName;
        }
        // init has to come before collapsePermissionSheet, because it is what creates the
        // bottomSheet behavior.
        init();
        System.out.println("hello this is package  " + packageName +" "+AN_Details+" "+detailsType);
        collapsePermissionSheet();
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerPackageReceiver();
        checkForUpdate();

    }

    private BottomSheetBehavior bottomSheet;
    private ConstraintLayout permissionConstraintLayout;
    private  AppCompatTextView permissionOkButton;

    /**
     * Called on every expand, so it replaces the earlier click listener rather than stacking
     * another one.
     */
    private void setupCloseListener() {
        permissionOkButton.setOnClickListener(v -> {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            permissionBg.setVisibility(View.GONE);
        });
    }

    private void collapsePermissionSheet() {
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Loads the provider at adsState's index. Every path reports back either to this activity's
     * onAdLoaded or onAdFailed, or, for the suggested banner, to its own listener. A failure
     * raises the index by one and calls this method again, so providers are tried in list order
     * until one loads.
     */
    private void loadSuggestedAd(Activity activity, IndexHolder adsState) {

        int suggestedAdIndex = adsState.getIndex();
        // The index walks through AdRegistry.suggestedAdProviders, advancing by one on each failure. Once
        // it reaches the list size, no more ads are tried and the progress loader stays in place.
        if (suggestedAdIndex >= AdRegistry.suggestedAdProviders.size()){
            return;
        }

        AdConfig adConfig = AdRegistry.suggestedAdProviders.get(suggestedAdIndex);

        Log.d("AdsHelper ", "NewEngine getSuggestedAds " + suggestedAdIndex + " " + adConfig.providerName + " " + adConfig.adId);
        // The loader is chosen by the exact providerName string. Unknown names fall back to the default
        // AdMob placement.
        switch (adConfig.providerName){
            case "Admob_Native_Medium":
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, adConfig.adId, false, this);
                break;
            case "Applovin_Native_Medium":
                AppNextAdLoader.getInstance(activity).loadNativeMedium(activity, this);
                break;
            case "AppNext_Native_Medium":
                InhouseAdLoader.getInstance(activity).loadNativeMedium(activity, adConfig.adId, this);
                break;
            case "Inhouse_Medium":
                new InhouseAdViewer().showNativeMedium(activity, "native_medium", this);
                break;
            case "Suggested_Banner_Ads":
                // The inflated view is kept in a field, because the listener below adds that view
                // to the layout and ignores the view it is given.
                appnextAdView = (AppnextDesignedNativeAdView) getLayoutInflater().inflate(R.layout.ad_appnext_suggested_app, null, false);
                InhouseAdLoader.getInstance(this).loadSuggestedBanner(appnextAdView, adConfig.adId, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(View view) {
                        // Clearing first removes the progress loader that loadNativeAd placed in
                        // the banner layout.
                        adsBannerLayout.removeAllViews();
                        adsBannerLayout.addView(appnextAdView);
                    }

                    @Override
                    public void onAdFailed(AdErrorType ads, String error) {
                        // Same fallback as the activity's own onAdFailed: move on to the next
                        // provider in the list.
                        adsState.setIndex(adsState.getIndex() + 1);
                        loadSuggestedAd(activity,adsState);

                    }
                });
                break;
            default:
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, AdRegistry.defaultNativeId, false, this);
        }

    }

    /**
     * The sheet is shown over a dimmed, clickable background, and dragging is turned off, so it
     * can only be closed with the OK button.
     */
    private void expandPermissionSheet() {
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            permissionBg.setVisibility(View.VISIBLE);
            permissionBg.setClickable(true);
            bottomSheet.setDraggable(false);
            permissionConstraintLayout.setFocusableInTouchMode(false);
            setupCloseListener(); // Setup listener when expanded

        }
    }

    private ListView permissionList;



    /**
     * Looks up every view, fills the header from PackageManager and wires the buttons. The
     * permission list is filled later by an AsyncTask, so it may still be empty when the user taps
     * to see it.
     */
    private void init() {



        // Initialize views
        scrollView = findViewById(R.id.scrollView);
        adsBannerLayout = findViewById(R.id.adsbanner);
        // adsBannerLayout has to be looked up before this call, because loadNativeAd adds its
        // progress loader to it.
        loadNativeAd(this);

        LinearLayout adsBannerTopLayout = findViewById(R.id.adsbanner2);
        // With ads allowed, the top banner takes the place of the app_icon view; without ads, the
        // icon is shown and the banner hidden.
        if(AdUtils.canShowAds(this)) {
            adsBannerTopLayout.setVisibility(View.VISIBLE);
            adsBannerTopLayout.addView(getAdView());
            ImageView imageView = findViewById(R.id.app_icon);
            imageView.setVisibility(View.GONE);

        }else{
            ImageView imageView = findViewById(R.id.app_icon);
            imageView.setVisibility(View.VISIBLE);
            adsBannerTopLayout.setVisibility(View.GONE);
        }
        permissionConstraintLayout = findViewById(R.id.permissionConstraint);
        bottomSheet = BottomSheetBehavior.from(permissionConstraintLayout);
        permissionOkButton = findViewById(R.id.permissionOk);
        permissionList = findViewById(R.id.listViewPerimssion);
        nativeAppDetailLayout = findViewById(R.id.nativeAppDetail);
        appIcon = findViewById(R.id.appImageIcon1);
        appNameText = findViewById(R.id.appName);
        currentVersionText = findViewById(R.id.appCurrentVersion);
        installDateText = findViewById(R.id.installationDate);
        apkSizeText = findViewById(R.id.apksize);
        launchingText = findViewById(R.id.checklunchingtext);
        updateButton = findViewById(R.id.updateLunchButton);
        uninstallButton = findViewById(R.id.buttonUninstall);
        launchButton = findViewById(R.id.buttonLaunch);
        statusText = findViewById(R.id.textStatus);
        appUsageText = findViewById(R.id.app_usage);
        appTimeText = findViewById(R.id.app_time);
        appDataUsageText = findViewById(R.id.app_data_usage);
        dateText = findViewById(R.id.tvDate);
        progressBar = findViewById(R.id.progressBars);
        permissionBg= findViewById(R.id.viewPermissionBg);

        packageManager = getApplicationContext().getPackageManager();
        // The native ad view from AdsHandler is added once, whatever the outcome of the
        // suggested-ad waterfall below.
        nativeAppDetailLayout.addView(AdsHandler.getInstance().getNativeAdView(this));

        // Set app information
        appIcon.setImageDrawable(getAppIcon(packageName));
        appNameText.setText(getAppLabel(packageName));
        currentVersionText.setText(getVersionName(packageName));
        installDateText.setText(getInstallDate(packageName));
        apkSizeText.setText(getPackageSize(packageName));

        // Start loading permissions
        startLoadingPermissions(packageName);

        // Stays visible until the observer set up in checkForUpdate reports that loading has
        // finished.
        progressBar.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);

        // The event is logged twice on each tap. EXTRA_RETURN_RESULT asks the system uninstaller
        // to return a result, so onActivityResult sees RESULT_OK for request 75 once the removal
        // succeeds.
        uninstallButton.setOnClickListener(view -> {
            AppTracker.logEvent(DownLoadAppDetails.this, "Details_uninstall_button_");
            AppTracker.logEvent(DownLoadAppDetails.this, "Details_uninstall_button_");
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + packageName));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, 75);
        });

        // An app with no launcher activity has no launch intent. That case is turned into
        // NameNotFoundException and only logged, so the tap gives no visible feedback.
        launchButton.setOnClickListener(view -> {
            AppTracker.logEvent(DownLoadAppDetails.this, "Details_launch_button_");
            try {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println("Button ready to lunch");
        });


        // The market: URI is tried first and its result comes back as request 76. If no activity
        // handles it, the web store page opens instead, without a result, so the version is not
        // re-checked on that path.
        updateButton.setOnClickListener(view -> {
            AppTracker.logEvent(DownLoadAppDetails.this, "Details_update_button_");
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                startActivityForResult(marketIntent, 76);
            } catch (ActivityNotFoundException e) {
                Intent marketFallback = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(marketFallback);
            }
        });

        // Handle click events for other UI elements
        RelativeLayout seePerRel = findViewById(R.id.relativeLayout);
        seePerRel.setVisibility(View.VISIBLE);
        seePerRel.setOnClickListener(v -> {
            System.out.println("here is the click");
            // permissionNames is filled on a background thread; a tap before the task finishes
            // sees an empty list and gets the toast.
            if (permissionNames.size() != 0) {
                expandPermissionSheet();
            } else {
                Toast.makeText(this, "No Permission ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Written by queryPermissions on the background thread. A failed lookup leaves the value from
     * any earlier call in place.
     */
    private PackageInfo packageInfo = null;
    /**
     * Keyed by permission group name. Below Android Q it is used to add each group only once.
     */
    Map<String, PermissionGroupInfo> permissionGroups = new HashMap<>();
    /**
     * Filled on the background thread and read by the adapter in onPostExecute and by the
     * see-permissions click handler.
     */
    List<String> permissionNames = new ArrayList<>();

    /**
     * The ApplicationInfo lookup only logs a missing package; its result is unused, and the task
     * runs either way.
     */
    private void startLoadingPermissions(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PermissionLoadTask task = new PermissionLoadTask();
        task.execute();
    }

    /**
     * Runs queryPermissions off the main thread and then binds the result on the main thread,
     * because the ListView may only be touched there.
     */
    private class PermissionLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            queryPermissions(packageName);
            return null;
        }

        /**
         * The adapter gets the shared permissionNames list itself. The list view's height is then
         * fixed to fit every row.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            ExpandableTextAdapter adapter = new ExpandableTextAdapter(DownLoadAppDetails.this, permissionNames);
            permissionList.setAdapter(adapter);
            setListViewHeight(permissionList);
        }
    }


    /**
     * PACKAGE_REMOVED broadcasts carry a package: URI, so the filter must name the "package"
     * scheme or no such broadcast would match it.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageRemovedReceiver);
        super.onDestroy();
    }

    /**
     * Runs for every package removal on the device, not only the shown app, so each removed
     * package is also taken out of AppListManager.
     */
    BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The removed package name is the URI's scheme-specific part. A package that is only
            // being replaced stays. Any other is taken out of AppListManager's list, and this
            // screen closes when it is the shown app.
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return;
            String packageName = Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart();
            AppListManager.INSTANCE.removeItems(packageName);
            if (packageName.equals(DownLoadAppDetails.this.packageName)) finish();
        }
    };


    /**
     * Both collections are cleared first, so a second run does not add to the results of the
     * first. From Android Q on, every requested permission's own name is listed. On older versions
     * only the group of each permission is listed, once per group. Permissions that PackageManager
     * cannot resolve are logged and skipped.
     */
    private void queryPermissions(String packageName) {
        System.out.println("size of array refresh "+ packageName);
        permissionGroups.clear();
        permissionNames.clear();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (String permissionName : packageInfo.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName,
                            PackageManager.GET_META_DATA);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        permissionNames.add(permissionInfo.name);
                    } else {
                        // Below Q, one entry per group is kept. For example, with a camera
                        // permission and a second permission from the same group, only the group
                        // of the first one is added, because containsKey blocks the second.
                        PermissionGroupInfo permissionGroupInfo = packageManager.getPermissionGroupInfo(
                                permissionInfo.group, PackageManager.GET_META_DATA);
                        if (permissionGroupInfo != null && !permissionGroups.containsKey(permissionInfo.group)) {
                            String groupName = permissionGroupInfo.loadLabel(packageManager).toString();
                            // Groups whose label still contains a dot are left out.
                            if (!groupName.contains(".")) {
                                permissionGroups.put(permissionInfo.group, permissionGroupInfo);
                                permissionNames.add(permissionInfo.group);
                            }
                        }
                    }

                } catch (PackageManager.NameNotFoundException packageManagerException) {
                    packageManagerException.printStackTrace();
                }
            }
            System.out.println("size of arrayList refresh "+ permissionNames.size());
        }
    }

    /**
     * Sets the update button from the online version string. If that string matches the installed
     * version name exactly, the app counts as up to date and is removed from the stored lists. Any
     * other value shows the update button with a shake. Null or empty means the version could not
     * be found and is also shown as up to date.
     */
    private void showOnlineVersion(String status) {
        System.out.println("online version"+ status);
        if(status != null && !status.isEmpty()) {
            String currentVersion = getVersionName(packageName) ;
            System.out.println("Button old version " +currentVersion);
            System.out.println("Button new Version " +status);
            try {
                // Plain string equality: installed "2.1.0" against "2.1.0" gives up to date, but
                // "2.1" against "2.1.0" counts as an update. A null installed version throws here
                // and falls into the catch branch below.
                if (getVersionName(packageName).equals(status)) {
                    removePackageFromList(packageName);
                    updateButton.setText(getResources().getString(R.string.buttonUpdatechange));
                    statusText.setText(status);
                    updateButton.setClickable(false);
                    updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.noupdatebtnbg));
                    updateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lines_color));
                    launchingText.setText(getResources().getString(R.string.updateversionText));
                    launchingText.setTextColor(ContextCompat.getColor(this, R.color.black));
                }else {
                    // The shake is attached only in this branch, to draw the eye to a real update.
                    Animation animation =  AnimationUtils.loadAnimation( this, R.anim.button_shake );
                    updateButton.setAnimation(animation);
                    updateButton.setText(getResources().getString(R.string.buttonUpdate));
                    statusText.setText(status);
                    launchingText.setText(getResources().getString(R.string.updateversionText));
                    launchingText.setTextColor(getResources().getColor(R.color.black));
                    updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_curners));
                    System.out.println("Button update  .....");
                }

            } catch (Exception e) {
                // Reached when the comparison throws. It is handled like up to date, except that
                // the button keeps the rounded background rather than the no-update one.
                removePackageFromList(packageName);
                updateButton.setText(getResources().getString(R.string.buttonUpdatechange));
                statusText.setText(status);
                updateButton.setClickable(false);
                updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_curners));
                updateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lines_color));
                launchingText.setText(getResources().getString(R.string.updateversionText));
                launchingText.setTextColor(ContextCompat.getColor(this, R.color.black));
            }

        } else {
            // No online version is known. The status shows the "find version" text, and the button
            // is disabled.
            removePackageFromList(packageName);
            updateButton.setText(getResources().getString(R.string.buttonUpdatechange));
            statusText.setText(getResources().getString(R.string.findversion));
            launchingText.setText(getResources().getString(R.string.updateversionText));
            launchingText.setTextColor(ContextCompat.getColor(this, R.color.black));
            updateButton.setBackground(ContextCompat.getDrawable(this, R.drawable.noupdatebtnbg));
            updateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.lines_color));
            updateButton.setClickable(false);
        }

    }




    /**
     * Starts the ad waterfall. A progress loader fills the banner layout until the first provider
     * succeeds, and the index starts at 0 on each call.
     */
    public void loadNativeAd(Activity activity){

        if(!AdUtils.canShowAds(activity)){
            return;
        }
        // No ad is requested until the launch count reaches nativeMediumStart. In that
        // case the banner layout is left empty.
        if(AdUtils.getLaunchCount(activity) < AdUtils.toInt(AdRegistry.nativeMediumStart)) {
            return;
        }

        // Setup progressbar
        FrameLayout view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
        LinearLayout layout = view.findViewById(R.id.ll_progress_layout);
        layout.setGravity(Gravity.CENTER);
        adsBannerLayout.addView(view);
        adsState = new IndexHolder();
        adsState.setIndex(0);
        loadSuggestedAd(activity,adsState);
    }
    /**
     * Shared with onAdFailed, which raises the index by one and retries, so only one waterfall
     * should run at a time.
     */
    private IndexHolder adsState;

    /**
     * Called by every provider except the suggested banner. The progress loader is swapped for the
     * loaded ad.
     */
    @Override
    public void onAdLoaded(View view)
    {
        adsBannerLayout.removeAllViews();
        adsBannerLayout.addView(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                finish();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The api string goes to the parser, but the callback is empty, so an HTTP error leaves the
     * screen as it is.
     */
    @Override
    public void onHttpError(int errorCode, String api) {
        ServerDataHandler serverDataHandler=new ServerDataHandler();
        serverDataHandler.parseCheckUpdateData(api, new ServerDataHandler.UpdateCallback() {
            @Override
            public void onUpdatesReceived(ArrayList<UpdateItem> data) {
            }
        });
    }

    /**
     * The parser gets the response's toString text. Only the first update item is used, and its
     * versionName goes through the same comparison as the AppListManager result.
     */
    @Override
    public void onSuccess(int statusCode, DataResponse dataResponse) {
        ServerDataHandler serverDataHandler=new ServerDataHandler();
        serverDataHandler.parseCheckUpdateData(dataResponse.toString(), new ServerDataHandler.UpdateCallback() {
            @Override
            public void onUpdatesReceived(ArrayList<UpdateItem> data) {
                System.out.println("DownLoadAppDetails.onUpdateFound "+data.get(0).versionName + " "+data.get(0).packageName);
                showOnlineVersion(data.get(0).versionName);

            }
        });

    }

    /**
     * Moves on to the next provider; loadSuggestedAd stops once the index passes the end of the
     * list.
     */
    @Override
    public void onAdFailed(AdErrorType errorType, String message) {

        adsState.setIndex(adsState.getIndex() + 1);
        loadSuggestedAd(this,adsState);

    }


    @Override
    public void onNetworkError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        // This fixed text goes down the update branch of showOnlineVersion unless the installed
        // version name is exactly the same string.
        showOnlineVersion("Varies with device");
    }
    /**
     * Gives the list view a fixed height equal to all its rows, so every row is laid out at once.
     * For example, 3 rows of 40 px with a 2 px divider give 3×40 + 2×2 = 124 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both specs, so each row reports its natural
            // height, with no width limit applied.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Returns the size of the file at publicSourceDir, formatted by formatFileSize, or null if the
     * package is not found.
     */
    private String getPackageSize(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String packageSize=null;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName,0);
            File file = new File(applicationInfo.publicSourceDir);
           long  bytes= file.length();
            packageSize = formatFileSize(bytes);
            System.out.println("this is package name "+packageSize);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageSize;
    }

    /**
     * Uses the last-modified time of the file at sourceDir as the install date. Returns null if
     * the package is not found.
     */
    private String getInstallDate(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String installDate=null;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName,0);
            String appFile = applicationInfo.sourceDir;
            File file = new File(appFile);
            long  time= file.lastModified();
            // Day first, so a file modified on the 5th of March shows as 05/03 followed by the
            // four-digit year.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            installDate= formatter.format(new Date(time));

            System.out.println("this is package name "+installDate);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installDate;
    }

    /**
     * Picks the largest 1024-based unit that keeps the value at or above 1 and prints at most one
     * decimal place. For 1536, log10(1536)/log10(1024) ≈ 1.06 gives group 1, so the result is
     * 1536/1024 = "1.5 KB". For 1023 the group is 0, giving "1,023 B". Zero or negative sizes
     * return "0" before log10 is reached.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns null when the package is missing, so the ImageView is then left without a drawable.
     */
    private Drawable getAppIcon(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Drawable icon = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = packageManager.getApplicationIcon(applicationInfo);
            System.out.println("this is package name "+icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Returns null when the package is missing. checkForUpdate falls back to this method when the
     * name text is empty.
     */
    private String getAppLabel(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String appName = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
            System.out.println("this is package name "+appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Used both for the on-screen version and for the comparison in showOnlineVersion. It returns
     * null when the package is missing, which makes that comparison throw.
     */
    private String getVersionName(String packageName) {
        String versionName=null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            System.out.println("this is package version "+versionName);

        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed uninstall reports isUninstalled to the caller and sends the user-action
        // broadcast.
        if (requestCode == 75 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("isUninstalled", true);
            setResult(RESULT_OK, intent);
            AppHelper.sendUserActionBroadcast(this);
        }
        // Any return from the store, even a cancelled one, refreshes the shown version and re-runs
        // the online check, so an update finished in the store is picked up. The caller is told
        // with isFromUpdate.
        if (requestCode == 76) {
            currentVersionText.setText(getVersionName(packageName));
            checkForUpdate();
            Intent intent = new Intent();
            intent.putExtra("isFromUpdate", true);
            setResult(RESULT_OK, intent);
        }
    }
}
