/*
 * Runs one quiz. It loads questions either from the server or, in review mode, from JSON in its
 * arguments, lists them with radio options, records each pick on its QuizModel, and after a
 * confirmed finish hands the list to QuizFinishFrag. setData refills the fragment's own list,
 * which the adapter holds by reference. Because of that, getList() in finishQuiz returns the same
 * objects the radio listeners updated. shouldShowresult, fixed in onActivityCreated, switches the
 * adapter between answering and review; review shows the correct answer and colours the chosen
 * option green or red.
 */
package in.belrotec.rajasthangk.Quiz.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.Quiz.models.QuizModel;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class QuizFragment extends BaseFragment {


    private View v;
    private RecyclerView recyclerView;
    private QuizActivity quizActivity;
    private Button button;
    private QuizAdapter quizAdapter;
    /**
     * True only when the "result" argument is true, which QuizFinishFrag sets to reopen the
     * answered questions for review.
     */
    private boolean shouldShowresult=false;
    /**
     * The one list instance the adapter holds; setData refills it in place rather than replacing
     * it.
     */
    List<QuizModel> list=new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         v=inflater.inflate(R.layout.fragment_quiz, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If getArguments() is null the call throws, and the catch falls back to answering mode.
        try {
            shouldShowresult = getArguments().getBoolean("result");
        }catch (Exception e)
            {
                shouldShowresult=false;
            }

        quizActivity= (QuizActivity) getActivity();
        button=v.findViewById(R.id.button);
        // Hidden until setData shows it, so the finish button cannot appear before any questions
        // are listed.
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });


        recyclerView=v.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if(shouldShowresult)
        {
            setData(new Gson().fromJson(getArguments().getString("list"),new TypeToken<List<QuizModel>>(){}.getType()));
            // setData makes the button visible, so it is hidden again after that call; in review
            // there is nothing to finish.
            button.setVisibility(View.GONE);
            quizActivity.setFragmentLoader(v,"Looking For Quiz");
            quizActivity.customLoaderVisiblity(false);

        }else {
            String level = getArguments().getString("_level");
            String catId = getArguments().getString("_catId");
            String name = getArguments().getString("name");

            quizActivity.setFragmentLoader(v,"Looking For Quiz");
            quizActivity.customLoaderVisiblity(true);
            quizActivity.getSupportActionBar().setTitle(level + " | " + name);
            // catId "-1" is the "Random" row added by QuizCategoryFrag, so questions are loaded by
            // level alone.
            if (catId.equals("-1")) {
                loddQuiz(level);
            } else {
                loddQuiz(level, catId);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        quizActivity.setFabVisibility(false);
    }

    /**
     * Asks quizService for the level's questions across all categories; on success the callback
     * passes them to setData.
     */
    public void loddQuiz(String level)
    {
        quizActivity.quizService.loadQuizByLevel(new Response<GraphResponse<QuizModel>>() {
            @Override
            public void onServerResponse(GraphResponse<QuizModel> quizModelGraphResponse, String rawJson) {

                // The status decides the outcome; rawJson is not read. On failure the status message
                // goes into the info view. The loader is hidden either way.
                if(quizModelGraphResponse.getGraph().getStatus().isSuccess())
                {

                    setData(quizModelGraphResponse.getGraph().getData());
                }else
                {
                    TextView view=v.findViewById(R.id.info);
                    view.setVisibility(View.VISIBLE);
                    view.setText(quizModelGraphResponse.getGraph().getStatus().getMsg());
                }

                quizActivity.customLoaderVisiblity(false);
            }
        },level);
    }

    /**
     * Same flow as the level-only overload, but filtered by category id: success goes to setData,
     * a failed status message goes into the info view, and the loader is hidden in both cases.
     */
    public void loddQuiz(String level,String catId)
    {
        quizActivity.quizService.loadQuizByLevelAndCategory(new Response<GraphResponse<QuizModel>>() {
            @Override
            public void onServerResponse(GraphResponse<QuizModel> quizModelGraphResponse, String rawJson) {
                if(quizModelGraphResponse.getGraph().getStatus().isSuccess())
                {
                    setData(quizModelGraphResponse.getGraph().getData());
                }
                else
                {
                    TextView view=v.findViewById(R.id.info);
                    view.setVisibility(View.VISIBLE);
                    view.setText(quizModelGraphResponse.getGraph().getStatus().getMsg());
                }
                quizActivity.customLoaderVisiblity(false);
            }
        },level,catId);
    }

    public void setData(List<QuizModel> l)
    {

        // Clearing and refilling keeps the adapter's reference valid; the adapter is created on
        // the first call only and just notified on later calls.
        list.clear();
        list.addAll(l);
        if(quizAdapter==null) {
            quizAdapter = new QuizAdapter(getContext(), list);
            recyclerView.setAdapter(quizAdapter);
        }
        else quizAdapter.notifyDataSetChanged();


        quizActivity.setFabVisibility(false);
        quizActivity.customLoaderVisiblity(false);
        button.setVisibility(View.VISIBLE);

    }
    public void confirm()
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(getContext());
        alertDialog.setMessage("Do you want to finish Quiz?");
         // Only Finish leads on to the result screen; No only closes the dialog and leaves the
         // answers as they are.
         alertDialog.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 finishQuiz();
                 dialog.dismiss();
             }
         });
         alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });

         alertDialog.show();

    }

    private void finishQuiz()
    {
        // This is the same list the radio listeners updated, so each model's correct count and
        // selected answer go into the JSON.
        List<QuizModel> list=quizAdapter.getList();

        QuizFinishFrag frag=new QuizFinishFrag();

        Bundle bundle=new Bundle();
        bundle.putString("_list",new Gson().toJson(list));

        frag.setArguments(bundle);
        quizActivity.loadFragment(R.id.parent,frag,false);

    }




    public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizVH>
    {

        private Context context;
        private List<QuizModel> list;

        // The theme's own radio button, which review colours replace.
        private int defaultButton;

        public QuizAdapter(Context c, List<QuizModel> l) {
            this.context=c;
            this.list=l;
            TypedValue value=new TypedValue();
            // With resolveRefs true, resourceId holds the drawable id, which onBindViewHolder uses
            // to reset a row's colours in review mode.
            c.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle,value,true);
            defaultButton=value.resourceId;
        }

        public List<QuizModel> getList() {
            return list;
        }

        @NonNull
        @Override
        public QuizVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new QuizVH(LayoutInflater.from(context).inflate(R.layout.quiz_item_view,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull final QuizVH quizVH, final int i) {

            final QuizModel quizModel=list.get(i);
            // Numbering starts at one: position 0 shows "1 . " before the question.
            quizVH.question.setText((i+1) + " . "+quizModel.getQuestion());
            quizVH.answer.setText("Correct Answer :" + quizModel.getAnswer());
            quizVH.optA.setText(quizModel.getOpt_A());
            quizVH.optB.setText(quizModel.getOpt_B());

            // Only type "4" shows options C and D; any other type hides them, leaving a two-option
            // question.
            if(quizModel.getType().equals("4")) // if type 4 then show
            {
                removeTwoOption(false,quizVH);
                quizVH.optC.setText(quizModel.getOpt_C());
                quizVH.optD.setText(quizModel.getOpt_D());
            }
            else {
                removeTwoOption(true,quizVH);
            }

            // The listener is removed first so that the setChecked and clearCheck calls below do
            // not run it and change the stored count and answer.
            quizVH.radioGroup.setOnCheckedChangeListener(null);
            // A recycled row may still show another question's review colours.
            if(shouldShowresult)
                for(RadioButton rb:new RadioButton[]{quizVH.optA,quizVH.optB,quizVH.optC,quizVH.optD})
                    rb.setButtonDrawable(defaultButton);
            // A checkedId other than -1 is treated as answered; in review mode this branch runs
            // for every question.
            if(quizModel.getCheckedId()!=-1 || shouldShowresult)
            {
                // isCorrect compares the stored answer text with the correct one; the option whose
                // text matches the stored answer is then checked, and in review mode coloured.
                boolean isCorrect=quizModel.getSelectedAnswer().equals(quizModel.getAnswer());

                if(quizModel.getSelectedAnswer().equals(quizVH.optA.getText())) {
                    quizVH.optA.setChecked(true);
                    changeRadioBtn(quizVH.optA,isCorrect);

                }
                else if (quizModel.getSelectedAnswer().equals(quizVH.optB.getText())) {
                    quizVH.optB.setChecked(true);
                    changeRadioBtn(quizVH.optB,isCorrect);
                }
                else if (quizModel.getSelectedAnswer().equals(quizVH.optC.getText())) {
                    quizVH.optC.setChecked(true);
                    changeRadioBtn(quizVH.optC,isCorrect);
                }
                else if (quizModel.getSelectedAnswer().equals(quizVH.optD.getText())) {
                    quizVH.optD.setChecked(true);
                    changeRadioBtn(quizVH.optD,isCorrect);
                }
                else {
                    // unanswered in review mode: a recycled row may still hold another choice
                    quizVH.radioGroup.clearCheck();
                }
            }
            else
            {
                // recycled views may still hold another question's selection
                quizVH.radioGroup.clearCheck();
            }



            quizVH.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The answer is the checked button's text, so it counts as correct only when
                    // the option text equals getAnswer() exactly.
                    String selectedAnswer= ((RadioButton) quizVH.itemView.findViewById(checkedId)).getText().toString();

                    // Picking the right option raises the count and picking a wrong one lowers it,
                    // never below zero: right then wrong gives 1 then 0, and wrong then wrong
                    // stays at 0.
                    if(selectedAnswer.equals(quizModel.getAnswer()))
                    {
                       quizModel.setCorrect(quizModel.getCorrect()+1);
                    }
                    else
                    {
                        quizModel.setCorrect(Math.max(quizModel.getCorrect()-1,0)); // avoid negative number
                    }

                    quizModel.setSelectedAnswer(selectedAnswer);
                    // Stored so that rebinding this position restores the pick; a value other than
                    // -1 marks the question as answered.
                    quizModel.setCheckedId(checkedId);
                }
            });
        }

        public void changeRadioBtn(RadioButton rb, boolean corrrect)
        {
            // Outside review mode the button keeps its drawable, so answering shows no right or
            // wrong colours.
            if(!shouldShowresult)
                return;

            if(corrrect)
            {
               rb.setButtonDrawable(R.drawable.circl_green);
            }else {
                rb.setButtonDrawable(R.drawable.circl_red);
            }
        }

        /**
         * true hides options C and D and false shows them again; a recycled row that held a
         * two-option question needs the false case.
         */
        public void removeTwoOption(boolean remove,QuizVH quizVH)
        {

            if(remove)
            {
                quizVH.optC.setVisibility(View.GONE);
                quizVH.optD.setVisibility(View.GONE);
            }
            else
            {
                quizVH.optC.setVisibility(View.VISIBLE);
                quizVH.optD.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class QuizVH extends RecyclerView.ViewHolder {

            TextView question;
            RadioGroup radioGroup;
            RadioButton optA,optB,optC,optD;
            TextView answer;

            public QuizVH(@NonNull View itemView) {
                super(itemView);
                question=itemView.findViewById(R.id.textView);
                radioGroup=itemView.findViewById(R.id.rg);
                optA=itemView.findViewById(R.id.optA);
                optB=itemView.findViewById(R.id.optB);
                optC=itemView.findViewById(R.id.optC);
                optD=itemView.findViewById(R.id.optD);
                answer=itemView.findViewById(R.id.textView2);
                // In answering mode the answer view keeps whatever visibility its layout gives it.
                if(shouldShowresult)
                    answer.setVisibility(View.VISIBLE);

            }
        }
    }


}
