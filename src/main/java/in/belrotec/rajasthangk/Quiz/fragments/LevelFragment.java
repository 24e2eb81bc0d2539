/*
 * Shows every Level constant as a tappable row and sends the chosen level onward.
 * onActivityCreated reads the tab flag and then builds the list. A tap then goes one of two ways:
 * inside a tab it starts QuizActivity with the level in the intent; otherwise it swaps
 * QuizCategoryFrag into R.id.parent with the level as its argument. fromTab is set in
 * onActivityCreated and read later by onStart and by every row click, so both rely on the fragment
 * lifecycle running onActivityCreated first.
 */
package in.belrotec.rajasthangk.Quiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.belrotec.rajasthangk.Quiz.Level;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.base.BaseActivity;
import in.belrotec.rajasthangk.base.BaseFragment;

public class LevelFragment extends BaseFragment {

    /**
     * Kept from onCreateView so onActivityCreated can find the RecyclerView inside it.
     */
    private View v;
    private  BaseActivity quizActivity;
    /**
     * False until onActivityCreated copies isFromTab() into it; it decides whether a row tap
     * starts an activity or swaps a fragment.
     */
    boolean fromTab=false;
    public LevelFragment() {}



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         v=inflater.inflate(R.layout.fragment_level, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fromTab=isFromTab();
        // Cast only to BaseActivity here, but the non-tab click path casts the adapter's context
        // to QuizActivity, so that path needs QuizActivity as its host.
        quizActivity= (BaseActivity) getActivity();
        RecyclerView recyclerView=v.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Level.values() gives one row per constant, in declaration order, and getItemCount
        // returns that array's length.
        LevelAdapter levelAdapter=new LevelAdapter(getContext(),Level.values());
        recyclerView.setAdapter(levelAdapter);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Inside a tab the host's FAB and title are left as they are; standing alone, the FAB is
        // hidden and the title set.
        if (!fromTab) {
            quizActivity.setFabVisibility(false);
            quizActivity.getSupportActionBar().setTitle("Select Level");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.Vh>
    {
        Context context;
        Level[] levels;

        public LevelAdapter(Context c, Level[] l) {
            this.context=c;
            this.levels=l;
        }

        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Vh(LayoutInflater.from(context).inflate(R.layout.topic_row_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Vh vh, int i) {
            vh.textView.setText(levels[i].getLevel());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In tab mode the level travels as the intent extras "tab" and "_level";
                    // otherwise it travels as the "_level" argument that QuizCategoryFrag reads in
                    // onCreateView.
                    if(fromTab)
                    {
                        Intent intent=new Intent(context,QuizActivity.class);
                        intent.putExtra("tab",fromTab);
                        intent.putExtra("_level",levels[i].getLevel());
                        LevelFragment.this.startActivity(intent);

                    }
                    else {

                        Bundle bundle = new Bundle();
                        bundle.putString("_level", levels[i].getLevel());
                        QuizCategoryFrag frag = new QuizCategoryFrag();
                        frag.setArguments(bundle);
                        ((QuizActivity) context).loadFragment(R.id.parent, frag, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return levels.length;
        }


        public class Vh extends RecyclerView.ViewHolder {

            TextView textView;
            public Vh(@NonNull View itemView) {
                super(itemView);
                textView=itemView.findViewById(R.id.textView);
            }
        }
    }




}
