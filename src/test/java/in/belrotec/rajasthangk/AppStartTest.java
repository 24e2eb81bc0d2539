package in.belrotec.rajasthangk;

import org.junit.Test;

import in.belrotec.rajasthangk.Utils.BannerLoadingService;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.application.LearnApp;
import ss.com.bannerslider.Slider;

import static org.junit.Assert.*;

public class AppStartTest extends AppTest {
    @Test
    public void startCachesInfoAndLinksAndReadsTheRemoteSwitch() {
        waitFor(() -> Cache.hasAppInfoCache() && Cache.hasSocialCache() && LearnApp.showDevMsg() != null);
        assertNotNull(Cache.loadAppInfoFromCache());
        assertNotNull(Cache.loadSocialCache());
        assertFalse(LearnApp.isAppEnabled());
        assertTrue(Slider.getImageLoadingService() instanceof BannerLoadingService);
    }
}
