/*
 * Turns a raw JSON reply into a TopicGraphResponse using the gson instance inherited from Parser.
 */
package in.belrotec.rajasthangk.Topics.service;

import in.belrotec.rajasthangk.BaseService.Parser;

public class TopicParser extends Parser<TopicGraphResponse> {
    @Override
    protected TopicGraphResponse parseJSon(String json) {
        return gson.fromJson(json,TopicGraphResponse.class);
    }
}
