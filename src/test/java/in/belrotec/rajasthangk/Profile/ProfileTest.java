/*
 * Tests ProfileActivity for the signed-in fixture user. Fields start filled from the session user.
 * The fab saves the name, a picked photo and an optional password change, and the result is read
 * back from SessionManager. The second test covers the checks that toast or block before any
 * request goes out.
 */
package in.belrotec.rajasthangk.Profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import in.belrotec.rajasthangk.AppTest;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    private static ProfileActivity profile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Works for any TextView, EditText included, since the profile's fields are read through it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheUserAndSavesNamePhotoAndPassword() {
        User user = signedInUser();
        ProfileActivity activity = profile();
        assertEquals(user.getName(), text(activity, R.id.name));
        assertEquals(user.getEmail(), text(activity, R.id.email));
        assertEquals(user.getPhone(), text(activity, R.id.mobile));
        activity.findViewById(R.id.imageView).performClick();
        // Answers the picker the image click starts, with RESULT_OK and a file URI to a drawable
        // in the source tree.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/user_m.png"))));
        type(activity, R.id.name, "Renamed User");
        // Changing the password needs the current one ("secret", the fixture's) in pass and the
        // new one typed twice.
        type(activity, R.id.pass, "secret");
        type(activity, R.id.nepass, "newpw");
        type(activity, R.id.repass, "newpw");
        activity.findViewById(R.id.fab).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        User saved = SessionManager.getManager().getUser();
        assertEquals("Renamed User", saved.getName());
        assertEquals("newpw", saved.getPassword());
        // The picked PNG is stored under a .jpg name.
        assertTrue(saved.getImage().endsWith(".jpg"));
    }

    @Test
    public void newPasswordNeedsTheOldOneAndARepeatAndEmptyNameSendsNothing() {
        signedInUser();
        ProfileActivity activity = profile();
        View save = activity.findViewById(R.id.fab);
        type(activity, R.id.nepass, "newpw");
        type(activity, R.id.pass, "wrong");
        type(activity, R.id.repass, "newpw");
        // The old-password check runs first; its toast is read with no waiting, so it is decided
        // without the server.
        save.performClick();
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pass, "secret");
        type(activity, R.id.repass, "other");
        save.performClick();
        assertEquals("Password not match", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the null check below only sees what the empty-name click
        // produces.
        ShadowToast.reset();
        type(activity, R.id.repass, "newpw");
        type(activity, R.id.name, "");
        save.performClick();
        idle(300);
        assertNull(ShadowToast.getLatestToast());
        // The blocked save leaves the stored password at the fixture's "secret".
        assertEquals("secret", SessionManager.getManager().getUser().getPassword());
    }
}
