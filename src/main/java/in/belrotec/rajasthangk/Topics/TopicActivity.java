/*
 * Lists the topics of one category, whose id and title arrive as the intent extras _id and _title.
 * It shows an interstitial ad on open, then fills the list from the local cache if that id has
 * one. When online it also asks TopicService for fresh topics. A successful reply replaces the
 * list and overwrites the cache, while a failed reply shows the server message and hides the list,
 * even if cached topics were showing.
 */
package in.belrotec.rajasthangk.Topics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Topics.adapters.TopicAdapter;
import in.belrotec.rajasthangk.Topics.models.Topic;
import in.belrotec.rajasthangk.Topics.service.TopicGraphResponse;
import in.belrotec.rajasthangk.Topics.service.TopicService;
import in.belrotec.rajasthangk.Utils.AdMob;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.base.BaseActivity;

import java.util.List;

public class TopicActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TopicService service;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // A null handler means no callback is made, whether or not an ad is shown.
        AdMob.get().showInterstitialAd(null);
        final String id  = getIntent().getStringExtra("_id");
        setToolbar(this ,getIntent().getStringExtra("_title"),true);
        service = new TopicService(this);
        recyclerView = findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Cached topics appear at once, before any network reply arrives.
        if(Cache.hasTopicCache(id)){
            showRecycler(Cache.loadTopicFromCache(id));
        }
        if(isInternetEnabled()){
            service.getTopicsByID(id, new Response<TopicGraphResponse>() {
                @Override
                public void onServerResponse(TopicGraphResponse topicGraphResponse, String rawJson) {
                    if(topicGraphResponse.getGraph().getStatus().isSuccess()){
                        // Network data replaces the cached rows and is then written back, so the
                        // next visit for this id can start from it.
                        showRecycler(topicGraphResponse.getGraph().getData());
                        Cache.addTopicToCache(id,topicGraphResponse.getGraph().getData());
                    }else{
                            TextView htext = findViewById(R.id.textView);
                            htext.setVisibility(View.VISIBLE);
                            htext.setText(topicGraphResponse.getGraph().getStatus().getMsg());
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Attaches a new TopicAdapter over the given list on every call, which drops the rows shown
     * before.
     */
    public void showRecycler(List<Topic> list){
        recyclerView.setAdapter(new TopicAdapter(this,list));
    }
}
