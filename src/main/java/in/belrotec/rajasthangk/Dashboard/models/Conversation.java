/*
 * A name and its text for one update entry, Serializable so the whole object can be written out.
 */
package in.belrotec.rajasthangk.Dashboard.models;

import java.io.Serializable;

public class Conversation implements Serializable {
    private String name;
    private String convo;

    public String getName() {
        return name;
    }

    public String getConvo() {
        return convo;
    }
}
