/*
 * One topic: its title and its content, Serializable so the whole object can be written out.
 */
package in.belrotec.rajasthangk.Topics.models;

import java.io.Serializable;

public class Topic implements Serializable {
    private String topic;
    private String content;

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }
}
