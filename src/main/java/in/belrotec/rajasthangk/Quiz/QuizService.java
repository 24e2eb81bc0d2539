/*
 * Wraps the quiz endpoints. Four GET variants fetch quiz lists, unfiltered or filtered by level,
 * category or both, and two calls upload or fetch test results. Each request goes through the
 * inherited Service helpers with the Context given at construction. A parser inner class turns the
 * reply JSON into a GraphResponse of QuizModel or QuizResult.
 */
package in.belrotec.rajasthangk.Quiz;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Parser;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Quiz.models.QuizModel;
import in.belrotec.rajasthangk.Quiz.models.QuizResult;

import java.util.HashMap;
import java.util.Map;

public class QuizService extends Service {

    private Context context;

    public QuizService(Context context) {
        this.context = context;
    }

    /**
     * Both parsers are non-static inner classes, so each instance is tied to a QuizService. Each
     * passes an anonymous TypeToken subclass whose type keeps the generic argument gson needs.
     */
    public class QuizParser extends Parser<GraphResponse<QuizModel>> {
        @Override
        protected GraphResponse<QuizModel> parseJSon(String json) {
            return gson.fromJson(json, new TypeToken<GraphResponse<QuizModel>>() {
            }.getType());
        }
    }

    public class QuizResultParser extends Parser<GraphResponse<QuizResult>> {
        @Override
        protected GraphResponse<QuizResult> parseJSon(String json) {
            return gson.fromJson(json, new TypeToken<GraphResponse<QuizResult>>() {
            }.getType());
        }
    }

    public void loadQuiz(Response<GraphResponse<QuizModel>> response) {
        String url = "http://api.example/rajasthangk/api.php?quiz";
        getRequest(context, url, new QuizParser(), response);
    }

    public void loadQuizByLevel(Response<GraphResponse<QuizModel>> response, String level) {
        String url = "http://api.example/rajasthangk/api.php?quiz&level=" + level;
        getRequest(context, url, new QuizParser(), response);
    }

    public void loadQuizByCategory(Response<GraphResponse<QuizModel>> response, String catId) {
        String url = "http://api.example/rajasthangk/api.php?quiz&id=" + catId;
        getRequest(context, url, new QuizParser(), response);
    }

    public void loadQuizByLevelAndCategory(Response<GraphResponse<QuizModel>> response, String level, String catId) {
        // level and catId are appended as given; for example, level 2 and id 5 give
        // api.php?quiz&level=2&id=5.
        String url = "http://api.example/rajasthangk/api.php?quiz&level=" + level + "&id=" + catId;
        getRequest(context, url, new QuizParser(), response);
    }

    public void uploadQuizResult(QuizResult result) {
        Map<String, String> data = new HashMap<>();
        data.put("user", result.getUserId());
        data.put("catId", result.getCatId());
        // Counts become strings by joining them with an empty string, because the form map only
        // holds strings; 10 becomes "10".
        data.put("totalQuestion", result.getTotalQuestion() + "");
        data.put("correctAnswer", result.getCorrectAnswer() + "");
        data.put("wrongAnswer", result.getWrongAnswer() + "");
        data.put("level", result.getLevel());
        data.put("quizModel", result.getQuizModel());
        data.put("date", result.getDate());

        String url = "http://api.example/rajasthangk/upload_quiz_result_api.php";
        // The callback is empty, so the caller learns nothing of the upload's outcome.
        postRequest(context, url, data, new QuizResultParser(), new Response<GraphResponse<QuizResult>>() {
            @Override
            public void onServerResponse(GraphResponse<QuizResult> object, String rawJson) {

            }
        });
    }

    public void getAllTestResult(String userId, Response<GraphResponse<QuizResult>> response) {
        // The user id is the value of the quiz_result query parameter.
        String url = "http://api.example/rajasthangk/api.php?quiz_result=" + userId;
        getRequest(context, url, new QuizResultParser(), response);
    }
}
