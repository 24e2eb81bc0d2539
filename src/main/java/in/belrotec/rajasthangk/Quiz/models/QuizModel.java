/*
 * One quiz question with its four options and answer, plus the answer state that is filled while
 * the quiz is played. A list of these is stored as JSON in QuizResult.
 */
package in.belrotec.rajasthangk.Quiz.models;

public class QuizModel {
    /**
     * question, answer, the options, type and level have only getters and are filled from the
     * server's data.
     */
    private String question;
    private String answer;
    private String opt_A;
    private String opt_B;
    private String opt_C;
    private String opt_D;
    private String type;
    private String level;
    // Answer state: -1 and "" until a choice is made.
    private int checkedId = -1;
    private String selectedAnswer = "";
    /**
     * Starts at 0 and changes only through setCorrect.
     */
    private int correct;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getOpt_A() {
        return opt_A;
    }

    public String getOpt_B() {
        return opt_B;
    }

    public String getOpt_C() {
        return opt_C;
    }

    public String getOpt_D() {
        return opt_D;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }
}
