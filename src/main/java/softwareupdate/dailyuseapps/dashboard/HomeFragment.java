/*
 * Runs a dashboard screen that shows counts of downloaded and system apps, the icons of the first
 * five apps, a count of further pending apps, an update-interval selector, a privacy-policy link
 * and a native ad slot. onCreateView binds the views, wires the cards, refreshes the counts and
 * starts the ad chain, and onResume refreshes the counts again and restores the saved interval
 * choice. The app lists are observed only after the privacy policy has been accepted. Until then,
 * each card click opens the policy dialog with a destination id of 1, 2 or 3, and onAllow routes
 * that id to the same openers the cards use. For ads, loadAds resets an IndexHolder to 0, and
 * loadSuggestedAd tries AdRegistry.suggestedAdProviders in order, moving one index forward on each
 * failure until the list runs out.
 */
package softwareupdate.dailyuseapps.dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;
import com.softwareupdate.dailyuseapps.R;

import app.installed.AppListManager;

import engine.app.adshandler.AdsHandler;
import engine.app.ads.AdErrorType;
import engine.app.ads.IndexHolder;
import engine.app.analytics.AppTracker;
import engine.app.config.model.AdConfig;
import engine.app.config.data.AdRegistry;
import engine.app.fcm.FcmPreferences;
import engine.app.listener.AdLoadListener;
import engine.app.utils.AdUtils;
import engine.app.loaders.AppNextAdLoader;
import engine.app.loaders.InhouseAdLoader;
import engine.app.loaders.InhouseAdViewer;
import engine.app.loaders.NativeAdLoader;

import java.util.ArrayList;

import softwareupdate.dailyuseapps.AppHelper;
import softwareupdate.dailyuseapps.AppPreferences;
import softwareupdate.dailyuseapps.UpdateForDownLoadedApp;

/**
 * Serves as its own AdLoadListener for most ad providers and as the callback for the privacy
 * dialog that the cards open.
 */
public class HomeFragment extends Fragment implements AdLoadListener, AppHelper.PrivacyDialogCallback {
    private CardView updateCard, downloadCard, systemCard;
    private ProgressDialog progressDialog;
    /**
     * Starts false, so the first tap on the daily row hides the radio group and shows the down
     * arrow, and the next tap shows the group again.
     */
    private boolean expanded = false;

    private LinearLayout adsLayout,imageLayout;
    private RelativeLayout dailyTextLayout;

    /**
     * These hold the last values parsed from preferences; a value that fails to parse leaves the
     * earlier number in place, which feeds the next sizeTotal.
     */
    int sizeFixed, sizeTentative, sizeTotal;
    private TextView downloadCountText, systemCountText;
    private TextView updateCountText, pendingSizeText;
    private RadioGroup radioGroup;
    private String dailyLabel;

    private RadioButton radioButtonDaily, radioButtonTwoDays, radioButtonFiveDays, radioButtonFifteenDays,radioButtonMonthly;
    /**
     * Set only by setupRadioButtons when the preference says a choice was made; values 0 to 4 map
     * to the five interval buttons, in the order daily, two, five, fifteen days and monthly.
     */
    private int radioChoice;
    private TextView dailyText;
    private ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, dailyArrow;
    private TextView privacyPolicyText;
    private AppPreferences appPreferences;
    private FcmPreferences fcmPreferences;

    private ArrayList<String> updateList;
    private ArrayList<String> systemList;
    /**
     * Rebuilt from the update and varies preference arrays on every refresh.
     */
    private ArrayList<String> combinedList;

    private AppnextDesignedNativeAdView appnextAdView;
    /**
     * Holds the provider index for the ad chain started by loadAds; the fragment's own ad
     * callbacks read and advance it.
     */
    private IndexHolder adsState;


