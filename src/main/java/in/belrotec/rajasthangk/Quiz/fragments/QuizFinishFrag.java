/*
 * Builds the result screen from the answered questions passed as JSON under "_list". It adds up
 * each question's correct count, draws a three-slice pie of total, correct and wrong, shows the
 * score as text, and uploads a QuizResult when a connection is present. Tapping the detail view
 * re-serialises the same list and hands it back to QuizFragment under "list" with "result" true,
 * which opens the questions in review mode. onStart marks the quiz finished on the host
 * QuizActivity and hides its FAB.
 */
package in.belrotec.rajasthangk.Quiz.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.Quiz.models.QuizModel;
import in.belrotec.rajasthangk.Quiz.models.QuizResult;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuizFinishFrag  extends BaseFragment {

    View v;
    QuizActivity quizActivity;
    TextView viewDetail;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         v=inflater.inflate(R.layout.fragment_quiz_finish, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        quizActivity= (QuizActivity) getActivity();


        //To convert JSON data into list

        final List<QuizModel> list=new Gson().fromJson(getArguments().getString("_list"),new TypeToken<List<QuizModel>>(){}.getType());


            // The JSON is written by QuizFragment.finishQuiz; Gson needs the TypeToken above to
            // rebuild a List<QuizModel> rather than a list of generic maps.
            PieChart pieChart=v.findViewById(R.id.piechart);
            pieChart.getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
            pieChart.setEntryLabelColor(Color.WHITE);
            pieChart.setCenterText("Result");
            pieChart.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            Description des=new Description();
            des.setText("");
            pieChart.setDescription(des);
            // This later call overrides the white entry-label colour set above, so the labels end
            // up black.
            pieChart.setEntryLabelColor(Color.BLACK);



        List<PieEntry> dataS=new ArrayList<>();

            int cor=0;
            for(QuizModel q:list)
            {
                // cor is the sum of every question's correct count, so it relies on QuizFragment
                // having kept those counts on the models it serialised.
                cor+=q.getCorrect();
            }


        dataS.add(new PieEntry( list.size(),"Total Question"));
        dataS.add(new PieEntry( cor,"Correct Answer"));
        // The total slice always equals correct plus wrong, so it fills half the pie; with 10
        // questions and 7 correct the slices are 10, 7 and 3, and the score text reads 7/10.
        dataS.add(new PieEntry( list.size()-cor,"Wrong Answer"));
        PieDataSet pieDataSet=new PieDataSet(dataS," : Result");
        pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet.setValueFormatter(new MyValueFormatter());



        PieData data=new PieData(pieDataSet);
        pieChart.setData(data);
        pieChart.invalidate(); // refresh


        TextView textView=v.findViewById(R.id.score);
        textView.setText(cor+"/"+list.size());

        //Upload quiz result
        final QuizResult quizResult=new QuizResult();
            quizResult.setUserId(SessionManager.getManager().getUser().getId());
            // The arguments carry only the question list, so the category is sent as "N/A".
            quizResult.setCatId("N/A");
            quizResult.setCorrectAnswer(cor);
            quizResult.setWrongAnswer(list.size()-cor);
            quizResult.setTotalQuestion(list.size());
            // The level is taken from the first question; a quiz with none has "N/A", as catId.
            quizResult.setLevel(list.isEmpty() ? "N/A" : list.get(0).getLevel());
            quizResult.setDate(Utility.getCurrentDate());
            quizResult.setQuizModel(new Gson().toJson(list));

            // Without a connection the result is not uploaded, and this code keeps no copy to send
            // later.
            if(Utility.isInternetConnected(getContext())) {
                quizActivity.quizService.uploadQuizResult(quizResult);
            }

            viewDetail=v.findViewById(R.id.textView2);
            viewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizFragment fragment=new QuizFragment();
                    Bundle bundle=new Bundle();
                    // "result" true puts QuizFragment into review mode, so it takes its questions
                    // from "list" instead of asking the server.
                    bundle.putBoolean("result",true);
                    bundle.putString("list",new Gson().toJson(list));
                    fragment.setArguments(bundle);
                    quizActivity.loadFragment(R.id.parent,fragment,true);

                }
            });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Set every time the fragment starts, so the host sees the quiz as finished even after
        // returning from the review screen.
        quizActivity.isQuizFinished=true;
        quizActivity.getSupportActionBar().setTitle("Result");
        quizActivity.setFabVisibility(false);
    }

    /**
     * DecimalFormat with the default locale pattern drops a zero fraction, so a slice value of 7.0
     * is printed as 7.
     */
    public class MyValueFormatter implements IValueFormatter
    {
        private DecimalFormat format;
        public MyValueFormatter() {
            format=new DecimalFormat();
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return format.format(value);
        }
    }
}
