/*
 * Builds the dashboard: a banner slider and a two-column grid of categories. Each is filled first
 * from Cache and then refreshed from the server through the host MainActivity's dashboardService.
 * Banners are fetched only when Utility reports a connection. Categories are fetched when
 * isInternetEnabled is true; otherwise a "No Internet" toast is shown. Successful replies are both
 * shown and written back to Cache. The fragment must be hosted by MainActivity, because
 * onActivityCreated casts the activity to it.
 */
package in.belrotec.rajasthangk.Dashboard.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Dashboard.MainActivity;
import in.belrotec.rajasthangk.Dashboard.adapters.BannerSlider;
import in.belrotec.rajasthangk.Dashboard.adapters.DashboardAdapter;
import in.belrotec.rajasthangk.Dashboard.models.Category;
import in.belrotec.rajasthangk.Dashboard.models.HomeBanner;
import in.belrotec.rajasthangk.Dashboard.services.CategoryGraph;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;

public class DashboardFrag extends BaseFragment {
    private View v;
    private MainActivity mainActivity;
    private Slider slider;
    private BannerSlider bannerSlider;
    private RecyclerView recyclerView;
    private DashboardAdapter adapter;
    /**
     * Both lists are reused: the loaders clear and refill them so the adapters keep the same
     * reference.
     */
    private List<Category> categories=new ArrayList<>();
    private List<HomeBanner> bannerList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_dashboard,container,false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws a ClassCastException if the hosting activity is not a MainActivity.
        mainActivity=(MainActivity) getActivity();
        slider=v.findViewById(R.id.banner_slider1);
        slider.setAnimateIndicators(true);

        // Cached banners are shown first so the slider has content before any network reply.
        if(Cache.hasBannerCache()){
            loadBanner(Cache.loadBannerFromCache());
        }



        if(Utility.isInternetConnected(getContext())){

            fetchBanner();

        }

        recyclerView= v.findViewById(R.id.rcv);

        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets a scrolling parent carry the grid instead of the grid
        // scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        if(Cache.hasCategoryCache()){
            showCateoryItems(Cache.loadCategoryFromCache());
        }
        if(mainActivity.isInternetEnabled()){
            getCategoryItems();
        }else {
            Toast.makeText(mainActivity, "No Internet", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void fetchBanner(){
        mainActivity.dashboardService.getBanners(new Response<GraphResponse<HomeBanner>>() {
            @Override
            public void onServerResponse(GraphResponse<HomeBanner> response, String rawJson) {
                // Only a success status replaces the banners and updates the cache.
                if(response.getGraph().getStatus().isSuccess()){
                    loadBanner(response.getGraph().getData());
                    // Banners are cached as JSON text. Categories are handed to the cache as a
                    // list.
                    Cache.addBannerCache(new Gson().toJson(response.getGraph().getData()));
                }
            }
        });
    }

    public void loadBanner(List<HomeBanner> images){
        bannerList.clear();
        bannerList.addAll(images);
        // A new BannerSlider is built on every load, over the shared bannerList.
        bannerSlider=new BannerSlider(bannerList);
        if(bannerList==null) {
            return;
        }
        slider.setAdapter(bannerSlider);
        // Slides advance every 5000 ms, that is every five seconds.
        slider.setInterval(5000);
    }


    public void getCategoryItems(){
        // The progress bar is shown before the request and hidden only in the reply branch below.
        mainActivity.showProgress(mainActivity.progressBar,true);
        mainActivity.dashboardService.getCategories(new Response<CategoryGraph>() {
            @Override
            public void onServerResponse(CategoryGraph graph, String rawJson) {
                // This checks that raw text is present, not a status flag as fetchBanner does.
                if(rawJson!=null){
                    showCateoryItems(graph.getGraph().getData());
                    mainActivity.showProgress(mainActivity.progressBar,false);
                    Cache.addCategoryToCache(graph.getGraph().getData());
                }
            }
        });
    }
    public void showCateoryItems(List<Category> list) {
        categories.clear();
        categories.addAll(list);
        // The first call attaches a new adapter over categories and returns. Later calls only
        // notify the adapter and attach it again.
        if (adapter == null) {
            adapter = new DashboardAdapter(getContext(),categories);
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }
}
