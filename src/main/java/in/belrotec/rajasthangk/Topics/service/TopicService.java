/*
 * Requests the topics of one category through the base Service and decodes the reply with
 * TopicParser.
 */
package in.belrotec.rajasthangk.Topics.service;

import android.content.Context;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;

public class TopicService extends Service<TopicGraphResponse> {
    private Context context;
    public TopicService(Context context){
        this.context = context;
    }
    public void getTopicsByID(String id, Response<TopicGraphResponse> response){
        // The id is appended to the topics_cat_id query parameter as is, without encoding, so an
        // id of 12 ends the URL with topics_cat_id=12.
        String url = "http://quizapp.example/api.php?topics_cat_id="+id;
        getRequest(context,url,new TopicParser(),response);
    }
}
