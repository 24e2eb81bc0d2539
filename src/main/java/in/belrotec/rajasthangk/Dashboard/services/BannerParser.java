/*
 * Parses the home-banner response into a GraphResponse of HomeBanner items by giving Parser a Gson
 * TypeToken for that generic type.
 */
package in.belrotec.rajasthangk.Dashboard.services;

import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Parser;
import in.belrotec.rajasthangk.Dashboard.models.HomeBanner;

public class BannerParser extends Parser<GraphResponse<HomeBanner>> {
    @Override
    protected TypeToken<GraphResponse<HomeBanner>> getTypeToken() {
        return new TypeToken<GraphResponse<HomeBanner>>() {
        };
    }
}