    /**
     * Tries the provider at the holder's index; an index at or past the end of the provider list
     * ends the chain silently. Example: with three providers, a third failure raises the index to
     * 3 and the next call returns at once.
     */
    private void loadSuggestedAd(final Activity activity, final IndexHolder indexHolder) {
        int index = indexHolder.getIndex();
        if (index >= (AdRegistry.suggestedAdProviders.size()))
            return;
        AdConfig adConfig = AdRegistry.suggestedAdProviders.get(index);
        Log.d("AdsHelper ", "NewEngine getSuggestedAds " + index + " " + adConfig.providerName + " " + adConfig.adId);

        // A provider name that matches no case falls through to the default branch, which loads
        // AdRegistry.defaultNativeId.
        switch (adConfig.providerName) {
            case "Suggested_Banner_Ads":
                // The suggested-banner view is inflated before the load starts so that the success
                // callback can add this same view to the ad slot.
                appnextAdView = (AppnextDesignedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_appnext_suggested_app, null, false);
                InhouseAdLoader.getInstance(getContext()).loadSuggestedBanner(appnextAdView, adConfig.adId, new AdLoadListener() {
                    @Override
                    public void onAdFailed(AdErrorType ad, String message) {
                        // This branch advances the holder passed in rather than adsState, so its
                        // retries follow whichever holder the caller supplied.
                        indexHolder.setIndex(indexHolder.getIndex() + 1);
                        loadSuggestedAd(activity, indexHolder);
                    }

                    @Override
                    public void onAdLoaded(View adView) {
                        // Clearing the slot first removes the progress loader that loadAds put
                        // there, so only one view occupies the slot.
                        adsLayout.removeAllViews();
                        adsLayout.addView(appnextAdView);
                    }
                });
                break;
            // These branches report back through this fragment's onAdFailed and onAdLoaded. Those
            // methods advance the adsState field, which is the holder passed in only when the
            // chain was started by loadAds.
            case "Admob_Native_Medium":
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, adConfig.adId,false, this);
                break;

            case "Inhouse_Medium":
                new InhouseAdViewer().showNativeMedium(activity, "native_medium", this);
                break;

            case "Applovin_Native_Medium":
                AppNextAdLoader.getInstance(activity).loadNativeMedium(activity, this);
                break;

            case "AppNext_Native_Medium":
                InhouseAdLoader.getInstance(activity).loadNativeMedium(activity, adConfig.adId, this);
                break;

            default:
                NativeAdLoader.getInstance(activity).loadNativeAd(activity, AdRegistry.defaultNativeId, false,this);
                break;
        }
    }

    @Override
    public void onAdFailed(AdErrorType ad, String message) {
        // Moves the shared chain to the next provider and retries with the current activity.
        adsState.setIndex(adsState.getIndex() + 1);
        loadSuggestedAd(getActivity(), adsState);
    }


    @Override
    public void onAdLoaded(View adView) {
        // Replaces whatever the slot holds, including the progress loader, with the loaded ad
        // view.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
    }


    /**
     * Steps run in this order: preferences and lists are created before refreshStatus uses them,
     * and adsLayout is looked up before loadAds adds the progress loader to it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        setHasOptionsMenu(true);
        AppTracker.logEvent(getContext(),"Dashboard_home");


        appPreferences = new AppPreferences(getActivity());
        fcmPreferences = new FcmPreferences(getActivity());

        combinedList = new ArrayList<>();
        updateList = new ArrayList<>();
        systemList = new ArrayList<>();

        progressDialog = new ProgressDialog(getActivity());

        bindViews(view);
        setupCardClicks();
        refreshStatus();


        adsLayout = view.findViewById(R.id.ads_layout);

        dailyTextLayout = view.findViewById(R.id.daily_text_layout);
        radioGroup = view.findViewById(R.id.dashRadioGroup);

        // Ads are requested only while the fragment is attached, because loadAds needs an Activity
        // for inflation and for the provider loaders.
        if (getActivity() != null) {

            loadAds(getActivity());
        }

        setupDailyToggle();
        setupPrivacyLink();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up changes made while other screens were shown, such as an
        // acceptance given from the card dialog.
        refreshStatus();
        setupRadioButtons();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-checks the button that matches the stored choice; any value outside 0 to 4 leaves all
        // buttons unchanged.
        if (radioChoice == 0) {
            radioButtonDaily.setChecked(true);
        } else if (radioChoice == 1) {
            radioButtonTwoDays.setChecked(true);
        } else if (radioChoice == 2) {
            radioButtonFiveDays.setChecked(true);
        } else if (radioChoice == 3) {
            radioButtonFifteenDays.setChecked(true);
        } else if (radioChoice == 4) {
            radioButtonMonthly.setChecked(true);
        }
        System.out.println("ActivitySetting here is charsequence onStop " + radioButtonTwoDays.getText());

    }

    // init view
    private void bindViews(View view) {
        imageLayout = view.findViewById(R.id.imageLayout);
        updateCard = view.findViewById(R.id.cv_update);
        downloadCard = view.findViewById(R.id.cv_download);
        systemCard = view.findViewById(R.id.cv_system);

        downloadCountText = view.findViewById(R.id.download_text2);
        systemCountText = view.findViewById(R.id.system_text2);
        updateCountText = view.findViewById(R.id.update_text2);
        pendingSizeText = view.findViewById(R.id.tv);

        privacyPolicyText = view.findViewById(R.id.dashPrivacyPolicy);

        appIcon1 = view.findViewById(R.id.image1);
        appIcon2 = view.findViewById(R.id.image2);
        appIcon3 = view.findViewById(R.id.image3);
        appIcon4 = view.findViewById(R.id.image4);
        appIcon5 = view.findViewById(R.id.image5);

        dailyArrow = view.findViewById(R.id.dailyImageArrow);
        dailyText = view.findViewById(R.id.daily_text);

        radioButtonDaily = view.findViewById(R.id.dashradioButton1);
        radioButtonTwoDays = view.findViewById(R.id.dashradioButton);
        radioButtonFiveDays = view.findViewById(R.id.dashradioButton2);
        radioButtonFifteenDays = view.findViewById(R.id.dashradioButton3);
        radioButtonMonthly = view.findViewById(R.id.dashradioButton4);
    }


    // refresh counts

    private void refreshStatus() {
        // Without acceptance no list is observed at all, and the update count text is shown in
        // place of the icon row.
        if (appPreferences.isPrivacyPolicyAccepted()) {


            try {
                // Each refresh replaces this view's earlier observer instead of adding another.
                AppListManager.INSTANCE.getDownloadedAppsLive().removeObservers(getViewLifecycleOwner());
                AppListManager.INSTANCE
                        .getDownloadedAppsLive()
                        .observe(getViewLifecycleOwner(), list -> {
                            // Only a non-empty list updates the count and closes the loading
                            // dialog; an empty list leaves the earlier text and the dialog as they
                            // were.
                            if (list.size() > 0) {
                                progressDialog.dismiss();
                                int sizeDownloadedApps = list.size();
                                Log.d("sudate", "install size " + sizeDownloadedApps);
                                downloadCountText.setText(sizeDownloadedApps + " " + getResources().getString(R.string.main_more_app2));
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("11 sudate " + e);
            }

            try {
                // Same replace-then-observe pattern as the downloaded list, applied to the system
                // apps.
                AppListManager.INSTANCE.getSystemAppsLive().removeObservers(getViewLifecycleOwner());
                AppListManager.INSTANCE
                        .getSystemAppsLive()
                        .observe(getViewLifecycleOwner(), list -> {
                            if (list.size() > 0) {

                                int size = list.size();

                                Log.d("sudate", "install size " + size);

                                systemCountText.setText( size + " " + getResources().getString(R.string.main_more_app2));

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("11 sudate " + e);
            }


                // get update/varies count
                updateList = appPreferences.getUpdateArray();
                systemList = appPreferences.getVariesArray();
                // The combined list is cleared before both arrays are added, so repeated refreshes
                // do not let it grow.
                combinedList.clear();
                combinedList.addAll(updateList);
                combinedList.addAll(systemList);
                updateCountText.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);

                // get update app list and show first 5 icons
                try {
                    // The spinner opens before observation starts and closes only when the
                    // all-apps list or the downloaded list delivers a non-empty list.
                    showLoadingDialog();
                    AppListManager.INSTANCE.getAllAppsLive().removeObservers(getViewLifecycleOwner());
                    AppListManager.INSTANCE.getAllAppsLive().observe(getViewLifecycleOwner(), list -> {

                        if (list.size() > 0) {
                            progressDialog.dismiss();

                            // Each further icon is set only when the list has that many entries,
                            // so a list of three fills icons one to three and leaves four and five
                            // untouched.
                            appIcon1.setImageDrawable(list.get(0).getIcon());
                            if (list.size() > 1) appIcon2.setImageDrawable(list.get(1).getIcon());
                            if (list.size() > 2) appIcon3.setImageDrawable(list.get(2).getIcon());
                            if (list.size() > 3) appIcon4.setImageDrawable(list.get(3).getIcon());
                            if (list.size() > 4) appIcon5.setImageDrawable(list.get(4).getIcon());

                            // The fixed and tentative sizes are stored as strings; each is parsed
                            // only when present, and a parse error just logs and keeps the earlier
                            // number.
                            if (appPreferences.getFixedUpdateSize() != null) {
                                System.out.println("PendingSize " + appPreferences.getFixedUpdateSize());

                                try {
                                    sizeFixed = Integer.parseInt(appPreferences.getFixedUpdateSize());
                                    System.out.println("sizeFixed " + sizeFixed);
                                } catch (NumberFormatException e) {
                                    System.out.println("sizeFixed " + e);
                                }
                            }

                            if (appPreferences.getTentativeUpdateSize() != null) {
                                try {
                                    sizeTentative = Integer.parseInt(appPreferences.getTentativeUpdateSize());
                                    System.out.println("sizeTentative " + sizeTentative);
                                } catch (NumberFormatException e) {
                                    System.out.println("sizeTentative " + e);
                                }
                            }

                            if (appPreferences.getFixedUpdateSize() == null && appPreferences.getTentativeUpdateSize() == null) {
                                pendingSizeText.setVisibility(View.GONE);
                            }

                            // This hides the label when both stored strings are empty, but the
                            // sizeTotal check below sets the visibility again, so that check and
                            // the list-size check decide the final state.
                            if (appPreferences.getFixedUpdateSize() != null && appPreferences.getTentativeUpdateSize() != null
                                    && appPreferences.getFixedUpdateSize().isEmpty() && appPreferences.getTentativeUpdateSize().isEmpty()) {
                                pendingSizeText.setVisibility(View.GONE);
                            }

                            // Five is subtracted from the combined count. Example: a fixed value
                            // of 8 and a tentative value of 4 give 12 − 5 = 7, and the label reads
                            // " + 7 more".
                            sizeTotal = (sizeFixed + sizeTentative) - 5;

                            // A negative total hides the label. Example: 2 and 1 give −2, which is
                            // hidden.
                            if (sizeTotal < 0) {
                                pendingSizeText.setVisibility(View.GONE);
                            } else {
                                pendingSizeText.setVisibility(View.VISIBLE);
                            }

                            System.out.println("sizeTotalPendingApps " + sizeTotal);

                            // The count text is written only when more than five apps exist; with
                            // five or fewer, the label is hidden whatever the total is.
                            if (list.size() > 5)
                                pendingSizeText.setText(" + " + sizeTotal + " " + getResources().getString(R.string.more));
                            else
                                pendingSizeText.setVisibility(View.GONE);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println(" check logs 01 " + combinedList.size());
        } else {
            // privacy policy not accepted
            updateCountText.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);

        }
    }


    // handle card clicks with privacy policy accept

    private void setupCardClicks() {
        // Each card passes its own destination id (1 pending, 2 downloaded, 3 system) to the
        // dialog, and onAllow uses that id to resume the intended navigation.
        updateCard.setOnClickListener(v -> {
            if (!appPreferences.isPrivacyPolicyAccepted()) {
                AppHelper.showPrivacyPolicyDialog(getActivity(), fcmPreferences, appPreferences, 1, "",this);
            } else {
                openPendingUpdates();
            }
        });

        downloadCard.setOnClickListener(v -> {
            if (!appPreferences.isPrivacyPolicyAccepted()) {
                AppHelper.showPrivacyPolicyDialog(getActivity(), fcmPreferences, appPreferences, 2, "", this);
            } else {
                openDownloadedApps();
            }
        });

        systemCard.setOnClickListener(v -> {
            if (!appPreferences.isPrivacyPolicyAccepted()) {
                AppHelper.showPrivacyPolicyDialog(getActivity(), fcmPreferences, appPreferences, 3, "", this);
            } else {
                openSystemApps();
            }
        });
    }

    @Override
    public void onDeny() {

    }

    @Override
    public void onAllow(int destId, String eventName) {
        // These ids must stay in step with the values that setupCardClicks passes; an unknown id
        // opens nothing.
        if (destId == 1) {
            openPendingUpdates();
        } else if (destId == 2) {
            openDownloadedApps();
        } else if (destId == 3) {
            openSystemApps();
        }
    }


    // open app lists with tracking

    private void openPendingUpdates() {
        AppTracker.logEvent(getContext(), "DB_Pending_Updates");
       // Turning the ads flag off here is delayed by 300 ms on a Handler, while the other two
       // openers turn it off at once after starting their screens.
       new Handler().postDelayed(() -> AdsHandler.getInstance().setAdsFlag(getActivity(), false), 300);
        if (isNetworkAvailable()) {
            Intent pendingIntent = new Intent(requireActivity(), UpdateForDownLoadedApp.class);
            pendingIntent.putExtra("_data", "Update_Found");
            // Both list screens are the same activity, chosen by the "_data" extra; pending
            // updates and downloaded apps are opened with request code 73.
            startActivityForResult(pendingIntent, 73);
        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
        }
    }

    private void openDownloadedApps() {
        AppTracker.logEvent(getContext(), "DB_Downloaded_Apps");

        if (isNetworkAvailable()) {
            Intent downloadedIntent = new Intent(getActivity(), UpdateForDownLoadedApp.class);
            downloadedIntent.putExtra("_data", "Downloaded_Apps");
            startActivityForResult(downloadedIntent, 73);
        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
        }
        AdsHandler.getInstance().setAdsFlag(getActivity(), false);
    }

    private void openSystemApps() {
        AppTracker.logEvent(getContext(), "DB_System_Apps");

        if (isNetworkAvailable()) {
            Intent systemAppsIntent = new Intent(getActivity(), UpdateForDownLoadedApp.class);
            systemAppsIntent.putExtra("_data", "System_Apps");
            // System apps open with startActivity, so no result comes back to this fragment for
            // this screen.
            startActivity(systemAppsIntent);
        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
        }
        AdsHandler.getInstance().setAdsFlag(getActivity(), false);
    }


    // daily dropdown toggle

    private void setupDailyToggle() {
        dailyTextLayout.setOnClickListener(v -> {
            if (expanded) {
                expanded = false;
                radioGroup.setVisibility(View.VISIBLE);
                dailyArrow.setImageDrawable(getResources().getDrawable(R.drawable.daily_arrow_up));
            } else {
                expanded = true;
                radioGroup.setVisibility(View.GONE);
                dailyArrow.setImageDrawable(getResources().getDrawable(R.drawable.daily_arrow_down));
            }
        });
    }

    // radio details

    private void setupRadioButtons() {

        // The saved choice and label are restored only when the preference reports that a choice
        // was made; otherwise the layout's default checked state stays.
        if(appPreferences.isChecked()){
        radioChoice = appPreferences.getSelectedKey();
        dailyLabel = appPreferences.getDropdownText();
        System.out.println("ActivitySetting here is RadioButton "+radioChoice);

            if (radioChoice == 0) {
                radioButtonDaily.setChecked(true);
                dailyText.setText(dailyLabel);

            } else if (radioChoice == 1) {
                radioButtonTwoDays.setChecked(true);
                dailyText.setText(dailyLabel);
            } else if (radioChoice == 2) {
                radioButtonFiveDays.setChecked(true);
                dailyText.setText(dailyLabel);
            } else if (radioChoice == 3) {
                radioButtonFifteenDays.setChecked(true);
                dailyText.setText(dailyLabel);
            } else if (radioChoice == 4) {
                radioButtonMonthly.setChecked(true);
                dailyText.setText(dailyLabel);
            }
        }

        // Each button stores its index, its label and its interval in milliseconds, so
        // setupRadioButtons and onStop can restore the choice later and the interval can be read
        // elsewhere.
        radioButtonDaily.setOnClickListener(v -> {
            appPreferences.setSelectedKey(0);

            appPreferences.setDropdownText(getResources().getString(R.string.daily));
            dailyText.setText(appPreferences.getDropdownText());
            // 86,400,000 ms is 24 × 60 × 60 × 1000, one day.
            appPreferences.setTimeKey(86400000L);
            AppTracker.logEvent(getContext(), "RADIO_DAILY ");
        });

        radioButtonTwoDays.setOnClickListener(v -> {
            appPreferences.setSelectedKey(1);
            appPreferences.setDropdownText( getResources().getString(R.string.threeDays));
            dailyText.setText(appPreferences.getDropdownText());
            // 172,800,000 ms is two days.
            appPreferences.setTimeKey(172800000L);
            AppTracker.logEvent(getContext(), "RADIO_2_DAYS");
        });

        radioButtonFiveDays.setOnClickListener(v -> {
            appPreferences.setSelectedKey(2);
            appPreferences.setDropdownText( getResources().getString(R.string.sevenDays));
            dailyText.setText(appPreferences.getDropdownText());
            // 432,000,000 ms is five days.
            appPreferences.setTimeKey(432000000L);
            AppTracker.logEvent(getContext(), "RADIO_5_DAYS ");
        });

        radioButtonFifteenDays.setOnClickListener(v -> {
            appPreferences.setSelectedKey(3);
            appPreferences.setDropdownText(getResources().getString(R.string.fifteenDays));
            dailyText.setText(appPreferences.getDropdownText());
            // 1,296,000,000 ms is fifteen days.
            appPreferences.setTimeKey(1296000000L);
            AppTracker.logEvent(getContext(), "RADIO_15_DAYS");
        });

        radioButtonMonthly.setOnClickListener(v -> {
            appPreferences.setSelectedKey(4);
            appPreferences.setDropdownText(getResources().getString(R.string.monthly));
            dailyText.setText(appPreferences.getDropdownText());
            // 2,592,000,000 ms is thirty days; this value is above the int maximum, so the long
            // literal is required.
            appPreferences.setTimeKey(2592000000L);
            AppTracker.logEvent(getContext(), "RADIO_MONTHLY");
        });

    }


    // small helpers: loading dialog

    private void showLoadingDialog() {
        // The same dialog instance is reused by every refresh, so each call only resets its style
        // and message before showing it.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait.");
        progressDialog.show();
    }


    // privacy policy: set underline and click

    private void setupPrivacyLink() {
        // OR-ing the underline flag into the current flags keeps any paint flags the layout
        // already set.
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.setOnClickListener(view -> {
            AppTracker.logEvent(requireContext(),"Policy_App ");
            AdsHandler.getInstance().openPrivacyPolicy(requireContext());
        });
    }


    /* load ads for home screen
    single method to check ad availability and initialize loading call*/

    public void loadAds(Activity activity) {
        // Two gates come before any provider is tried: ads must be allowed, and the launch count
        // must have reached the nativeMediumStart threshold. Example: a threshold of "3" with two
        // launches returns without showing a loader.
        if (!AdUtils.canShowAds(activity))
            return;

        if (AdUtils.getLaunchCount(activity) < AdUtils.toInt(AdRegistry.nativeMediumStart))
            return;

        // A progress loader fills the slot until an ad loads; if every provider fails, the loader
        // stays because nothing removes it.
        FrameLayout progressLayoutHome = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
        LinearLayout loaderHome = progressLayoutHome.findViewById(R.id.ll_progress_layout);
        loaderHome.setGravity(Gravity.CENTER);
        adsLayout.addView(progressLayoutHome);

        // A fresh holder at index 0 restarts the chain from the first provider each time loadAds
        // runs.
        adsState = new IndexHolder();
        adsState.setIndex(0);

        loadSuggestedAd(activity, adsState);
    }


    /* check internet connection*/

    private boolean isNetworkAvailable() {
        // Requires an attached activity to reach the system connectivity service.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here, so the caller shows the connection toast.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
