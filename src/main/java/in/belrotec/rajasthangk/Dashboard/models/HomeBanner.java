/*
 * One banner from the server; only its image URL is read.
 */
package in.belrotec.rajasthangk.Dashboard.models;

public class HomeBanner {
    private String id;
    private String banner_image;

    public String getBanner_image() {
        return banner_image;
    }
}
