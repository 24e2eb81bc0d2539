/*
 * Fixes GraphResponse to Category as a concrete class for direct deserialization.
 */
package in.belrotec.rajasthangk.Dashboard.services;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.Dashboard.models.Category;

public class CategoryGraph extends GraphResponse<Category> {
}
