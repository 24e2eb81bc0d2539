/*
 * Drives the dashboard and the screens it opens against the test server. It covers the category
 * grid and banners, offline use from the cache, topic lists and the reader, the cached
 * latest-updates tab, each menu item with logout, and the push message list. Screens are built
 * with Robolectric and answers are awaited with waitFor. Lists are read with rows, which must run
 * before any child is clicked.
 */
package in.belrotec.rajasthangk.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import in.belrotec.rajasthangk.AppTest;
import in.belrotec.rajasthangk.Dashboard.fragments.ConvoFrag;
import in.belrotec.rajasthangk.Dashboard.fragments.DashboardFrag;
import in.belrotec.rajasthangk.Login.LoginActivity;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Notification.NotificationActivity;
import in.belrotec.rajasthangk.Profile.ProfileActivity;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.ReaderActivity;
import in.belrotec.rajasthangk.Topics.TopicActivity;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.application.LearnApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {
    /**
     * The category names the test server sends, in grid order.
     */
    private static final List<String> CATEGORIES = Arrays.asList("History and Forts", "Geography", "Cities and Culture");

    private static MainActivity dashboard() {
        // setup runs create, start and resume, so the fragments and their first requests begin
        // here.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> tab) {
        return fragment(activity, tab).getView().findViewById(R.id.rcv);
    }

    private static RecyclerView loadedGrid(MainActivity activity) {
        RecyclerView grid = list(activity, DashboardFrag.class);
        // Waits for both the cache write and the three rows, so that a later offline dashboard has
        // cached categories to show.
        waitFor(() -> Cache.hasCategoryCache() && grid.getAdapter().getItemCount() == 3);
        return grid;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isInternetConnected reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void dashboardShowsBannersCategoriesAndTheSwitchMessage() {
        MainActivity activity = dashboard();
        // The switch message toast comes from dashboard start; the base class reset the toasts, so
        // this one belongs to the dashboard.
        assertEquals(LearnApp.showDevMsg(), ShadowToast.getTextOfLatestToast());
        assertEquals(CATEGORIES, rows(loadedGrid(activity)));
        ViewGroup slider = fragment(activity, DashboardFrag.class).getView().findViewById(R.id.banner_slider1);
        // The first slide's ImageView gets a drawable only once its image has loaded.
        waitFor(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);
        assertEquals(2, Cache.loadBannerFromCache().size());
    }

    @Test
    public void offlineDashboardShowsCachedCategoriesAndNoInternet() {
        loadedGrid(dashboard());
        // The first dashboard filled the cache while online; the second is built after going
        // offline.
        goOffline();
        MainActivity offline = dashboard();
        assertEquals(CATEGORIES, rows(list(offline, DashboardFrag.class)));
        // The offline dashboard reports the missing connection with a toast.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTapListsAndCachesItsTopics() {
        MainActivity activity = dashboard();
        RecyclerView grid = loadedGrid(activity);
        // rows lays the grid out, so the child views to click exist.
        rows(grid);
        // Child 1 is the second category, Geography, which the server knows by id "2".
        grid.getChildAt(1).performClick();
        // The intent the tap started is reused to build the topic screen, carrying the category's
        // id and title.
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> Cache.hasTopicCache("2"));
        assertEquals("Geography", topics.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Area and Capital", "Rivers and Hills"), rows(topics.findViewById(R.id.rcv)));
        assertEquals(2, Cache.loadTopicFromCache("2").size());
    }

    private static TopicActivity topics(String id) {
        // TopicActivity reads the category id from "_id" and its title from "_title".
        return Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("_id", id).putExtra("_title", "Topics")).setup().get();
    }

    @Test
    public void unknownCategoryShowsServerMessageInPlaceOfTopics() {
        // The server has no category "99", so it answers with the message shown in place of the
        // list.
        TopicActivity activity = topics("99");
        TextView message = activity.findViewById(R.id.textView);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No topics found", message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rcv).getVisibility());
    }

    @Test
    public void topicTapOpensReaderWithTitleAndHtml() {
        TopicActivity activity = topics("1");
        RecyclerView list = activity.findViewById(R.id.rcv);
        // The adapter appears only once the topics have come back.
        waitFor(() -> list.getAdapter() != null);
        rows(list);
        list.getChildAt(0).performClick();
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Formation of Rajasthan", reader.getSupportActionBar().getTitle());
        String html = shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The reader's WebView receives the topic content through loadDataWithBaseURL.
        assertTrue(html.contains("30 March 1949") && html.contains("10.4% of India (#1 by area)"));
    }

    /**
     * Switches to the third tab, ConvoFrag, and runs the looper once so that its fragment and view
     * exist.
     */
    private static RecyclerView updates(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(0);
        return list(activity, ConvoFrag.class);
    }

    @Test
    public void latestUpdatesAreCachedShownFromCacheAndOpenInReader() {
        RecyclerView first = updates(dashboard());
        // The first dashboard only fetches and caches the updates.
        waitFor(() -> first.getAdapter() != null);
        MainActivity activity = dashboard();
        // There is no wait here: the second dashboard's list must already show the rows from the
        // cache.
        RecyclerView list = updates(activity);
        assertEquals(Arrays.asList("New Easy quiz added", "Rajasthan Day", "Pushkar Fair"), rows(list));
        // Row 1 is "Rajasthan Day", which opens the reader.
        list.getChildAt(1).performClick();
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Conversation", reader.getSupportActionBar().getTitle());
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("30 March"));
    }

    @Test
    public void menuOpensEachScreenAndLogsOut() {
        // Starts a signed-in session first, so logout has one to end.
        signedInUser();
        MainActivity activity = dashboard();
        shadowOf(activity).clickMenuItem(R.id.notification);
        assertEquals(NotificationActivity.class.getName(), nextScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.profile);
        assertEquals(ProfileActivity.class.getName(), nextScreen(activity));
        shadowOf(activity).clickMenuItem(R.id.result);
        // The started intent is read directly because its extra is checked too.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getBooleanExtra("result", false));
        shadowOf(activity).clickMenuItem(R.id.logout);
        assertFalse(SessionManager.getManager().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void pushMessagesAreListedWithTheirDate() {
        // With no pushes stored, the info view is shown instead of the list.
        NotificationActivity none = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.info).getVisibility());
        // The c2dm RECEIVE action is sent as a broadcast for PushReceiver, which stores the extras
        // in Cache.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "Exam dates announced")
                .putExtra("bicon", "http://api.example/rajasthangk/images/notice.png")
                .putExtra("google.sent_time", 1772712000000L));
        // idle(0) runs the looper once, delivering the broadcast before the next screen is built.
        idle(0);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv);
        assertEquals(Arrays.asList("Exam dates announced"), rows(list));
        View row = list.getChildAt(0);
        // textView2 shows the send time as a date; only its month and year are checked.
        assertTrue(((TextView) row.findViewById(R.id.textView2)).getText().toString().contains("Mar 2026"));
        // The bicon extra was set, and the row's image is expected to be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView).getVisibility());
    }
}
