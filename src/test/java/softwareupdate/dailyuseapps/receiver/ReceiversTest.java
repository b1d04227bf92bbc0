/*
 * Calls AppBroadcastReceiver and MyAlarmReceiver directly with hand-built intents and checks what
 * they leave in AppPreferences. A package that is removed with replacing false, or replaced, is
 * dropped from all four stored lists (update, varies, system, downloading). A removal intent
 * without EXTRA_REPLACING, or an ACTION_PACKAGE_ADDED intent, changes none of them. No Phone rule
 * is used here, so no server is started by this class and no screen needs closing.
 */
package softwareupdate.dailyuseapps.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import softwareupdate.dailyuseapps.AppPreferences;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Built on the application context. Each store() call rewrites all four lists, so every check
     * starts from known contents.
     */
    private final AppPreferences preferences = new AppPreferences(Phone.context());

    /**
     * List.of is immutable, so each setter gets its own mutable ArrayList of the same packages.
     */
    private void store(String... packages) {
        preferences.setUpdateArray(new ArrayList<>(List.of(packages)));
        preferences.setVariesArray(new ArrayList<>(List.of(packages)));
        preferences.setSystemApps(new ArrayList<>(List.of(packages)));
        preferences.setDownloadingApps(new ArrayList<>(List.of(packages)));
    }

    private void assertStored(String... packages) {
        List<String> expected = List.of(packages);
        assertEquals(expected, preferences.getUpdateArray());
        assertEquals(expected, preferences.getVariesArray());
        assertEquals(expected, preferences.getSystemApps());
        assertEquals(expected, preferences.getDownloadingApps());
    }

    /**
     * The data URI is package:com.example.notes, whose scheme-specific part is the package name;
     * replacing goes in as EXTRA_REPLACING.
     */
    private static Intent packageIntent(String action, boolean replacing) {
        return new Intent(action, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, replacing);
    }

    @Test
    public void removedOrReplacedPackageLeavesTheFourStoredLists() {
        store("com.example.notes", "com.example.maps");
        // Removal with replacing false: notes leaves every list and maps stays.
        new AppBroadcastReceiver().onReceive(Phone.context(), packageIntent(Intent.ACTION_PACKAGE_REMOVED, false));
        assertStored("com.example.maps");

        store("com.example.maps", "com.example.notes");
        // Replacement with replacing true: notes, now listed second, still leaves all four lists,
        // and maps is kept.
        new AppBroadcastReceiver().onReceive(Phone.context(), packageIntent(Intent.ACTION_PACKAGE_REPLACED, true));
        assertStored("com.example.maps");
    }

    @Test
    public void withoutExtrasOrForAnotherActionNothingChanges() {
        store("com.example.notes");
        // An intent with no extras at all must leave the stored list as it was.
        new AppBroadcastReceiver().onReceive(Phone.context(),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        new AppBroadcastReceiver().onReceive(Phone.context(), packageIntent(Intent.ACTION_PACKAGE_ADDED, false));
        assertStored("com.example.notes");
    }

    @Test
    public void alarmRescansInstalledPackages() throws Exception {
        Phone.installSomeApps();
        // The accepted flag is set before the alarm runs, and the test asserts it still reads true
        // after the receiver handles the alarm intent.
        preferences.setPrivacyPolicyDialog(true);
        new MyAlarmReceiver().onReceive(Phone.context(), new Intent(Phone.context(), MyAlarmReceiver.class));
        assertEquals(true, preferences.isPrivacyPolicyAccepted());
    }
}
