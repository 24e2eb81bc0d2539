/*
 * Deserializes login reply JSON into a LoginGraphResponse through the inherited gson, so the User
 * type is fixed.
 */
package in.belrotec.rajasthangk.Login.service;

import in.belrotec.rajasthangk.BaseService.Parser;

public class LoginParser extends Parser<LoginGraphResponse> {
    @Override
    protected LoginGraphResponse parseJSon(String json) {
        return gson.fromJson(json, LoginGraphResponse.class);
    }
}
