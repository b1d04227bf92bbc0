/*
 * On each alarm broadcast, scans the installed packages and records the package name and version
 * name of every non-system package, then logs how many there are. When NotificationChecker allows
 * notifications and the stored interval has passed since the stored notification time, it calls
 * isPrivacyPolicyAccepted on the preferences. The fields hold the context and the collected names
 * and versions; onReceive sets the context and resets both lists before the scan.
 */
package softwareupdate.dailyuseapps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import appupdate.data.shared.util.NotificationChecker;

import java.util.ArrayList;
import java.util.List;

import softwareupdate.dailyuseapps.AppPreferences;

public class MyAlarmReceiver extends BroadcastReceiver {
    private Context   context;
      private ArrayList<String> installedNames;
    private ArrayList<String> installedVersions;

    private AppPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("MyAlarmReceiver.onReceive ");
        // collectInstalledApps reads this field, so it must be set before the scan.
        this.context = context;


        prefs = new AppPreferences(context);
        NotificationChecker notificationChecker = new NotificationChecker(this.context);

        // Fresh lists on each alarm keep names from earlier broadcasts from piling up.
        installedNames = new ArrayList<>();
        installedVersions = new ArrayList<>();
        ArrayList<ApplicationInfo> installedApps = this.collectInstalledApps();

        System.out.println("NotificationService size" + installedApps.size());

        if (notificationChecker.canNotify()) {
            long notificationTime = prefs.getNotificationTime();
            // With a stored time of 1,000 ms and an interval of 3,600,000 ms, the branch runs once
            // the clock reaches 3,601,000 ms.
            if ((System.currentTimeMillis() - notificationTime) >= prefs.getTimeKey()) {
                prefs.isPrivacyPolicyAccepted();
            }
        }


    }

    /**
     * A set FLAG_SYSTEM bit marks an app installed on the system image; such packages are left out
     * of the scan.
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private ArrayList<ApplicationInfo> collectInstalledApps() {
        String recentVersionName;
        String appPackageName;
        ArrayList<ApplicationInfo> installedNotificationApps = new ArrayList<>();
        // Flags 0 asks only for basic package info, with no component details.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (!this.isSystemApp(packageInfo)) {
                recentVersionName = packageInfo.versionName;
                appPackageName = packageInfo.packageName;
                this.installedNames.add(appPackageName);
                installedVersions.add(recentVersionName);

                // One new empty ApplicationInfo is added per non-system package, so the returned
                // list's size equals that count. The names and versions are kept in the two fields
                // at matching indexes.
                installedNotificationApps.add(new ApplicationInfo());
            }
        }
        return installedNotificationApps;
    }
}
