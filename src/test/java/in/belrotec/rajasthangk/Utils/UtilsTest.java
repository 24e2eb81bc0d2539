/*
 * Checks the AdMob singleton and CustomLoader inside a MainActivity. No ad fills here, so both ad
 * handlers get their failure callbacks. The assertion follows with no idling or waiting, so those
 * callbacks arrive before the calls return. Back on MainActivity must finish it.
 */
package in.belrotec.rajasthangk.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.belrotec.rajasthangk.AppTest;
import in.belrotec.rajasthangk.Dashboard.MainActivity;
import in.belrotec.rajasthangk.R;

import static org.junit.Assert.*;

public class UtilsTest extends AppTest {
    @Test
    public void adsFillNothingAndHandlersGetTheirFailures() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An array, because the anonymous handlers can only capture effectively final locals.
        boolean[] failed = new boolean[2];
        AdMob.get().showInterstitialAd(new AdMob.InterstitialAdEventHandler() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad() {
                failed[0] = true;
            }

            public void onAdShown() {
            }
        });
        // The rewarded video is created on the activity before it is shown.
        AdMob.get().createRewardVideoAd(activity);
        AdMob.get().showRewardedVideoAd(new AdMob.RewardVideoEventHandler() {
            public void onAdVideoCompleted() {
            }

            public void onAdVideoFailedToLoad() {
                failed[1] = true;
            }

            public void onRewardEarned(RewardItem reward) {
            }
        });
        AdMob.get().createBannerAd(new AdView(activity), null);
        // Read with no idle or wait, so both failures must be delivered synchronously.
        assertTrue(failed[0] && failed[1]);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loaderShowsItsTextAndDismisses() {
        CustomLoader loader = new CustomLoader(Robolectric.buildActivity(MainActivity.class).setup().get());
        loader.setLoadingText("Saving...");
        loader.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saving...", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // The loader's own dismiss method must hide the dialog it showed.
        loader.dismisLoader();
        assertFalse(dialog.isShowing());
    }
}
