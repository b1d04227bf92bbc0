/*
 * Stand-in for the locale helper library's context wrapper: the app's locale is the default
 * Locale.
 */
package localehelper.core.context.wrap;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleContextWrapper {

    /**
     * Returns a context whose configuration carries the app's locale.
     */
    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
