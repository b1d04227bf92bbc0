/*
 * Shows a splash screen and holds it until a banner ad and the full-screen ad cache have both
 * reported, then moves on to TransLaunchFullAdsActivity. On first launch the user must tick the
 * policy box and tap the start layout. That layout appears once both ads report, or after a
 * 10-second timeout. On later launches the dashboard opens by itself when both ads report, or
 * after a 10-second fallback. The adLoaded and fullAdLoaded flags are shared by the banner
 * callbacks and the caching callback, so whichever finishes second takes the action. The screen
 * also schedules a repeating alarm and refreshes AppListManager.
 */
package softwareupdate.dailyuseapps.dashboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.softwareupdate.dailyuseapps.R;

import ads.layout.BannerContainerLayout;
import engine.app.adshandler.AdsHandler;
import engine.app.analytics.AppTracker;
import engine.app.fcm.FcmPreferences;
import engine.app.listener.AdCompletionListener;
import engine.app.listener.BannerAdListener;
import engine.app.utils.AdUtils;

import app.installed.AppListManager;

import softwareupdate.dailyuseapps.AppPreferences;
import softwareupdate.dailyuseapps.new_ui.BaseActivity;
import softwareupdate.dailyuseapps.engine.TransLaunchFullAdsActivity;
import softwareupdate.dailyuseapps.receiver.MyAlarmReceiver;

public class SplashActivityV3 extends BaseActivity implements BannerAdListener {

    private RelativeLayout startLayout;
    /**
     * Guards openDashboard so that, of the several paths that can call it, only the first one
     * launches anything.
     */
    private boolean launched = false;
    private Handler launchHandler;
    /**
     * Turns true 1.5 s after the banner either loads or fails, so it records that the banner
     * reported, not that it succeeded.
     */
    private boolean adLoaded = false;
    /**
     * Set by both the caching success and the caching failure callbacks.
     */
    private boolean fullAdLoaded = false;
    private boolean splashVisible;
    private FcmPreferences conf;
    /**
     * Stays null unless this is a first launch; onDestroy and the ad callbacks check for that.
     */
    private Handler timeoutHandler = null;
    private CheckBox policyCheckBox;


