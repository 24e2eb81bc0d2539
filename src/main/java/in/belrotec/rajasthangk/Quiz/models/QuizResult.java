/*
 * One saved quiz attempt: who took it, in which category and at which level, and the counts of
 * total, correct and wrong answers. It also holds the date and the answered questions, kept as one
 * JSON string that getOriginalModel turns back into a list.
 */
package in.belrotec.rajasthangk.Quiz.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class QuizResult {
    /**
     * The field is named user while its accessors say UserId, so a field-based JSON mapping such
     * as Gson's uses the key "user".
     */
    private String user;
    private String catId;
    private int totalQuestion;
    private int correctAnswer;
    private int wrongAnswer;
    private String level;
    private String quizModel;
    private String date;

    public String getUserId() {
        return user;
    }

    public void setUserId(String userId) {
        this.user = userId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getWrongAnswer() {
        return wrongAnswer;
    }

    public void setWrongAnswer(int wrongAnswer) {
        this.wrongAnswer = wrongAnswer;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getQuizModel() {
        return quizModel;
    }

    public void setQuizModel(String quizModel) {
        this.quizModel = quizModel;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The answered questions that quizModel holds as JSON.
     */
    public List<QuizModel> getOriginalModel() {
        // Parses the string afresh on every call, so the returned list is a new copy and editing
        // it doesn't change quizModel. The TypeToken keeps the element type; without it Gson would
        // give maps instead of QuizModel objects.
        return new Gson().fromJson(quizModel, new TypeToken<List<QuizModel>>() {
        }.getType());
    }
}
