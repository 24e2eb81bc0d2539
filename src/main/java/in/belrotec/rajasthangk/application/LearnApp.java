/*
 * Sets up shared services once, when the process starts. The preference manager is initialised
 * first, then ads and push notifications. Three AppInfoService calls follow: app info goes into
 * the cache as raw JSON, the first social-links entry is cached, and the enable flag is stored in
 * preferences. Slider and the interstitial ad are prepared last. The static helpers read back the
 * stored flag and message.
 */
package in.belrotec.rajasthangk.application;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Utils.AdMob;
import in.belrotec.rajasthangk.Utils.BannerLoadingService;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;

import ss.com.bannerslider.Slider;

public class LearnApp extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because appSuccess and the static helpers below use the preference
        // manager's fields, which stay null until init runs.
        LocalPrefrenceManager.get().init(getApplicationContext());

        //AdMob Init
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        AppInfoService appInfoService = new AppInfoService();
        appInfoService.loadInfo(this, new Response<AppInfoService.AppGraph>() {
            @Override
            public void onServerResponse(AppInfoService.AppGraph graph, String rawJson) {
                // Only the raw JSON is cached; the parsed graph is dropped here.
                Cache.addAppInfoCache(rawJson);
            }
        });
        //Loading Social Links
        appInfoService.loadSocialLinks(this, new Response<GraphResponse<SocialLinks>>() {
            @Override
            public void onServerResponse(GraphResponse<SocialLinks> response, String rawJson) {
                // Only the first entry is cached; a failed status or an empty data list leaves the
                // social cache unchanged.
                if (response.getGraph().getStatus().isSuccess() && !response.getGraph().getData().isEmpty()){
                    Cache.addSocialCache(response.getGraph().getData().get(0));
                }
            }
        });
        appInfoService.appSuccess(this);
        Slider.init(new BannerLoadingService());
        AdMob.get().createInterstitialAd(getApplicationContext());
    }
    /**
     * Returns false until a "p" value has been stored, because getBoolean defaults to false.
     */
    public static boolean isAppEnabled() {
        return LocalPrefrenceManager.get().getBoolean("p");
    }
    /**
     * Returns null if no "m" value has been stored yet.
     */
    public static String showDevMsg() {
        return LocalPrefrenceManager.get().getString("m");
    }
}
