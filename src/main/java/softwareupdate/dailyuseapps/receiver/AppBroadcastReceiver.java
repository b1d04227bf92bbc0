/*
 * Keeps the app's stored package lists in step with package changes. When a broadcast for a
 * package arrives as a replacement (EXTRA_REPLACING true) or as a removal, that package is dropped
 * from the update, varies, system and downloading lists held in AppPreferences, and each list is
 * saved back. The lists are loaded fresh from AppPreferences on every broadcast, and the package
 * name comes from the intent data. A broadcast with no extras, or one with another action and no
 * replacing flag, changes nothing.
 */
package softwareupdate.dailyuseapps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import softwareupdate.dailyuseapps.AppPreferences;

public class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * A broadcast with no data string leaves this field unchanged.
     */
    String packageName;
    ArrayList<String> updatePackages;
    ArrayList<String> variesPackages;
    ArrayList<String> systemPackages;
    ArrayList<String> downloadingPackages;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // All four lists are read before any decision is made, even when the broadcast turns out
        // to need no change.
        AppPreferences appPreferences = new AppPreferences(context);
        updatePackages = appPreferences.getUpdateArray();
        variesPackages = appPreferences.getVariesArray();
        systemPackages = appPreferences.getSystemApps();
        downloadingPackages = appPreferences.getDownloadingApps();

        if (intent.getDataString() != null) {
            // Package broadcasts carry data such as "package:com.example.app". The part after the
            // first colon is used as the name, which gives "com.example.app".
            String[] separated = intent.getDataString().split(":");
            packageName = separated[1];
        }
        if (packageName != null) {
            System.out.println("BootReceiver.onReceive " + packageName);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A replacement broadcast carries EXTRA_REPLACING true. This branch takes it
                // whatever the action is, so the removal branch below only handles removals
                // without that flag.
                if ((extras.containsKey(Intent.EXTRA_REPLACING) && extras.getBoolean(Intent.EXTRA_REPLACING))) {
                    try {

                        // The loop only tests whether the name is present and stops at the first
                        // match. remove(Object) then drops the first equal entry, so ["a","b","a"]
                        // with "a" becomes ["b","a"].
                        for (int i = 0; i < updatePackages.size(); i++) {
                            if (updatePackages.get(i).equals(packageName)) {
                                updatePackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult 1");
                            }
                        }
                        // Each list is saved right after its own pass, even when nothing was
                        // removed. A later exception therefore keeps the earlier saves.
                        appPreferences.setUpdateArray(updatePackages);

                        for (int i = 0; i < variesPackages.size(); i++) {
                            if (variesPackages.get(i).equals(packageName)) {
                                variesPackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 1");
                            }
                        }
                        appPreferences.setVariesArray(variesPackages);

                        // System and downloading lists follow the same first-match removal
                        // pattern, without logging.
                        for (int i = 0; i < systemPackages.size(); i++) {
                            if (systemPackages.get(i).equals(packageName)) {
                                systemPackages.remove(packageName);

                                break;
                            }
                        }
                        appPreferences.setSystemApps(systemPackages);

                        for (int i = 0; i < downloadingPackages.size(); i++) {
                            if (downloadingPackages.get(i).equals(packageName)) {
                                downloadingPackages.remove(packageName);
                                break;
                            }
                        }
                        appPreferences.setDownloadingApps(downloadingPackages);


                    } catch (Exception e) {
                        // Any exception stops the remaining passes for this broadcast, and the
                        // lists already saved stay saved.
                        e.printStackTrace();
                    }

                } else if (action != null && action.equals(Intent.ACTION_PACKAGE_REMOVED)) {


                    // A plain removal runs the same four first-match removals and saves as the
                    // replacement branch.
                    try {

                        for (int i = 0; i < updatePackages.size(); i++) {
                            if (updatePackages.get(i).equals(packageName)) {
                                updatePackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult 1");
                            }
                        }
                        appPreferences.setUpdateArray(updatePackages);

                        for (int i = 0; i < variesPackages.size(); i++) {
                            if (variesPackages.get(i).equals(packageName)) {
                                variesPackages.remove(packageName);
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 0");
                                break;
                            } else {
                                System.out.println("DownLoadAppDetails.onActivityResult variesList 1");
                            }
                        }
                        appPreferences.setVariesArray(variesPackages);

                        for (int i = 0; i < systemPackages.size(); i++) {
                            if (systemPackages.get(i).equals(packageName)) {
                                systemPackages.remove(packageName);

                                break;
                            }
                        }
                        appPreferences.setSystemApps(systemPackages);

                        for (int i = 0; i < downloadingPackages.size(); i++) {
                            if (downloadingPackages.get(i).equals(packageName)) {
                                downloadingPackages.remove(packageName);
                                break;
                            }
                        }
                        appPreferences.setDownloadingApps(downloadingPackages);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
