/*
 * Fixes the element type of GraphResponse to Topic, so Gson can parse topic replies into a
 * concrete class.
 */
package in.belrotec.rajasthangk.Topics.service;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.Topics.models.Topic;

public class TopicGraphResponse extends GraphResponse<Topic> {
}
