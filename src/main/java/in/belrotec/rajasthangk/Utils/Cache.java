/*
 * Stores lists and reply bodies in local preferences through LocalPrefrenceManager, so screens can
 * show data before the network answers or without it. Each kind of data has a save method that
 * writes the value and sets a matching boolean flag, a has method that reads that flag, and a load
 * method. Callers check the flag before loading. Topics are kept per category by appending the id
 * to both keys, and notifications are appended to one growing list.
 */
package in.belrotec.rajasthangk.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.Dashboard.models.Category;
import in.belrotec.rajasthangk.Dashboard.models.HomeBanner;
import in.belrotec.rajasthangk.Notification.AppNotification;
import in.belrotec.rajasthangk.Topics.models.Topic;
import in.belrotec.rajasthangk.application.AppInfoModel;
import in.belrotec.rajasthangk.application.AppInfoService;
import in.belrotec.rajasthangk.application.SocialLinks;

import java.util.ArrayList;
import java.util.List;

public class Cache {

    public static List<Category> loadCategoryFromCache(){
        return LocalPrefrenceManager.get().getList("_cat_cache",
                new TypeToken<List<Category>>(){});
    }

    public static void addCategoryToCache(List<Category> categoryList){
        LocalPrefrenceManager.get().putList("_cat_cache",categoryList);
        LocalPrefrenceManager.get().putValue("has_cat_cache",true);
    }

    public static boolean hasCategoryCache(){
       return LocalPrefrenceManager.get().getBoolean("has_cat_cache");
    }

    public static List<Topic> loadTopicFromCache(String id){
       // The id is appended to the key: id 7 reads _topic_cache7, and hasTopicCache checks
       // has_topic_cache7.
       return LocalPrefrenceManager.get().getList("_topic_cache"+id,new TypeToken<List<Topic>>(){});
    }
    public static void addTopicToCache(String id, List<Topic> topicList){
        LocalPrefrenceManager.get().putList("_topic_cache"+id,topicList);
        LocalPrefrenceManager.get().putValue("has_topic_cache"+id,true);
    }
    public static boolean hasTopicCache(String id){
        return LocalPrefrenceManager.get().getBoolean("has_topic_cache"+id);
    }


    public static AppInfoModel loadAppInfoFromCache(){
        // The stored reply body is parsed as an AppInfoService.AppGraph and only the first data
        // item is returned, so the saved body must hold at least one item.
        return new Gson().fromJson(LocalPrefrenceManager.get().getString("_app_info"),
                AppInfoService.AppGraph.class).getGraph().getData().get(0);
    }

    public static void addAppInfoCache(String body){
        LocalPrefrenceManager.get().putValue("_app_info",body);
        LocalPrefrenceManager.get().putValue("has_app_info",true);
    }

    public static boolean hasAppInfoCache(){
        return LocalPrefrenceManager.get().getBoolean("has_app_info");
    }


    public static List<HomeBanner> loadBannerFromCache(){
        // Banners are stored as the raw reply body and parsed into a list on each load.
        return new Gson().fromJson(LocalPrefrenceManager.get().getString("_banner"),
                new TypeToken<List<HomeBanner>>(){}.getType());
    }
    public static void addBannerCache(String body){
        LocalPrefrenceManager.get().putValue("_banner",body);
        LocalPrefrenceManager.get().putValue("has_banner",true);
    }

    public static boolean hasBannerCache(){
        return LocalPrefrenceManager.get().getBoolean("has_banner");
    }


    public static void addSocialCache(SocialLinks socialLinks){
        // Social links are serialised with Gson under the key from Contants, and loadSocialCache
        // parses them back.
        LocalPrefrenceManager.get().putValue(Contants.SOCIAL_LINK_PREF,new Gson().toJson(socialLinks));
        LocalPrefrenceManager.get().putValue("has_social",true);
    }

    public static SocialLinks loadSocialCache(){
        return  new Gson().fromJson(LocalPrefrenceManager.get().getString(Contants.SOCIAL_LINK_PREF),SocialLinks.class);
    }

    public static boolean hasSocialCache(){
        return LocalPrefrenceManager.get().getBoolean("has_social");
    }


    public static List<AppNotification> loadNotificationCache(){
       return  LocalPrefrenceManager.get().getList("rm",new TypeToken<List<AppNotification>>(){});
    }

    public static void addNotificationCache(AppNotification appNotification){
        List<AppNotification> list;
        // Reads the stored list, or starts an empty one when none is returned, then appends the
        // new notification and writes the whole list back. Two notifications added one after the
        // other leave a stored list of two.
        if(loadNotificationCache()==null){
            list = new ArrayList<>();
        }
        else{
            list = loadNotificationCache();
        }
        list.add(appNotification);
        LocalPrefrenceManager.get().putList("rm",list);
        LocalPrefrenceManager.get().putValue("h_rm",true);
    }

    public static boolean hasNotificationCache(){
        return LocalPrefrenceManager.get().getBoolean("h_rm");
    }
}
