/*
 * Robolectric helpers for the tests. They install packages backed by sized APK files and icons,
 * cut the network, start a local UpdateCheckServer at the app's base URL, run activities through
 * ActivityControllers and wait on the main looper. Test classes apply rule(): its before() starts
 * the server and resets AppListManager's loading flag, and its after() destroys every screen
 * opened by start(). This keeps screens from one test from staying registered with
 * AppListManager.INSTANCE in the next. scanSomeApps chains install, refresh and waitFor.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.installed.AppListManager;
import server.UpdateCheckServer;

/** The phone's part in the tests: installed apps, the network, the update-check stand-in. */
public final class Phone {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Phone() {
    }

    /**
     * The Robolectric application, used as the context for intents, preferences and the package
     * manager.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Static, so it holds screens across calls; closeScreens empties it after each test that uses
     * rule().
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as the phone would, and keeps it to close before the next test. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen comes back
        // shown and resumed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Leaves a started screen for a moment and comes back to it. */
    public static void leaveAndReturn(Activity screen) {
        // Matches by identity, so only the controller of that very screen is paused and resumed; a
        // screen not opened through start is ignored.
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) controller.pause().resume();
        }
    }

    private static void closeScreens() {
        // Each screen is paused, stopped and destroyed in the order it was started, and then the
        // list is cleared.
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Starts the stand-in at the app's base address; one started by an earlier sandbox serves. */
    public static void startServer() throws IOException {
        // The app.api.baseUrl property must be set, because URI.create(null) throws
        // NullPointerException; the server takes that URI's port and path.
        URI base = URI.create(System.getProperty("app.api.baseUrl"));
        try {
            new UpdateCheckServer(base.getPort(), base.getPath(), UpdateCheckServer.DATA_FILE).start();
        } catch (BindException alreadyRunning) {
            // the JVM's server from an earlier test class is still answering
        }
        // AppListManager.INSTANCE outlives a single test, so loading is set to false here whatever
        // an earlier test left.
        AppListManager.INSTANCE.getLoadingLive().setValue(false);
        // Gives the app's own package an icon too, as install does for each package it installs.
        setIcon(context().getPackageName());
    }

    /** Robolectric's package manager has icons only where they are set. */
    private static void setIcon(String packageName) {
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    /**
     * Counts installs within this class loader. Each APK's modified time is the base plus one day
     * per earlier install, so the third install gets base + 2 × 86 400 000 ms.
     */
    private static int installs;

    /** Installs a package whose APK file has the given size. */
    public static PackageInfo install(String packageName, String version, int flags, int apkBytes)
            throws IOException {
        // The temp file holds apkBytes zero bytes, so the file length at sourceDir and
        // publicSourceDir equals apkBytes; for example, notes gets 1000 bytes.
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        // a day apart, in the order of installation
        apk.setLastModified(1_700_000_000_000L + 86_400_000L * installs++);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // installSomeApps passes flags 0, which leaves FLAG_SYSTEM clear.
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.sourceDir = apk.getPath();
        // The label is the part after the last dot, so "com.example.notes" gives "notes"; a name
        // with no dot keeps all of it, since lastIndexOf gives -1.
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(context().getPackageManager()).installPackage(info);
        setIcon(packageName);
        return info;
    }

    /**
     * Each test's phone: the stand-in runs before it, and its screens are closed after it
     * (AppListManager, an object, would keep their observers).
     */
    public static TestRule rule() {
        // JUnit runs before() ahead of each test and after() once the test ends, even when it
        // fails.
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                startServer();
            }

            @Override
            protected void after() {
                closeScreens();
            }
        };
    }

    /** Installs some apps and lets AppListManager scan them and ask the stand-in. */
    public static void scanSomeApps() throws IOException {
        installSomeApps();
        // waitFor idles the main looper until getLoadingLive() reads false, and fails after about
        // 10 s.
        AppListManager.INSTANCE.refresh(context());
        waitFor(() -> !AppListManager.INSTANCE.getLoadingLive().getValue());
    }

    /** Installs apps known to the stand-in's data file and one it does not know. */
    public static void installSomeApps() throws IOException {
        // Installed in this order, so install dates rise through notes, camera, weather, music,
        // maps, unknown; the sizes become the APK file lengths.
        install("com.example.notes", "1.0", 0, 1000);       // server 2.0
        install("com.example.camera", "5.1.2", 0, 3000);    // server 5.1.2: up to date
        install("com.example.weather", "3.0", 0, 2000);     // server 3.4
        install("com.example.music", "4.0", 0, 500);        // server "Varies with device"
        install("com.example.maps", "0.9", 0, 4000);        // server 1.0
        install("com.example.unknown", "1.0", 0, 100);      // not in the data file
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkConnected report false, as BaseActivityTest checks.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, while background threads go on. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds of idling the main looper, checking, then sleeping 20 ms, which is
        // about 10 s of sleep. A condition that is already true returns after the first idle,
        // without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }
}
