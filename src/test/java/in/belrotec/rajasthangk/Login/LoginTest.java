/*
 * Drives LoginActivity through Robolectric across sign-in, remember-me, sign-up with a photo and
 * forgot-password, all reached from the same activity through button2 and forget. Each test builds
 * a fresh activity, fills fields with the inherited type helper and clicks, then checks the next
 * started activity, the latest toast or a field error, and the SessionManager singleton. Checks
 * that must stop before the server idle briefly and assert that no toast appeared. Server answers
 * arrive asynchronously, so those checks wait until a toast shows.
 */
package in.belrotec.rajasthangk.Login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import in.belrotec.rajasthangk.AppTest;
import in.belrotec.rajasthangk.Dashboard.MainActivity;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * setup() creates, starts and resumes the activity, so its views exist before any typing.
     */
    private Activity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void rightPairStartsSessionAndOpensDashboard() {
        User user = registeredUser();
        Activity activity = login();
        type(activity, R.id.email, user.getEmail());
        // The test expects the registeredUser fixture's password to be "secret"; any other
        // password makes this sign-in fail.
        type(activity, R.id.pass, "secret");
        activity.findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertTrue(SessionManager.getManager().isLoggedIn());
        // Beyond the logged-in flag, the session must hold the fixture's own id.
        assertEquals(user.getId(), SessionManager.getManager().getUserId());
    }

    @Test
    public void wrongPairByEnterShowsServerMessageAndEmptyFieldSendsNothing() {
        Activity activity = login();
        Button signIn = activity.findViewById(R.id.button);
        type(activity, R.id.email, "nobody@mail.in");
        // With the password still empty the click must not reach the server: after 300 ms there is
        // no toast and the button still reads "Sign In".
        signIn.performClick();
        idle(300);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Sign In", signIn.getText().toString());

        type(activity, R.id.pass, "wrong");
        // Only ACTION_DOWN of Enter is sent, so the password field must submit on the key-down
        // alone, just like the button.
        activity.findViewById(R.id.pass).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // The label is checked again after the server's answer, so whatever the button shows while
        // waiting must be put back.
        assertEquals("Sign In", signIn.getText().toString());
        assertFalse(SessionManager.getManager().isLoggedIn());
    }

    @Test
    public void rememberMeRefillsFieldsAndSavedSessionLogsInAfterDelay() {
        Activity first = login();
        type(first, R.id.email, "me@mail.in");
        type(first, R.id.pass, "pw");
        // The second, fresh activity must show both values, so ticking the box after typing is
        // enough to keep them.
        first.findViewById(R.id.checkbox).performClick();
        Activity second = login();
        assertEquals("me@mail.in", ((EditText) second.findViewById(R.id.email)).getText().toString());
        assertEquals("pw", ((EditText) second.findViewById(R.id.pass)).getText().toString());

        signedInUser();
        Activity third = login();
        // The saved session opens the dashboard only once the main looper has advanced 1500 ms, so
        // the redirect is delayed rather than done in setup.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(third));
    }

    /**
     * Native graphics lets the picked PNG be decoded into a real bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signUpWithPhotoStoresUserAndReturnsToLogin() {
        Activity activity = login();
        activity.findViewById(R.id.button2).performClick();
        // Runs the pending main-looper work so the sign-up form's views can be found.
        idle(0);
        activity.findViewById(R.id.image).performClick();
        // The image click must start a picker; the test answers it with RESULT_OK and a file URI
        // relative to the module directory.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        Uri photo = Uri.fromFile(new File("src/main/res/drawable/user_m.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // nanoTime keeps the address unique across runs, so the server never rejects it as taken.
        String email = "new" + System.nanoTime() + "@mail.in";
        type(activity, R.id.fname, "Asha");
        type(activity, R.id.lname, "Meena");
        type(activity, R.id.email, email);
        type(activity, R.id.mobile, "9000000000");
        type(activity, R.id.pass, "pw1");
        type(activity, R.id.repass, "pw1");
        activity.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        User user = SessionManager.getManager().getUser();
        // The stored name joins first and last name with one space, and the image ends in .jpg
        // although a PNG was picked.
        assertEquals("Asha Meena", user.getName());
        assertEquals(email, user.getEmail());
        assertTrue(user.getImage().endsWith(".jpg"));
    }

    @Test
    public void signUpRejectsBadEmailMismatchAndTakenEmail() {
        User taken = registeredUser();
        Activity activity = login();
        activity.findViewById(R.id.button2).performClick();
        idle(0);
        type(activity, R.id.fname, "Ravi");
        type(activity, R.id.lname, "Singh");
        type(activity, R.id.email, "ravi.mail.in");
        type(activity, R.id.pass, "pw1");
        type(activity, R.id.repass, "pw2");
        // The address has no @ sign, so the email error is set and nothing is sent.
        activity.findViewById(R.id.button).performClick();
        assertEquals("Email is not valid", ((EditText) activity.findViewById(R.id.email)).getError().toString());
        type(activity, R.id.email, taken.getEmail());
        activity.findViewById(R.id.button).performClick();
        // Once the email is valid, the repeat mismatch is caught locally, and 300 ms later there
        // is still no toast.
        assertEquals("Password not match", ((EditText) activity.findViewById(R.id.repass)).getError().toString());
        idle(300);
        assertNull(ShadowToast.getLatestToast());

        type(activity, R.id.repass, "pw1");
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
        // A taken email must leave the form open.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersByWhetherTheEmailIsKnown() {
        User user = registeredUser();
        Activity activity = login();
        activity.findViewById(R.id.forget).performClick();
        idle(0);
        type(activity, R.id.email, "nobody");
        // "nobody" fails the format check, so no request goes out.
        activity.findViewById(R.id.button).performClick();
        idle(300);
        assertNull(ShadowToast.getLatestToast());

        type(activity, R.id.email, "nobody@mail.in");
        activity.findViewById(R.id.button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email not registered", ShadowToast.getTextOfLatestToast());
        // An unknown address must not navigate anywhere.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        type(activity, R.id.email, user.getEmail());
        activity.findViewById(R.id.button).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertEquals("Password reset link sent to " + user.getEmail(), ShadowToast.getTextOfLatestToast());
    }
}
