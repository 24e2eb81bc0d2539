/*
 * Manages banner, interstitial and rewarded video ads through one lazily created shared instance.
 * A banner reloads itself whenever its load fails. The interstitial and the rewarded ad are each
 * held in a field and reloaded after being closed. Each is retried after a failed load until its
 * failure counter reaches four, and a successful load resets that counter. Callers pass an event
 * handler when asking to show an ad, and it is stored in a field, so only the latest caller of
 * each show method gets events.
 */
package in.belrotec.rajasthangk.Utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import in.belrotec.rajasthangk.R;

public class AdMob implements RewardedVideoAdListener {
    public static final String APP_ID="ca-app-pub-0000000000000000~0000000000";
    private String TAG = "admob";
    /**
     * Shared by every caller of get(), and all ad objects and handlers live on it.
     */
    private static AdMob instance;
    /**
     * Counts failed loads in a row; retries stop once it reaches 4, so at most four load attempts
     * are made back to back.
     */
    private int failRewardTried =0;
    private int failInterstitialTried = 0;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only in createRewardVideoAd, and every reload that uses AdMob.this.context or context
     * takes this value.
     */
    private Context context;
    private RewardVideoEventHandler rewardVideoEventHandler;
    private InterstitialAdEventHandler interstitialAdEventHandler;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AdMob get(){
        if(instance==null){
            instance = new AdMob();
        }
        return instance;
    }


    public void createBannerAd(final AdView adView, final BannerAdListener adListener){
        AdRequest adRequest  = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adListener!=null)
                    adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed banner load starts a new request on the same view, with no limit on
                // attempts.
                createBannerAd(adView,adListener);
            }
        });
    }


    public void createInterstitialAd(Context context){
        if(context==null)
            return ;
        // Replaces any previous interstitial. The context argument is not stored, so retries below
        // use the context field.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {

                failInterstitialTried ++;
                // After the fourth failure in a row the field stays null, and the next
                // showInterstitialAd builds a fresh ad.
                mInterstitialAd = null;
                if(failInterstitialTried <4)
                    createInterstitialAd(AdMob.this.context);
            }

            @Override
            public void onAdLoaded() {

               failInterstitialTried =0;
            }

            @Override
            public void onAdClosed() {
                if(interstitialAdEventHandler!=null)
                    interstitialAdEventHandler.onAdClosed();
                // A closed interstitial is at once replaced by a new one that starts loading, so
                // the next show can find it ready.
                createInterstitialAd(AdMob.this.context);
            }

            @Override
            public void onAdOpened() {
                if(interstitialAdEventHandler!=null)
                    interstitialAdEventHandler.onAdShown();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd(InterstitialAdEventHandler interstitialAdEventHandler){
        this.interstitialAdEventHandler = interstitialAdEventHandler;
        // A missing ad is created here, but its load has only just started, so the check below
        // finds it not loaded and the handler, if any, hears onAdFailedToLoad.
        if(mInterstitialAd==null)
            createInterstitialAd(context);
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else if(interstitialAdEventHandler!=null)
            interstitialAdEventHandler.onAdFailedToLoad();
    }


    public void createRewardVideoAd(Context context){
        if(context==null)
            return ;
        // Stores the context that later reloads of both ad kinds reuse.
        this.context = context;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // This instance receives the rewarded video callbacks below.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("", new AdRequest.Builder().build());
    }

    public void showRewardedVideoAd(RewardVideoEventHandler rewardEventHandler){
        this.rewardVideoEventHandler = rewardEventHandler;
        if(mRewardedVideoAd==null)
            createRewardVideoAd(context);
        // Only an ad that has finished loading is shown; otherwise the handler is told right away.
        if(mRewardedVideoAd.isLoaded())
          mRewardedVideoAd.show();
        else
            rewardEventHandler.onAdVideoFailedToLoad();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
           // A successful load resets the retry counter.
           failRewardTried=0;

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
           // A closed rewarded ad is discarded and a new load begins with the stored context.
           mRewardedVideoAd=null;
           createRewardVideoAd(context);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        if(rewardVideoEventHandler!=null){
            // The reward is passed to the handler given in the latest showRewardedVideoAd call.
            rewardVideoEventHandler.onRewardEarned(rewardItem);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Same limit as the interstitial: after four failures in a row, no reload starts until
        // something else calls createRewardVideoAd.
        failRewardTried++;
        mRewardedVideoAd = null;
        if(failRewardTried<4)
            createRewardVideoAd(context);
    }

    @Override
    public void onRewardedVideoCompleted() {
        rewardVideoEventHandler.onAdVideoCompleted();
    }

    /**
     * Callbacks for showRewardedVideoAd; onAdVideoFailedToLoad is called when the ad is not ready
     * at show time.
     */
    public interface RewardVideoEventHandler{
        public void onAdVideoCompleted();
        public void onAdVideoFailedToLoad();
        public void onRewardEarned(RewardItem reward);
    }
    /**
     * Callbacks for showInterstitialAd: onAdShown when the ad opens, onAdClosed when it closes,
     * and onAdFailedToLoad when no loaded ad is ready at show time.
     */
    public interface InterstitialAdEventHandler{
        public void onAdClosed();
        public void onAdFailedToLoad();
        public void onAdShown();
    }

    /**
     * Notified by createBannerAd each time a banner finishes loading.
     */
    public interface BannerAdListener{
        public void onAdLoaded();
    }
}
