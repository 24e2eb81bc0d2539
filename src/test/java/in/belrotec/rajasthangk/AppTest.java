/*
 * Base class for the app tests. It starts the test server once per class and resets preferences
 * and toasts before each test. Its helpers run the main looper until a condition holds, register
 * or sign in a fresh user, and read the rows of a laid-out list. Others find the next screen an
 * activity started, or one of its fragments.
 */
package in.belrotec.rajasthangk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.QuizServer;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.Login.service.LoginService;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.application.LearnApp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server in stubs/host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Counts the users made in this class loader, so that each registered email differs.
     */
    private static int users;

    @BeforeClass
    public static void startServer() {
        QuizServer.start();
    }

    @Before
    public void clearPreferences() {
        // The preferences object outlives each test's application; every test starts from none.
        LocalPrefrenceManager.get().clearPrefrence();
        // Android creates the content providers that the manifest declares.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The remote switch is off: its message toast at start is not the test's.
        waitFor(() -> LearnApp.showDevMsg() != null);
        ShadowToast.reset();
    }

    /** Runs the main looper until the app's answers have come back and done holds. */
    protected static void waitFor(BooleanSupplier done) {
        // Ten seconds at most. The condition is checked again after each 20 ms of looper time, and
        // a timeout fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Runs the main looper for a while, so that an answer that should not come has had time to. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so idle(0) still runs the looper once, which is enough to deliver work
        // already queued.
        do {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                // Sleeping gives the app's network threads time to answer between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A new user registered through the app's LoginService. */
    protected static User registeredUser() {
        User user = new User();
        user.setName("Test User");
        // The counter together with nanoTime keeps the email unique, even against a server that
        // already holds earlier users.
        user.setEmail("user+" + (++users) + "." + System.nanoTime() + "@mail.in");
        user.setPassword("secret");
        user.setPhone("9876543210");
        // A one-element array, because the callback lambda can only write into an effectively
        // final variable.
        User[] stored = new User[1];
        new LoginService(RuntimeEnvironment.getApplication()).registerUser(user,
                (response, s) -> stored[0] = response.getGraph().getData().get(0));
        waitFor(() -> stored[0] != null);
        return stored[0];
    }

    protected static User signedInUser() {
        User user = registeredUser();
        SessionManager.getManager().startSession(user);
        return user;
    }

    /** Lays the list out and gives the text of each row's textView. */
    protected static List<String> rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080x5000 creates the child views. Without it
        // getChildCount is 0, and rows beyond 5000 pixels are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row layout must contain a TextView with the id textView.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return texts;
    }

    /** Waits for the screen that the activity starts and gives its class name. */
    protected static String nextScreen(Activity activity) {
        // peek waits without taking the intent. getNextStartedActivity then takes it, so the next
        // call sees the screen started after this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given type is returned; if there is none, the test fails.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sets the text directly, with no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
