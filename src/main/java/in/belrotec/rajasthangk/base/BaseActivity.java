/*
 * Acts as the base for the app's screens. onCreate builds a DashboardService and a QuizService
 * bound to this activity, so subclasses must call super.onCreate before using them. It also offers
 * helpers for replacing fragments, toggling a progress bar, a fab frame and a loader frame, and
 * setting up the toolbar. A fragment can register itself as fragmentOnBack; both the toolbar up
 * arrow and the system back press then notify it, while an interstitial ad is shown only on system
 * back.
 */
package in.belrotec.rajasthangk.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.belrotec.rajasthangk.Dashboard.services.DashboardService;
import in.belrotec.rajasthangk.Quiz.QuizService;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.AdMob;
import in.belrotec.rajasthangk.Utils.FragmentOnBack;
import in.belrotec.rajasthangk.Utils.Utility;

public class BaseActivity extends AppCompatActivity {

    protected boolean shouldExit = false;
    public DashboardService dashboardService;
    public QuizService quizService;
    protected FrameLayout fabFrame;
    public FragmentOnBack fragmentOnBack;

    private FrameLayout customLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dashboardService = new DashboardService(this);
        quizService = new QuizService(this);
    }

    public void loadFragment(int resourceId,BaseFragment fragment,boolean toBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(resourceId,fragment);
        // Every entry shares the name "ft"; when toBackStack is false, back leaves the screen
        // instead of returning to the previous fragment.
        if(toBackStack) ft.addToBackStack("ft");
        ft.commit();
    }

    public void showProgress(ProgressBar progressBar,boolean show) {
        if(progressBar==null) return;
        if(show) {
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isInternetEnabled() {
        return Utility.isInternetConnected(this);
    }

    protected void setToolbar(Activity activity,String title,boolean back_home){
        // The given activity's layout must contain R.id.toolbar, because the action bar calls that
        // follow depend on it being set.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(title!=null)
            getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(back_home);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Here the fragment is notified before the pop, and super.onBackPressed skips this class's
        // override, so no interstitial is shown for the up arrow.
        if(fragmentOnBack!=null) fragmentOnBack.onBackPress();
        super.onBackPressed();
        return true;
    }

    public void setFabVisibility(boolean show) {
        if(fabFrame==null) return;
        if (show){
            fabFrame.setVisibility(View.VISIBLE);
        }else {
            fabFrame.setVisibility(View.GONE);
        }
    }

    public void setFragmentOnBackPress(FragmentOnBack fragmentOnBack) {
        this.fragmentOnBack = fragmentOnBack;
    }

    @Override
    public void onBackPressed() {
        // System back pops first, then notifies the registered fragment, then asks AdMob to show
        // the interstitial with a null argument.
        super.onBackPressed();
        if(fragmentOnBack!=null) fragmentOnBack.onBackPress();
        //Show Interstitial
        AdMob.get().showInterstitialAd(null);
    }

    public void setLoaderText(View view,String text) {
        // The given view must contain R.id.textView.
        TextView loaderText = view.findViewById(R.id.textView);
        loaderText.setText(text);
    }

    /**
     * This must run before customLoaderVisiblity, which does nothing while customLoader is null;
     * null or empty text keeps the layout's current text.
     */
    public void setFragmentLoader(View parent,String text){
        customLoader = parent.findViewById(R.id.loader);
        if(text!=null && !text.isEmpty()){
            setLoaderText(parent,text);
        }
    }
    public void customLoaderVisiblity(boolean show) {
        if(customLoader==null) return;
        if(show) customLoader.setVisibility(View.VISIBLE);
        else customLoader.setVisibility(View.GONE);
    }
}
