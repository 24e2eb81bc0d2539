/*
 * Hosts the quiz flow in one screen and picks its first fragment from intent extras: results, the
 * category list for a given level, or the level picker. Public fields carry quiz state. Two flags
 * decide what the back button does.
 */
package in.belrotec.rajasthangk.Quiz;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;

import in.belrotec.rajasthangk.Quiz.fragments.LevelFragment;
import in.belrotec.rajasthangk.Quiz.fragments.QuizCategoryFrag;
import in.belrotec.rajasthangk.Quiz.fragments.QuizResultFrag;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.base.BaseActivity;

public class QuizActivity extends BaseActivity {
    public String catId;
    public FloatingActionButton floatingActionButton;
    private FrameLayout fabFrame;
    public String level;
    public boolean isQuizFinished = false;
    public boolean isMockTestOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);


        // Both extras default to false, so a launch without them opens the level picker.
        boolean loadResult = getIntent().getBooleanExtra("result", false);
        boolean isCateExpand = getIntent().getBooleanExtra("tab", false);
        floatingActionButton = findViewById(R.id.fab);
        fabFrame = findViewById(R.id.fab_frame);
        setToolbar(this, "Select Level", true);

        if (loadResult)
            loadFragment(R.id.parent, new QuizResultFrag(), false);
        else if (isCateExpand) {
            // The _level extra is passed unchanged to the category fragment as its argument.
            Bundle bundle = new Bundle();
            bundle.putString("_level", getIntent().getStringExtra("_level"));
            QuizCategoryFrag quizCategoryFrag = new QuizCategoryFrag();
            quizCategoryFrag.setArguments(bundle);
            loadFragment(R.id.parent, quizCategoryFrag, false);
        } else {
            LevelFragment levelFragment = new LevelFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("_from_tab",false);
            levelFragment.setArguments(bundle);
            loadFragment(R.id.parent, levelFragment, false);
        }

    }


    /**
     * Shows or hides the frame around the button, not the button itself, so the whole frame
     * appears or disappears with it.
     */
    @Override
    public void setFabVisibility(boolean visible) {
        if (visible) fabFrame.setVisibility(View.VISIBLE);
        else fabFrame.setVisibility(View.GONE);

    }

    /**
     * While a mock test runs, back goes to the fragmentOnBack handler instead of the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (isQuizFinished) finish();
        if (isMockTestOn) fragmentOnBack.onBackPress();
        else super.onBackPressed();
    }
}
