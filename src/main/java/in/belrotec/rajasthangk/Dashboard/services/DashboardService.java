/*
 * Fetches the dashboard's categories and home banners by passing an endpoint and its matching
 * parser to Service.getRequest, which hands the parsed object to the caller's Response. The stored
 * Context serves both the requests and the developer-message toast.
 */
package in.belrotec.rajasthangk.Dashboard.services;

import android.content.Context;
import android.widget.Toast;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Dashboard.models.HomeBanner;
import in.belrotec.rajasthangk.application.LearnApp;

public class DashboardService extends Service{
    private Context context;

    public DashboardService(Context context) {
        this.context = context;
    }
     /*-----------------------------------------------------------------Categories----------------------------------------*/
    public void getCategories(Response<CategoryGraph> response) {
        // When the app is disabled, only the developer message is toasted; the category request
        // below is sent either way, and any exception from the message or toast is ignored so it
        // cannot stop that request.
        if (!LearnApp.isAppEnabled()) {
            try {
                String msg = LearnApp.showDevMsg();
                if (msg != null)
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
        getRequest(context, "http://api.example/rajasthangk/api.php?cat_list", new CategoryParser(), response);
    }

    public void getBanners(Response<GraphResponse<HomeBanner>> response){
        getRequest(context, "http://api.example/rajasthangk/api.php?home_banner",new BannerParser(),response);
    }


}
