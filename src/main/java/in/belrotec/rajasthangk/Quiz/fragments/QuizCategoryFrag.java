/*
 * Lets the user pick a category, then one of five mock tests, all in one RecyclerView whose
 * adapter is swapped, and then opens QuizFragment. onCreateView stores the level from the "_level"
 * argument on the host QuizActivity, and a category tap stores the category id there. The
 * mock-test tap reads both back when it builds QuizFragment's arguments. The host's isMockTestOn
 * flag records which adapter is showing: a category tap sets it, setCategory and a mock-test tap
 * clear it, and onBackPress uses it to go back from the mock list to the categories.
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

import in.belrotec.rajasthangk.Dashboard.adapters.DashboardAdapter;
import in.belrotec.rajasthangk.Dashboard.models.Category;
import in.belrotec.rajasthangk.Quiz.QuizActivity;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.util.List;

public class QuizCategoryFrag extends BaseFragment {

    View v;
    QuizActivity quizActivity;
    RecyclerView recyclerView;


    private boolean isMockedTestOn=false;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        quizActivity= (QuizActivity) getActivity();
        // getArguments() must carry "_level"; LevelFragment supplies it when it creates this
        // fragment.
        quizActivity.level=getArguments().getString("_level");
        setOnBackPress();
        quizActivity.getSupportActionBar().setTitle("Select Category");
        v=inflater.inflate(R.layout.fragment_quiz_category, container, false);
        recyclerView=v.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setCategory sets the adapter on recyclerView, so it has to run after the view is
        // inflated and its layout manager is set.
        setCategory();
        return v;
    }

    public void setCategory()
    {

        // With no cached categories no adapter is set and the list stays empty; nothing is fetched
        // here.
        if(Cache.hasCategoryCache())
        {

            List<Category> list= Cache.loadCategoryFromCache();

            Category category=new Category();
            category.setCategory_name("Random");
            // The id "-1" is the marker that QuizFragment checks to load questions by level alone,
            // with no category filter.
            category.setCid("-1");

            list.add(0,category); // add this category at positon 0

            QuizCategoryAdapter adapter=new QuizCategoryAdapter(getContext(),list);
            recyclerView.setAdapter(adapter);

            quizActivity.isMockTestOn=false;
        }

    }


    @Override
    public void onBackPress() {
        super.onBackPress();
        // Back rebuilds the category list only while the mock-test list is showing; setCategory
        // clears the flag, so a second back press does not rebuild it again.
        if(quizActivity.isMockTestOn)
        {
            setCategory();
            quizActivity.getSupportActionBar().setTitle("Select Category");

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public class QuizCategoryAdapter extends DashboardAdapter
    {

        public QuizCategoryAdapter(Context c, List<Category> l) {
            super(c, l);
        }

        @NonNull
        @Override
        public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new DashboardViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_row_item,viewGroup,false));

        }

        @Override
        public void onBindViewHolder(@NonNull DashboardViewHolder holder, final int position) {
            holder.itemName.setText(list.get(position).getCategory_name());


            holder.itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    quizActivity.catId=list.get(position).getCid();
                    // The MockAdatpter constructor sets the action-bar title to the category name,
                    // so the title changes as soon as the adapter is built.
                    recyclerView.setAdapter(new MockAdatpter(context,list.get(position).getCategory_name()));

                    quizActivity.isMockTestOn=true;
                }
            });
        }
    }

    public class MockAdatpter  extends RecyclerView.Adapter<MockAdatpter.VH>
    {
        Context context;
        String cat;

        public MockAdatpter(Context context, String cat) {
            this.context = context;
            this.cat = cat;
            quizActivity.getSupportActionBar().setTitle(cat);

        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.topic_row_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH vh, final int i) {
            // Rows are numbered from one, so position 0 reads "Mock Test 1".
            vh.textView.setText("Mock Test "+ (i + 1));

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row position is not put in this bundle, so every one of the five rows
                    // asks QuizFragment for the same level, category and name.
                    Bundle bundle=new Bundle();
                    bundle.putString("_level",quizActivity.level);
                    bundle.putString("_catId",quizActivity.catId);
                    bundle.putString("name",cat);
                    QuizFragment fragment=new QuizFragment();

                    fragment.setArguments(bundle);
                    quizActivity.loadFragment(R.id.parent,fragment,true);

                    // leaving the mock test list for the quiz, so turn the flag off
                    quizActivity.isMockTestOn=false;
                }
            });
        }

        @Override
        public int getItemCount() {
            // There are always five mock-test rows, whatever the category.
            return 5;
        }


        class VH extends RecyclerView.ViewHolder
        {
            TextView textView;
            public VH(@NonNull View itemView) {
                super(itemView);
                textView=itemView.findViewById(R.id.textView);
            }
        }
    }


}
