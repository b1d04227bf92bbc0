/*
 * Shows a full-screen ad at app launch and then opens MainActivityV2, passing on any click_type,
 * click_value and PackageName extras it received. onCreate reads full_ads_type from the intent. If
 * ads cannot be shown, or the user presses back, finishWithLaunch opens the main screen only when
 * that type is "Launch" and then closes this activity. Otherwise the ad callback closes the
 * activity and opens the target.
 */
package softwareupdate.dailyuseapps.engine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.softwareupdate.dailyuseapps.R;

import engine.app.adshandler.AdsHandler;
import engine.app.utils.AdUtils;

import softwareupdate.dailyuseapps.new_ui.BaseActivity;
import softwareupdate.dailyuseapps.dashboard.MainActivityV2;

public class TransLaunchFullAdsActivity extends BaseActivity {

    private ProgressBar progressBar;
    private String fullAdsType;
    private EngineManager adsManager;

    /**
     * Any type other than "Launch" (case ignored), including null, closes the screen without
     * opening anything.
     */
    private void finishWithLaunch() {
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            launchTarget( MainActivityV2.class);
        }

        finish();
    }

    private void startActivityWithExtras(Class<?> targetClass, String clickType, String clickValue, String packageName) {
        Intent appIntent = new Intent(this, targetClass);
        appIntent.putExtra("click_type", clickType);
        appIntent.putExtra("click_value", clickValue);
        appIntent.putExtra("PackageName", packageName);
        startActivity(appIntent);
    }

    /**
     * Forwards the three extras only when both click_type and click_value are present; PackageName
     * may be null. Any exception falls back to a plain intent with no extras.
     */
    private void launchTarget( Class<?> targetClass) {
        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        String packageName = intent.getStringExtra("PackageName");

        try {
            if (clickType != null && clickValue != null) {
                startActivityWithExtras(targetClass, clickType, clickValue, packageName);
            } else {
                startActivity(new Intent(this, targetClass));
            }
        } catch (Exception e) {
            startActivity(new Intent(this, targetClass));
        }
    }

    @Override
    public void onBackPressed() {
        finishWithLaunch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_full_ads_activity);

        adsManager = EngineManager.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            fullAdsType = intent.getStringExtra("full_ads_type");
        }

        progressBar = findViewById(R.id.progress_bar);
        // When ads may not be shown, the activity skips the ad and moves on at once. The return
        // keeps the ad request below from running.
        if (!AdUtils.canShowAds(this)) {
            finishWithLaunch();
             return;
        }
        // For any other type no ad is requested, and the activity stays open until back is
        // pressed.
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            // The ad callback finishes this activity and then starts the main screen, with the
            // same extras handling as the back-press path.
            AdsHandler.getInstance().showFullAds(TransLaunchFullAdsActivity.this, () -> {
                TransLaunchFullAdsActivity.this.finish();
                launchTarget( MainActivityV2.class);
            });

        }

    }

    @Override
    protected void onDestroy() {
         super.onDestroy();
    }


}
