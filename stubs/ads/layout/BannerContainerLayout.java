/*
 * Stand-in for the banner container layout: just a container for the banner view. The listener
 * is kept and nothing else is done with it.
 */
package ads.layout;

import android.content.Context;
import android.widget.LinearLayout;

import engine.app.listener.BannerAdListener;

public class BannerContainerLayout extends LinearLayout {

    private final BannerAdListener listener;

    public BannerContainerLayout(Context context, BannerAdListener listener) {
        super(context);
        this.listener = listener;
    }
}
