/*
 * Issues GET requests through the inherited getRequest, passing each one a parser that turns the
 * reply into a typed graph and a Response callback that receives both the parsed object and the
 * raw JSON. loadInfo and loadSocialLinks hand their results to the caller, which fills the app
 * caches. appSuccess fetches a remote flag and message, stores them with LocalPrefrenceManager,
 * and shows the message when the flag is false.
 */
package in.belrotec.rajasthangk.application;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Parser;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.Utils.Urls;

import org.json.JSONObject;

public class AppInfoService extends Service {

    public void loadInfo(Context context, final Response<AppGraph> response){
        getRequest(context,Urls.API,new AppInfoParser(),response);
    }

    public void loadSocialLinks(Context context, final Response<GraphResponse<SocialLinks>> response) {
        getRequest(context,Urls.API+"social",new SocialParser(),response);
    }

    public void appSuccess(final Context context){
          // A plain Parser of Object is enough here, because the callback reads only rawJson.
          getRequest(context, "http://config.example/app/_c.json", new Parser<Object>(), new Response<Object>() {
              @Override
              public void onServerResponse(Object graph, String rawJson){
                  try {
                      JSONObject json = new JSONObject(rawJson);
                      // The flag is read before anything is written, so a reply without "p" throws
                      // and stores nothing; a reply without "m" still stores "p".
                      LocalPrefrenceManager.get().putValue("p",json.getBoolean("p"));
                      LocalPrefrenceManager.get().putValue("m",json.getString("m"));
                      // The message is shown only when the flag is false; LearnApp.isAppEnabled
                      // and showDevMsg read the same keys later.
                      if (!json.getBoolean("p")){
                          Toast.makeText(context, json.getString("m"), Toast.LENGTH_SHORT).show();
                      }
                  } catch (Exception e){
                      e.printStackTrace();
                  }
              }
          });
    }
    /**
     * A concrete subclass lets Gson see the AppInfoModel type argument through the class itself.
     */
    public class AppGraph extends GraphResponse<AppInfoModel>{

    }

    public class AppInfoParser extends Parser<AppGraph>{
        @Override
        protected AppGraph parseJSon(String json) {
            return gson.fromJson(json,AppGraph.class);
        }
    }
    private class SocialParser extends Parser<GraphResponse<SocialLinks>>{
        @Override
        protected TypeToken<GraphResponse<SocialLinks>> getTypeToken() {
            // The anonymous subclass keeps the nested generic type GraphResponse of SocialLinks
            // available at runtime for parsing.
            return new TypeToken<GraphResponse<SocialLinks>>(){};
        }
    }
}
