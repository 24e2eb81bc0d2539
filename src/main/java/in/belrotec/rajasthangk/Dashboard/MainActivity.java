/*
 * Dashboard screen. A ViewPager of tabs from TabAdapter is linked to a TabLayout under a toolbar
 * titled with the app name. Its options menu opens the notification, profile and result screens,
 * or logs the user out.
 */
package in.belrotec.rajasthangk.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import in.belrotec.rajasthangk.Dashboard.adapters.TabAdapter;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Notification.NotificationActivity;
import in.belrotec.rajasthangk.Profile.ProfileActivity;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.base.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Public, so code outside this activity can reach the loading bar.
     */
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbar(this, getString(R.string.app_name), false);
        progressBar = findViewById(R.id.progress);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their titles and count from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notification:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
            case R.id.profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.result:
                // The result item opens QuizActivity with the boolean extra "result" set to true,
                // not a screen of its own.
                startActivity(new Intent(this, QuizActivity.class).putExtra("result", true));
                return true;
            case R.id.logout:
                // Logout is left to SessionManager, which receives this activity as its context.
                SessionManager.getManager().logout(this);
                return true;
        }
        // Any item not handled above goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}
