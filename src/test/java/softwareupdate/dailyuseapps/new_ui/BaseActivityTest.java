/*
 * Opens MainActivityV2 as a BaseActivity and checks the helpers it inherits: the locale taken from
 * Locale.getDefault, dp-to-px, network state, status bar colour and the ad view. It also checks
 * that the static language code and name arrays are parallel.
 */
package softwareupdate.dailyuseapps.new_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import softwareupdate.dailyuseapps.dashboard.MainActivityV2;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public final TestRule phone = Phone.rule();


    private BaseActivity screen() {
        return Phone.start(MainActivityV2.class, new Intent(Phone.context(), MainActivityV2.class));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void screenHelpers() {
        // Set before screen() so the started screen's configuration can pick it up; the default is
        // put back to US at the end.
        Locale.setDefault(Locale.FRANCE);
        BaseActivity screen = screen();
        assertEquals(Locale.FRANCE, screen.getResources().getConfiguration().getLocales().get(0));
        assertEquals(100f, screen.dpToPx(50f), 0.01f);
        assertTrue(screen.isNetworkConnected());
        screen.applyImmersiveStatusBar(Color.RED);
        assertEquals(Color.RED, screen.getWindow().getStatusBarColor());
        assertTrue(screen.getAdView() != null);
        // Clearing the active network after start turns isNetworkConnected from true to false, so
        // it reads the network state on each call.
        Phone.offline();
        assertFalse(screen.isNetworkConnected());
        Locale.setDefault(Locale.US);
    }

    @Test
    public void languageCodesPairWithTheirNames() {
        String[] codes = BaseActivity.getLanguageCodes();
        String[] names = BaseActivity.getLanguageNames();
        // Codes and names are read by the same index; for example, the index of "pt" in codes
        // gives "Portuguese" in names, so the lengths must match.
        assertEquals(codes.length, names.length);
        assertEquals("system", codes[0]);
        assertEquals("English(US)", names[0]);
        assertEquals("Portuguese", names[java.util.Arrays.asList(codes).indexOf("pt")]);
    }
}
