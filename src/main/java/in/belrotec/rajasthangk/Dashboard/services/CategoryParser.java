/*
 * Turns category JSON into a CategoryGraph by handing the concrete class to Parser's gson
 * instance.
 */
package in.belrotec.rajasthangk.Dashboard.services;

import in.belrotec.rajasthangk.BaseService.Parser;

public class CategoryParser extends Parser<CategoryGraph> {
    @Override
    protected CategoryGraph parseJSon(String json) {
        return gson.fromJson(json, CategoryGraph.class);
    }
}
