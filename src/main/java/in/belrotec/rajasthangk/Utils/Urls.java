/*
 * Holds the fixed server endpoints as string constants for the request services.
 */
package in.belrotec.rajasthangk.Utils;

public class Urls {
    public static final String ALL_CATEGORY = "http://quizapp.example/rajasthangk/api.php?cat_list";
    public static final String BANNER = "http://quizapp.example/rajasthangk/api.php?home_banner";
    /**
     * Ends with "=", so callers append the category id directly to the string.
     */
    public static final String TOPICS_BY_ID = "http://quizapp.example/rajasthangk/api.php?topics_cat_id=";
    public static final String QUIZ = "http://quizapp.example/rajasthangk/api.php?quiz";
    /**
     * Also ends with "=", so the value being looked up is appended as the query value.
     */
    public static final String GET_RESULT = "http://quizapp.example/rajasthangk/api.php?quiz_result=";
    /**
     * Ends with "?", so the query parameters are appended without a separator.
     */
    public static final String USER_LOGIN = "http://quizapp.example/rajasthangk/user_login_api.php?";
    public static final String USER_REGISTER = "http://quizapp.example/rajasthangk/user_register_api.php";
    public static final String PROFILE_UPDATE = "http://quizapp.example/rajasthangk/user_profile_update_api.php";
    public static final String UPLOAD_QUIZ_RESULT = "http://quizapp.example/rajasthangk/upload_quiz_result_api.php";
    public static final String FORGOT_PASS = "http://quizapp.example/rajasthangk/user_forgot_pass_api.php?";

    /**
     * AppInfoService appends "social" to this base to form the social-links query, giving
     * api.php?social.
     */
    public static final String API = "http://quizapp.example/rajasthangk/api.php?";
    public static final String BASE_URLS = "http://quizapp.example/rajasthangk/";
}
