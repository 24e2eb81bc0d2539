/*
 * Holds the preference key under which Cache stores social links.
 */
package in.belrotec.rajasthangk.Utils;

public class Contants {
    public static final String SOCIAL_LINK_PREF = "_social";
}
