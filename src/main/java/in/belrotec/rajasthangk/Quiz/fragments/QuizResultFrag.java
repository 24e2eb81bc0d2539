/*
 * Shows the signed-in user's past quiz results in a list and lets the user reopen any of them.
 * onCreateView inflates the layout and keeps the root in v. onActivityCreated runs after it: it
 * takes the host activity, sets up the RecyclerView and asks the host's quizService for all of the
 * user's results. A successful reply goes to setData, which fills the shared list and creates or
 * refreshes the inner adapter, while a failed reply shows the server message in the info text.
 * Tapping a row opens QuizFragment in result mode, with that result's original model passed as
 * JSON.
 */
package in.belrotec.rajasthangk.Quiz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Quiz.models.QuizResult;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseActivity;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class QuizResultFrag extends BaseFragment {
    /**
     * Root view kept so that later callbacks, including the network reply, can look up child
     * views.
     */
    View v;
    RecyclerView recyclerView;
    QuizResultAdapter adapter;
    BaseActivity quizActivity;
    /**
     * Backing data for the inner adapter: its binding and item count read this field directly, so
     * reassigning it and notifying is enough to refresh the list.
     */
    List<QuizResult> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_quiz_result, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseActivity, which supplies quizService and loadFragment.
        quizActivity = (BaseActivity) getActivity();
        // v is set in onCreateView, which the framework runs before onActivityCreated, so it is
        // non-null here.
        recyclerView = v.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadQuizResult();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only when isFromTab() is false does the fragment set the host's action bar title and
        // hide its floating button.
        if(!isFromTab()){
            quizActivity.getSupportActionBar().setTitle("Quiz Result");
            quizActivity.setFabVisibility(false);
        }
    }

    private void loadQuizResult() {

        // Results are fetched for the id of the user held by SessionManager, and the reply arrives
        // later through onServerResponse.
        quizActivity.quizService.getAllTestResult(SessionManager.getManager().getUser().getId(), new Response<GraphResponse<QuizResult>>() {
            @Override
            public void onServerResponse(GraphResponse<QuizResult> graphResponse, String rawJson) {
                    if(graphResponse.getGraph().getStatus().isSuccess()){
                        setData(graphResponse.getGraph().getData());
                    }else{
                        // On a failed status the server's message is shown in the info text view,
                        // and the list keeps whatever it already had.
                        TextView htext = v.findViewById(R.id.info);
                        htext.setVisibility(View.VISIBLE);
                        htext.setText(graphResponse.getGraph().getStatus().getMsg());
                    }
            }
        });
    }
    private void setData(List<QuizResult> response){
        // Empties the previous list object before the field is pointed at the new response.
        list.clear();
        this.list  = response;
        // The first reply creates the adapter and attaches it; later replies only notify it, since
        // the adapter reads the list field afresh.
        if(adapter==null){
             adapter = new QuizResultAdapter(getContext(),this.list);
             recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.QuizResultVh> {
        Context context;
        List<QuizResult> quizResults;
        public QuizResultAdapter(Context context,List<QuizResult> quizResults){
            this.context = context;
            this.quizResults = quizResults;
        }

        @NonNull
        @Override
        public QuizResultVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new QuizResultVh(LayoutInflater.from(context).inflate(R.layout.quiz_result_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull QuizResultVh quizResultVh, final int i) {
            // Items come from the fragment's list field rather than from this adapter's
            // quizResults.
            QuizResult quizResult = list.get(i);
            // Rows are numbered by position: position 0 with level 3 reads "Quiz 1 Level 3".
            quizResultVh.header.setText("Quiz "+(i+1)+" Level "+quizResult.getLevel());
            quizResultVh.date.setText(Utility.customDate(quizResult.getDate()));
            // The score is shown as correct over total, so 7 correct of 10 reads "7/10".
            quizResultVh.score.setText(quizResult.getCorrectAnswer()+"/"+quizResult.getTotalQuestion());
            quizResultVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        QuizFragment quizFragment = new QuizFragment();
                        Bundle b = new Bundle();
                        // The flag result=true and the result's original model, serialised with
                        // Gson under the key list, are handed to QuizFragment as arguments.
                        b.putBoolean("result",true);
                        b.putString("list",new Gson().toJson(list.get(i).getOriginalModel()));
                        quizFragment.setArguments(b);
                        // The new fragment is placed into the container with id parent through the
                        // host activity.
                        quizActivity.loadFragment(R.id.parent,quizFragment,true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the three row text views once, so binding does not repeat findViewById.
         */
        class QuizResultVh extends RecyclerView.ViewHolder{
            TextView header;
            TextView date;
            TextView score;

            public QuizResultVh(@NonNull View itemView) {
                super(itemView);
                header = itemView.findViewById(R.id.textView);
                date = itemView.findViewById(R.id.textView2);
                score  = itemView.findViewById(R.id.score);
            }
        }
    }
}
