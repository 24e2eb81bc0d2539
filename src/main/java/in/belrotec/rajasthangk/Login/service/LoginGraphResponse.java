/*
 * Binds GraphResponse to User so login replies deserialize into users.
 */
package in.belrotec.rajasthangk.Login.service;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.Login.models.User;

public class LoginGraphResponse extends GraphResponse<User> {

}
