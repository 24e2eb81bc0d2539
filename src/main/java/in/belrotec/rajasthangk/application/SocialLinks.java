/*
 * The three social link fields, held without accessors.
 */
package in.belrotec.rajasthangk.application;

public class SocialLinks {
    private String facebook;
    private String youtube;
    private String website;
}
