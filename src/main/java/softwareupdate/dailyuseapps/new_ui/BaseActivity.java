/*
 * Base class for the app's activities. It wraps the context with LocaleContextWrapper so the
 * chosen language applies, and destroys ads whenever an activity is destroyed. It also offers
 * helpers for dp conversion, soft keyboard handling, network checks, status bar styling, the
 * language lists and the banner ad view. Subclasses must call super in onCreate and onDestroy for
 * this behaviour to apply.
 */
package softwareupdate.dailyuseapps.new_ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import engine.app.adshandler.AdsHandler;

import localehelper.core.context.wrap.LocaleContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(final Context newBase) {
        // attachBaseContext runs before onCreate, so every resource resolved later uses the
        // wrapped locale.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on the shared AdsHandler, so destroying any subclass activity
        // releases ads.
        AdsHandler.getInstance().destroyAds();
     }

    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    public Float dpToPx(Float dp) {
        // Multiplies by the display density; on a density 3 screen, 50 dp gives 150 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }



    /**
     * Hides the soft input for the current focus, then toggles it and resets the window's soft input mode.
     */
    public void resetSoftInput(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = act.getCurrentFocus();
        if (v == null)
            v = new View(act);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // After hiding the keyboard, toggleSoftInput flips its state. The window's soft input mode
        // is then set so the keyboard stays hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo can return null when no network is active, and that case counts as
        // not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public boolean isKeyboardShown() {
        Rect r = new Rect();
        getContentView().getWindowVisibleDisplayFrame(r);
        // The content view height minus the visible frame height is the part of the screen that is
        // covered.
        int heightDiff = getContentView().getHeight() - r.height();

        // A covered height up to 50 dp counts as no keyboard. At density 2 the margin is 100 px,
        // so a 600 px gap means the keyboard is shown.
        int margin = Math.round(dpToPx(50f));

        return heightDiff > margin;
    }

    /**
     * Toggle the soft keyboard visibility
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @SuppressLint("NewApi")
    public void applyImmersiveStatusBar(int color) {
        View decorView = getWindow().getDecorView();
        // Sets only the light status bar flag and replaces any other system UI flags, so the
        // status bar icons turn dark.
        decorView
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().setStatusBarColor(color);
    }


    /**
     * Codes match getLanguageNames by index; both arrays have 16 entries, and "system" at index 0
     * pairs with "English(US)".
     */
    public static String[] getLanguageCodes() {
        return new String[]{"system", "af", "ar", "fil", "fr", "de", "hi", "in", "ms", "fa", "ru", "es", "th", "nl", "tr", "pt"};
    }


    public static String[] getLanguageNames() {
        return new String[]{"English(US)", "Afrikaans", "Arabic", "Filipino", "French", "German", "Hindi", "Indonesian", "Malay", "Persian", "Russian", "Spanish", "Thai", "Dutch","Turkish", "Portuguese"};
    }

    public View getAdView() {
        return AdsHandler.getInstance().getBannerView(this);
    }
}
