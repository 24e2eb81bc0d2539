/*
 * Drives the quiz flow from MainActivity's LevelFragment into QuizActivity, whose single
 * RecyclerView switches between levels, categories and mock tests, then into QuizFragment
 * questions, the QuizFinishFrag score and chart, and the result history. Before each test the
 * categories are fetched through DashboardService into Cache, because the category list is built
 * from that cache. The helpers navigate by clicking rows and answer questions with real touch
 * events. Results are uploaded through QuizService and polled back from the same service until the
 * server reports success.
 */
package in.belrotec.rajasthangk.Quiz;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.belrotec.rajasthangk.AppTest;
import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.Dashboard.MainActivity;
import in.belrotec.rajasthangk.Dashboard.models.Category;
import in.belrotec.rajasthangk.Dashboard.services.DashboardService;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.Quiz.fragments.LevelFragment;
import in.belrotec.rajasthangk.Quiz.fragments.QuizFinishFrag;
import in.belrotec.rajasthangk.Quiz.fragments.QuizFragment;
import in.belrotec.rajasthangk.Quiz.models.QuizResult;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.Utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTest {
    /**
     * Row order of the category list; Random is row 0 and History and Forts row 1.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Random", "History and Forts", "Geography", "Cities and Culture");

    @Before
    public void cacheCategories() {
        // The fetch is asynchronous, and only the cached data is kept from the callback; waitFor
        // holds the test until the cache is filled.
        new DashboardService(RuntimeEnvironment.getApplication())
                .getCategories((graph, s) -> Cache.addCategoryToCache(graph.getGraph().getData()));
        waitFor(Cache::hasCategoryCache);
    }

    private static QuizActivity quizActivity(Intent intent) {
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    /** Picks the level, the category at the row and Mock Test 1, and waits for the quiz's answer. */
    private static QuizFragment openQuiz(QuizActivity activity, String level, int categoryRow) {
        // The level row is found by its text, so openQuiz works whatever the level order.
        RecyclerView list = activity.findViewById(R.id.rcv);
        list.getChildAt(rows(list).indexOf(level)).performClick();
        idle(0);
        // The view is looked up again after idling because the level click may replace what is on
        // screen.
        list = activity.findViewById(R.id.rcv);
        // rows is called before each getChildAt so the children reflect the list after the
        // previous click; child 0 of the mock tests is Mock Test 1.
        rows(list);
        list.getChildAt(categoryRow).performClick();
        rows(list);
        list.getChildAt(0).performClick();
        idle(0);
        QuizFragment quiz = fragment(activity, QuizFragment.class);
        RecyclerView questions = quiz.getView().findViewById(R.id.rcv);
        // Returns on either outcome: questions bound to the adapter, or the info text shown for an
        // empty or failed answer.
        waitFor(() -> questions.getAdapter() != null || quiz.getView().findViewById(R.id.info).getVisibility() == View.VISIBLE);
        return quiz;
    }

    private static RecyclerView questions(QuizFragment quiz) {
        RecyclerView list = quiz.getView().findViewById(R.id.rcv);
        rows(list);
        return list;
    }

    private static RadioButton option(RecyclerView questions, int row, int id) {
        return questions.getChildAt(row).findViewById(id);
    }

    /** A finger's tap: down and up on the laid-out view. */
    private static void tap(View view) {
        // A down and up at (1,1) goes through the view's touch handling, which performClick skips.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    private static GraphResponse<QuizResult> results(String userId) {
        List<GraphResponse<QuizResult>> answer = new ArrayList<>();
        // Only the first callback is kept, and waitFor holds until it arrives.
        new QuizService(RuntimeEnvironment.getApplication()).getAllTestResult(userId, (response, s) -> answer.add(response));
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    @Test
    public void levelTabOpensCategoriesThenMockTestsAndBackReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView levels = fragment(main, LevelFragment.class).getView().findViewById(R.id.rcv);
        assertEquals(Arrays.asList("Easy", "Medium", "Hard"), rows(levels));
        // Row 1 is Medium; the intent MainActivity starts carries the level into QuizActivity.
        levels.getChildAt(1).performClick();
        QuizActivity activity = quizActivity(shadowOf(main).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.rcv);
        assertEquals(CATEGORIES, rows(list));
        assertEquals("Medium", activity.level);
        list.getChildAt(2).performClick();
        // The same RecyclerView now lists the mock tests, and the bar shows the chosen category.
        assertEquals(Arrays.asList("Mock Test 1", "Mock Test 2", "Mock Test 3", "Mock Test 4", "Mock Test 5"), rows(list));
        assertEquals("Geography", activity.getSupportActionBar().getTitle());
        // Back steps from the mock tests to the categories instead of closing the activity.
        activity.onBackPressed();
        assertEquals(CATEGORIES, rows(list));
        assertEquals("Select Category", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void quizShowsTheLevelAndCategoryQuestionsAndKeepsChoices() {
        // An intent without the result extra opens quiz mode; the level is then picked from the
        // list.
        QuizActivity activity = quizActivity(new Intent());
        RecyclerView questions = questions(openQuiz(activity, "Easy", 1));
        // Titles are numbered from 1 with the "n . " prefix.
        assertEquals(Arrays.asList("1 . Amber Fort is located near which city?", "2 . Chittorgarh Fort is in Rajasthan."), rows(questions));
        assertEquals("Easy | History and Forts", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, option(questions, 0, R.id.optD).getVisibility());
        // The second question shows only two options, so optC is hidden.
        assertEquals(View.GONE, option(questions, 1, R.id.optC).getVisibility());
        tap(option(questions, 0, R.id.optB));
        // Rebinding every row proves the choice is kept in the data, not just in the recycled
        // view.
        questions.getAdapter().notifyDataSetChanged();
        rows(questions);
        assertTrue(option(questions, 0, R.id.optB).isChecked());
        assertFalse(option(questions, 1, R.id.optA).isChecked());
    }

    @Test
    public void randomTakesTheWholeLevelAndAnEmptyQuizShowsTheServerMessage() {
        QuizFragment random = openQuiz(quizActivity(new Intent()), "Hard", 0);
        // Random on Hard gives all 6 of that level's questions.
        assertEquals(6, questions(random).getAdapter().getItemCount());

        Category unknown = new Category();
        unknown.setCid("99");
        unknown.setCategory_name("Unknown");
        Cache.addCategoryToCache(new ArrayList<>(Arrays.asList(unknown)));
        // The test expects row 1 to be the cid 99 category now, which has no quiz on the server,
        // so the info text shows.
        QuizFragment empty = openQuiz(quizActivity(new Intent()), "Easy", 1);
        assertEquals("No quiz found", ((TextView) empty.getView().findViewById(R.id.info)).getText().toString());
    }

    /** Easy, History and Forts: the first question answered wrong then right, the second right then wrong. */
    private static QuizActivity finishedQuiz() {
        QuizActivity activity = quizActivity(new Intent());
        RecyclerView questions = questions(openQuiz(activity, "Easy", 1));
        // Only the last tap counts: question 1 ends on optA, which is right, and question 2 on
        // optB, which is wrong, for a score of 1/2.
        tap(option(questions, 0, R.id.optB));
        tap(option(questions, 0, R.id.optA));
        tap(option(questions, 1, R.id.optA));
        tap(option(questions, 1, R.id.optB));
        activity.findViewById(R.id.button).performClick();
        // Submitting asks for confirmation; the positive button finishes, and the idle lets the
        // finish screen appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        return activity;
    }

    @Test
    public void finishScoresRightChoicesOnlyAndUploadsTheResult() {
        User user = signedInUser();
        QuizFinishFrag finish = fragment(finishedQuiz(), QuizFinishFrag.class);
        assertEquals("1/2", ((TextView) finish.getView().findViewById(R.id.score)).getText().toString());
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) finish.getView().findViewById(R.id.piechart)).getData().getDataSet().getEntries()) {
            slices.add(e.getValue());
        }
        // Two questions, one right and one wrong, give slices 2, 1 and 1.
        assertEquals(Arrays.asList(2f, 1f, 1f), slices);
        // The upload is asynchronous, so the history is polled until the server reports success.
        waitFor(() -> results(user.getId()).getGraph().getStatus().isSuccess());
        QuizResult result = results(user.getId()).getGraph().getData().get(0);
        assertEquals(1, result.getCorrectAnswer());
        assertEquals(2, result.getTotalQuestion());
        assertEquals("Easy", result.getLevel());

        // a successful answer with no questions finishes as 0/0
        QuizActivity empty = quizActivity(new Intent());
        // Emptying the loaded questions must finish as 0/0, not fail on the zero total.
        openQuiz(empty, "Easy", 1).setData(new ArrayList<>());
        empty.findViewById(R.id.button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("0/0", ((TextView) fragment(empty, QuizFinishFrag.class).getView().findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void reviewColoursChoicesAndShowsTheAnswers() {
        signedInUser();
        QuizActivity activity = finishedQuiz();
        fragment(activity, QuizFinishFrag.class).getView().findViewById(R.id.textView2).performClick();
        idle(0);
        QuizFragment review = fragment(activity, QuizFragment.class);
        RecyclerView questions = questions(review);
        // Review mode hides the submit button.
        assertEquals(View.GONE, review.getView().findViewById(R.id.button).getVisibility());
        TextView answer = questions.getChildAt(0).findViewById(R.id.textView2);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Correct Answer :Jaipur", answer.getText().toString());
        // The right choice is drawn green and the wrong chosen one red.
        assertEquals(R.drawable.circl_green, shadowOf(option(questions, 0, R.id.optA).getButtonDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circl_red, shadowOf(option(questions, 1, R.id.optB).getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultHistoryShowsServerMessageThenTheUploadedQuizForReview() {
        User user = signedInUser();
        // The result extra switches QuizActivity to the history list.
        Intent history = new Intent().putExtra("result", true);
        TextView info = quizActivity(history).findViewById(R.id.info);
        // A user with no results gets the server's message in the info view.
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("No result found", info.getText().toString());

        QuizResult result = new QuizResult();
        result.setUserId(user.getId());
        result.setCatId("N/A");
        result.setLevel("Medium");
        result.setCorrectAnswer(3);
        result.setWrongAnswer(1);
        result.setTotalQuestion(4);
        result.setDate(Utility.getCurrentDate());
        // The first question is answered (checkedId 1); the second, with four options, has no
        // choice.
        result.setQuizModel("[{\"question\":\"Capital?\",\"answer\":\"Jaipur\",\"opt_A\":\"Jaipur\",\"opt_B\":\"Kota\",\"type\":\"2\",\"selectedAnswer\":\"Jaipur\",\"checkedId\":1},"
                + "{\"question\":\"Largest city?\",\"answer\":\"Jaipur\",\"opt_A\":\"Jodhpur\",\"opt_B\":\"Jaipur\",\"opt_C\":\"Kota\",\"opt_D\":\"Ajmer\",\"type\":\"4\"}]");
        new QuizService(RuntimeEnvironment.getApplication()).uploadQuizResult(result);
        waitFor(() -> results(user.getId()).getGraph().getStatus().isSuccess());
        QuizActivity activity = quizActivity(history);
        RecyclerView list = activity.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter() != null);
        // History rows are numbered from 1 with the level name.
        assertEquals(Arrays.asList("Quiz 1 Level Medium"), rows(list));
        View row = list.getChildAt(0);
        assertEquals(Utility.customDate(result.getDate()), ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        assertEquals("3/4", ((TextView) row.findViewById(R.id.score)).getText().toString());
        row.performClick();
        idle(0);
        RecyclerView questions = questions(fragment(activity, QuizFragment.class));
        assertEquals(Arrays.asList("1 . Capital?", "2 . Largest city?"), rows(questions));
        // the answered row, recycled for the unanswered question, keeps neither its choice nor its colour
        RadioButton first = option(questions, 0, R.id.optA);
        assertEquals(R.drawable.circl_green, shadowOf(first.getButtonDrawable()).getCreatedFromResId());
        // Binding row 0's holder to item 1 simulates recycling the answered row for the unanswered
        // question.
        questions.getAdapter().bindViewHolder(questions.getChildViewHolder(questions.getChildAt(0)), 1);
        assertFalse(first.isChecked());
        assertNotEquals(R.drawable.circl_green, shadowOf(first.getButtonDrawable()).getCreatedFromResId());
    }
}
