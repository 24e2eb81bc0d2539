/*
 * Builds the account requests for login, registration and password reset. Each one goes to the
 * inherited Service GET or POST helper with a new LoginParser, so every reply reaches the caller's
 * Response as a LoginGraphResponse. login and registerUser use the Context held since
 * construction.
 */
package in.belrotec.rajasthangk.Login.service;

import android.content.Context;
import android.net.Uri;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Login.models.User;

import java.util.HashMap;
import java.util.Map;

public class LoginService extends Service<LoginGraphResponse> {
    private String TAG = "login_tag";
    private Context context;

    public LoginService(Context context) {
        this.context = context;
    }

    public void login(String email, String pass, Response<LoginGraphResponse> response) {
        // Uri.encode escapes reserved characters, so a password like a&b is sent as a%26b and does
        // not start a new query parameter.
        String url = "http://api.example/rajasthangk/user_login_api.php?email=" + Uri.encode(email) + "&password=" + Uri.encode(pass);
        getRequest(context, url, new LoginParser(), response);
    }

    public void registerUser(User user, Response<LoginGraphResponse> response) {
        Map<String, String> params = new HashMap<>();
        params.put("name", user.getName());
        params.put("email", user.getEmail());
        params.put("password", user.getPassword());
        params.put("phone", user.getPhone());
        // The image is optional; without one the key is left out of the form body.
        if (user.getImage() != null)
            params.put("image", user.getImage());

        String url = "http://api.example/rajasthangk/user_register_api.php";
        postRequest(context, url, params, new LoginParser(), response);
    }

    /**
     * Uses the Context passed here, not the one the service holds.
     */
    public void forgotPassword(Context context, String email, Response<LoginGraphResponse> response) {
        String url = "http://api.example/rajasthangk/user_forgot_pass_api.php?email=" + Uri.encode(email);
        getRequest(context, url, new LoginParser(), response);
    }
}
