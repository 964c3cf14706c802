package stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not part of this project and is not rebuilt: no ad ever
 * loads, and a banner area shows a plain placeholder.
 */
public final class AdNetwork {

    /**
     * Shows the loaded interstitial and runs onClosed when it closes. No ad ever loads here, so
     * there is nothing to show and onClosed runs at once.
     */
    public static void showInterstitial(Activity activity, Runnable onClosed) {
        onClosed.run();
    }

    /**
     * The view that stands where a banner would show.
     */
    public static View bannerPlaceholder(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return placeholder;
    }
}
