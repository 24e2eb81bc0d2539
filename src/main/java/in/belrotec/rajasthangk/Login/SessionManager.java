/*
 * Keeps login state in LocalPrefrenceManager through one lazily created instance. startSession
 * writes the user, its id and a session flag, and isLoggedIn reads that flag. logout clears only
 * the flag and then opens the login screen.
 */
package in.belrotec.rajasthangk.Login;

import android.content.Context;

import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.Utils.Utility;

public class SessionManager {

    private String userId;
    public static boolean isProfileUpdated;
    private static SessionManager session;

    public static SessionManager getManager() {
        if (session == null)
            session = new SessionManager();
        return session;
    }

    public void startSession(User user) {
        LocalPrefrenceManager.get().saveUser("user", user);
        LocalPrefrenceManager.get().putValue("_u_id", user.getId());
        // This flag alone decides isLoggedIn, which LoginFragment checks before starting
        // auto-login.
        LocalPrefrenceManager.get().putValue("_session", true);
    }

    public boolean isLoggedIn() {
        return LocalPrefrenceManager.get().getBoolean("_session");
    }

    public void logout(Context context) {
        // The saved user is not removed, so getUser still returns it after logout.
        LocalPrefrenceManager.get().putValue("_session", false);
        Utility.goToLogin(context);
    }


    public User getUser() {
        return LocalPrefrenceManager.get().getUser("user");
    }

    public String getUserId() {
        return LocalPrefrenceManager.get().getString("_u_id");
    }
}
