/*
 * Drives the app-details screen, DownLoadAppDetails, under Robolectric, with installed apps and
 * store versions prepared by Phone.scanSomeApps. Each case opens the screen for one package
 * through the "PackageName" extra and waits for the loaded details. It then checks the version
 * status, the update and uninstall round trips through startActivityForResult, the permissions
 * bottom sheet, removal broadcasts and the launch button. Expected values such as notes at 1.0
 * with 2.0 offered come from that fixture.
 */
package softwareupdate.dailyuseapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.softwareupdate.dailyuseapps.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class DownLoadAppDetailsTest {
    @Rule
    public final TestRule phone = Phone.rule();


    @Before
    public void setUp() throws Exception {
        Phone.scanSomeApps();
    }

    /**
     * The details are filled in after start, and the update button turns visible only then, so
     * waiting on it makes the text checks see loaded values rather than layout defaults.
     */
    private DownLoadAppDetails open(String packageName) {
        DownLoadAppDetails details = Phone.start(DownLoadAppDetails.class,
                new Intent(Phone.context(), DownLoadAppDetails.class).putExtra("PackageName", packageName));
        Button update = details.findViewById(R.id.updateLunchButton);
        Phone.waitFor(() -> update.getVisibility() == android.view.View.VISIBLE);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionOffersTheUpdateThroughTheStore() {
        DownLoadAppDetails details = open("com.example.notes");
        assertEquals("notes", text(details, R.id.appName));
        assertEquals("1.0", text(details, R.id.appCurrentVersion));
        // The package size is shown with a grouping separator and a byte unit, as "1,000 B".
        assertEquals("1,000 B", text(details, R.id.apksize));
        assertEquals("2.0", text(details, R.id.textStatus));
        assertEquals("Update", text(details, R.id.updateLunchButton));

        // Update opens the store page under request code 76, and a RESULT_OK coming back is passed
        // on in the screen's own result as isFromUpdate.
        details.findViewById(R.id.updateLunchButton).performClick();
        ShadowActivity.IntentForResult store = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(76, store.requestCode);
        assertEquals("market://details?id=com.example.notes", store.intent.getDataString());
        shadowOf(details).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("isFromUpdate", false));
    }

    @Test
    public void equalVersionIsUpToDateAndLeavesTheStoredLists() {
        AppPreferences preferences = new AppPreferences(Phone.context());
        // camera is stored as needing an update, but opening it finds equal versions, so the
        // screen drops it from the stored list; notes, at 1.0 against 2.0, stays.
        preferences.setUpdateArray(new java.util.ArrayList<>(List.of("com.example.camera", "com.example.notes")));
        DownLoadAppDetails details = open("com.example.camera");
        assertEquals("5.1.2", text(details, R.id.textStatus));
        assertEquals("Up to date", text(details, R.id.updateLunchButton));
        assertEquals(List.of("com.example.notes"), preferences.getUpdateArray());
    }

    @Test
    public void unknownVersionShowsFindVersion() {
        DownLoadAppDetails details = open("com.example.unknown");
        // With no store version for the package, the status shows "Version not found" in place of
        // a version.
        assertEquals("Version not found", text(details, R.id.textStatus));
    }

    @Test
    public void permissionsSheetOrNoPermission() throws Exception {
        // The requested permission is set on the returned info and the package installed again so
        // the package manager reports it. Registering the PermissionInfo lets the camera
        // permission be looked up, and the sheet then lists exactly one row.
        PackageInfo info = Phone.install("com.example.chat", "7.0", 0, 100);
        info.requestedPermissions = new String[]{"android.permission.CAMERA"};
        shadowOf(Phone.context().getPackageManager()).installPackage(info);
        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        shadowOf(Phone.context().getPackageManager()).addPermissionInfo(camera);
        DownLoadAppDetails details = open("com.example.chat");
        ListView permissions = details.findViewById(R.id.listViewPerimssion);
        // The permission list is filled after start, so clicking before its adapter exists would
        // check an empty list.
        Phone.waitFor(() -> permissions.getAdapter() != null);
        details.findViewById(R.id.relativeLayout).performClick();
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(details.findViewById(R.id.permissionConstraint));
        Phone.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(1, permissions.getAdapter().getCount());

        // notes requests no permissions, so the same click shows a toast, trailing space included,
        // instead of the sheet.
        DownLoadAppDetails none = open("com.example.notes");
        Phone.waitFor(() -> ((ListView) none.findViewById(R.id.listViewPerimssion)).getAdapter() != null);
        none.findViewById(R.id.relativeLayout).performClick();
        assertEquals("No Permission ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uninstallReportsBackAndTheRemovedPackageClosesTheScreen() {
        DownLoadAppDetails details = open("com.example.weather");
        // Uninstall asks the system with ACTION_DELETE and a package: URI under request code 75.
        details.findViewById(R.id.buttonUninstall).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(75, uninstall.requestCode);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.example.weather", uninstall.intent.getDataString());
        // cancelled in the system's dialog: nothing is reported
        shadowOf(details).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(details).getResultIntent());
        assertTrue(shadowOf(details.getApplication()).getBroadcastIntents().isEmpty());
        // Only RESULT_OK sets isUninstalled in the screen's result and broadcasts the USER_ACTION
        // intent.
        shadowOf(details).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("isUninstalled", false));
        assertEquals("com.softwareupdate.dailyuseapps.USER_ACTION",
                shadowOf(details.getApplication()).getBroadcastIntents().get(0).getAction());

        // another app removed, and this one replaced by its update: the screen stays
        details.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        // A removal flagged EXTRA_REPLACING is an update, not an uninstall, so it must not close
        // the screen.
        details.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // The broadcasts are delivered on the main looper, so it is idled before checking that
        // neither of them closed the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.isFinishing());
        // A plain removal of the package on screen finishes the activity.
        details.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather")));
        Phone.waitFor(details::isFinishing);
    }

    @Test
    public void launchStartsTheAppsLauncherActivity() {
        // The package manager gets an activity with a MAIN/LAUNCHER filter so the launch intent
        // for com.example.maps resolves to it; the Launch button must then start exactly that
        // component.
        ComponentName main = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(Phone.context().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Phone.context().getPackageManager()).addIntentFilterForActivity(main, filter);
        DownLoadAppDetails details = open("com.example.maps");
        details.findViewById(R.id.buttonLaunch).performClick();
        assertEquals(main, shadowOf(details).getNextStartedActivity().getComponent());
    }
}