    /**
     * Posted only for returning users, as a 10-second fallback in case the ads never report.
     */
    private Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            openDashboard();
        }
    };

    // Reveals the start button once the loading timeout has passed
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("SplashActivity.openDashboardThroughBannerLoaded 005 over 10sec");
            // On first launch this holds whatever the ad state is, so the timeout always reveals
            // the start layout while the first-launch flag is set.
            if (conf.isFirstLaunch() || !fullAdLoaded || !adLoaded) {
                splashVisible = true;
                startLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Forwards the notification click extras only when both click_type and click_value are
     * present; packageName may still be null. Any exception falls back to a plain launch tagged
     * "Launch".
     */
    private void launchActivity(Class<?> targetClass) {
        Intent startIntent = getIntent();
        String clickType = startIntent.getStringExtra("click_type");
        String clickValue = startIntent.getStringExtra("click_value");
        String packageName = startIntent.getStringExtra("PackageName");
        System.out.println("meenu 123 SplashActivityV3.appLaunch " + clickType + " " + clickValue + " " + packageName);
        try {
            if (clickType != null && clickValue != null) {
                launchWithClick(targetClass, clickType, clickValue, packageName);
            } else {
                Intent intent = new Intent(this, targetClass);
                startActivity(intent.putExtra("full_ads_type", "Launch"));
            }
        } catch (Exception e) {
            Intent intent = new Intent(this, targetClass);
            startActivity(intent.putExtra("full_ads_type", "Launch"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_firebase);

        // When the app's task already exists, an extra splash closes here before it caches ads,
        // sets the alarm or starts any timers.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        AppTracker.logEvent(this, "SPLASH");

        launched = false;
        policyCheckBox = findViewById(R.id.policy_checkbox);
        // Both outcomes lead to onFullAdsCached, so a failed cache never blocks the splash; it
        // only counts as reported.
        AdsHandler.getInstance().cacheFullAds(this, new AdCompletionListener() {
            @Override
            public void onCachingSuccess() {
                System.out.println("SplashActivity.openDashboardThroughBannerLoaded 001 fulladscaching success");
                onFullAdsCached();
            }

            @Override
            public void onCachingFailed() {
                System.out.println("SplashActivity.openDashboardThroughBannerLoaded 002 fulladscaching fail");
                onFullAdsCached();
            }
        });

        conf = new FcmPreferences(this);
        // The boolean first-launch state is rebuilt from the string flag on each start. Only a tap
        // on start sets the string to "false".
        if (conf.getFirstLaunchFlag().equals("true")) {
            conf.setFirstLaunch(true);
        }

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);
        startLayout = findViewById(R.id.layoutStart);
        AppPreferences appPreferences = new AppPreferences(this);
        // The tap does something only when the box is ticked and this is a first launch. For
        // returning users the layout is hidden, so it cannot be tapped.
        startLayout.setOnClickListener(v -> {
            if (policyCheckBox.isChecked()) {
                if (conf.isFirstLaunch()) {
                    AppTracker.logEvent(SplashActivityV3.this, "SPLASH_LETS_START");
                    openDashboard();
                    // Both flags are cleared so the next start takes the automatic path; clearing
                    // only the boolean would be undone by onCreate.
                    conf.setFirstLaunch(false);
                    conf.setFirstLaunchFlag("false");
                }
            } else {
                Toast.makeText(SplashActivityV3.this, "Please accept the terms of use", Toast.LENGTH_LONG).show();
            }
        });

        // Returning user: show the animated logo, hide the start controls and arm the fallback
        // launch.
        if (!conf.isFirstLaunch()) {
            findViewById(R.id.imageView).setVisibility(View.GONE);
            ImageView logo = findViewById(R.id.Logo);
            logo.setVisibility(View.VISIBLE);
            logo.setAnimation(myFadeInAnimation);
            startLayout.setVisibility(View.GONE);
            policyCheckBox.setVisibility(View.GONE);

            launchHandler = new Handler();
            launchHandler.postDelayed(launchRunnable, 10000);
        }

        LinearLayout tncLayout = findViewById(R.id.layout_tncs);
        new AdUtils().setupTermsLayout(this, tncLayout, conf.isFirstLaunch());

        LinearLayout bannerLayout = findViewById(R.id.adsbanner);
        // Passing this as the listener routes the banner outcome to onBannerLoaded or
        // onBannerFailed, which start checkAdsAfterDelay.
        BannerContainerLayout bannerContainer = new BannerContainerLayout(this, this);
        bannerContainer.addView(AdsHandler.getInstance().getBannerView(this, this));

        bannerLayout.removeAllViews();
        bannerLayout.addView(bannerContainer);

        // Runs on every start, but setAlarm schedules only when no matching alarm exists.
        setAlarm();
        AppListManager.INSTANCE.refresh(this);
        // Only first launches get the start-button timeout; returning users rely on
        // launchRunnable.
        if (conf.isFirstLaunch()) {
            startTimeout();
        }
    }

    private void startTimeout() {
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutRunnable, 10000);

    }

    private void openDashboard() {
        System.out.println("1241 app launch logs " + launched);
        // A splash the user has left with back opens nothing when a late ad outcome arrives.
        if (!launched && !isFinishing()) {
            // The flag is set before the launch, so if a timer and an ad callback both arrive,
            // only one activity opens.
            launched = true;
            launchActivity(TransLaunchFullAdsActivity.class);
            // Finishing keeps the splash out of the back stack and triggers onDestroy, which
            // cancels any pending runnables.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending runnables stops them from touching views or launching after the
        // activity is gone.
        if (launchHandler != null) launchHandler.removeCallbacks(launchRunnable);
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    private void launchWithClick(Class<?> target, String clickType, String clickValue, String packageName) {
        // Forwards the click extras unchanged; packageName may be null.
        Intent intent = new Intent(this, target)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra("PackageName", packageName);

        startActivity(intent.putExtra("full_ads_type", "Launch"));
    }

    @Override
    public void onBannerLoaded() {
        System.out.println("SplashActivity.openDashboardThroughBannerLoaded 004 success");
        checkAdsAfterDelay();
    }

    @Override
    public void onBannerFailed() {
        System.out.println("SplashActivity.openDashboardThroughBannerLoaded 003 banner fail");
        checkAdsAfterDelay();
    }

    /**
     * After 1.5 s this marks the banner as reported. If the full ads have already reported, a
     * first launch shows start and cancels the timeout, while a returning user gets the dashboard
     * and the fallback is cancelled. Otherwise onFullAdsCached finishes the job later. For
     * example, if the banner reports at 2 s and the cache at 5 s, adLoaded turns true at 3.5 s and
     * does nothing yet, and the dashboard opens at 5 s.
     */
    private void checkAdsAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                if (conf.isFirstLaunch()) {
                    if (fullAdLoaded) {
                        startLayout.setVisibility(View.VISIBLE);
                        try {
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacks(timeoutRunnable);
                            }
                        } catch (Exception e) {
                            System.out.println("exception splash 1 " + e);
                        }
                    }
                }
                if (!conf.isFirstLaunch()) {
                    if (fullAdLoaded) {
                        openDashboard();
                        try {
                            if (launchHandler != null) {
                                launchHandler.removeCallbacks(launchRunnable);
                            }
                        } catch (Exception e) {
                            System.out.println("exception splash 1 " + e);
                        }
                    }
                }
            }
        }, 1500 /*time delay in milliseconds*/);
    }

    /**
     * Mirrors checkAdsAfterDelay from the cache side, and acts at once because the cache callback
     * carries no delay.
     */
    private void onFullAdsCached() {
        fullAdLoaded = true;
        if (conf.isFirstLaunch()) {
            if (adLoaded) {
                startLayout.setVisibility(View.VISIBLE);
                try {
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }
                } catch (Exception e) {
                    System.out.println("exception splash 1 " + e);
                }
            }
        }
        if (!conf.isFirstLaunch()) {
            // For returning users, the dashboard opens only once the banner has also reported.
            // Without that, the 10-second fallback covers it.
            if (adLoaded) {

                try {
                    openDashboardOnFail();
                } catch (Exception e) {
                    System.out.println("exception splash 1 " + e);
                }
            }
        }
    }

    /**
     * Opens the dashboard and then cancels the 10-second fallback; it is called after both ads
     * have reported.
     */
    private void openDashboardOnFail() {
        System.out.println("SplashActivity.openDashboardThroughBannerLoaded 002");
        openDashboard();
        try {
            if (launchHandler != null) {
                launchHandler.removeCallbacks(launchRunnable);
            }
        } catch (Exception e) {
            System.out.println("exception splash 1 " + e);
        }
    }

    private void setAlarm() {
        // FLAG_NO_CREATE gives null when no broadcast PendingIntent with request code 0 for
        // MyAlarmReceiver exists, so an alarm already scheduled is not set again.
        boolean alarmUp = (PendingIntent.getBroadcast(SplashActivityV3.this, 0,
                new Intent(SplashActivityV3.this, MyAlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);

        System.out.println("SplashActivityV3.setAlarm " + alarmUp);

        if (!alarmUp) {
            Context context = SplashActivityV3.this;

            Intent intent = new Intent(context, MyAlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(SplashActivityV3.this, 0, intent, 0);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.RTC does not wake the device, so a run that falls due while the device
            // sleeps waits until it is next awake.
            if (alarmManager != null) {
                // first run and repeat interval: 6 hours
                alarmManager.setRepeating(
                        AlarmManager.RTC, System.currentTimeMillis() + 21600000L,
                        21600000L, pendingIntent);
            }
        }

    }
}
