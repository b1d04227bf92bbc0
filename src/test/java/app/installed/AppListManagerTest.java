package app.installed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.api.NetworkHelper;
import app.api.NetworkListener;
import app.api.ApiClient;
import app.api.RequestCodec;
import app.model.DataResponse;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class AppListManagerTest {
    @Rule
    public final TestRule phone = Phone.rule();
    /**
     * INSTANCE is the Kotlin object's single instance, so both tests use the same manager.
     */
    private final AppListManager manager = AppListManager.INSTANCE;


    @Test
    public void refreshScansAndAsksTheServerInBatchesOfTen() throws Exception {
        // with the app itself: 10 downloaded, 2 updated system apps
        for (String name : new String[]{"notes", "camera", "weather", "music", "maps", "chat", "mail", "photos"}) {
            Phone.install("com.example." + name, "1.0", 0, 100);
        }
        // Installed like the others, but the last assertion shows the server gives it no status.
        Phone.install("com.example.unknown", "1.0", 0, 100);
        Phone.install("com.android.chrome", "100.0", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 100);
        Phone.install("com.example.files", "2.2", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 100);
        // FLAG_SYSTEM without FLAG_UPDATED_SYSTEM_APP: the counts below show it lands in neither
        // list.
        Phone.install("com.android.plain", "1.0", ApplicationInfo.FLAG_SYSTEM, 100);

        manager.refresh(Phone.context());
        // refresh returns before the answers arrive, so the test waits until com.example.files has
        // a status and takes that as the sign that its batch was answered.
        Phone.waitFor(() -> !"".equals(manager.getPackageStatus("com.example.files", "", 0)));

        assertEquals(10, manager.getDownloadedAppsLive().getValue().size());
        assertEquals(2, manager.getSystemAppsLive().getValue().size());
        assertEquals(12, manager.getAllAppsLive().getValue().size());
        List<String> batches = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FetchData")) {
            // Keeps the number after "Count" from each message; a message without that pattern
            // would stay whole and fail the comparison below.
            batches.add(item.msg.replaceAll(".*Count (\\d+) .*", "$1"));
        }
        // Exactly two FetchData lines are expected, with 10 first and then 12.
        assertEquals(List.of("10", "12"), batches);
        assertEquals("2.0", manager.getPackageStatus("com.example.notes", "", 0));
        // A status holds whatever text the server gave, not only version numbers.
        assertEquals("Varies with device", manager.getPackageStatus("com.example.music", "", 0));
        assertEquals("120.0", manager.getPackageStatus("com.android.chrome", "", 0));
        // An app the server's answer leaves out ends up with no status.
        assertEquals("", manager.getPackageStatus("com.example.unknown", "", 0));
    }

    @Test
    public void offlineTheListenerHearsTheConnectionMessage() {
        // Phone.offline makes NetworkHelper fail without sending anything, and the listener hears
        // about it before enqueue returns, as the assertion right after the call shows.
        Phone.offline();
        List<String> errors = new ArrayList<>();
        new NetworkHelper().enqueue(Phone.context(),
                ApiClient.INSTANCE.getApiService().checkUpdate(
                        new RequestCodec().buildEncryptedRequest(Phone.context(), new ArrayList<>())),
                new NetworkListener() {
                    @Override
                    public void onSuccess(int responseCode, DataResponse customResponse) {
                    }

                    @Override
                    public void onHttpError(int responseCode, String error) {
                    }

                    @Override
                    public void onNetworkError(String error) {
                        errors.add(error);
                    }
                });
        // Exactly one onNetworkError call is expected, with this message.
        assertEquals(List.of("Please check your internet connection"), errors);
    }
}
