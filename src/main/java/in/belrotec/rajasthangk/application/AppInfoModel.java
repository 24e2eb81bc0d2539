/*
 * App name, version and about text from the server, held without accessors.
 */
package in.belrotec.rajasthangk.application;

public class AppInfoModel {
    private String app_name;
    private String version;
    private String about;
}
