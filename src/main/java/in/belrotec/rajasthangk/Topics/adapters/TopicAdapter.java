/*
 * Binds a list of topics to rows that show each topic's name. Tapping a row starts ReaderActivity
 * with the whole Topic object passed as the extra _topic. The context passed in is used both to
 * inflate rows and to start the activity.
 */
package in.belrotec.rajasthangk.Topics.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.ReaderActivity;
import in.belrotec.rajasthangk.Topics.models.Topic;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    private List<Topic> list;
    public TopicAdapter(Context context, List<Topic> list){
        this.context = context;
        this.list = list;
    }
    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_row_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder topicViewHolder, int i) {
        // Declared final so that the click listener created below can capture the topic for this
        // position.
        final Topic topic = list.get(i);
        topicViewHolder.topicName.setText(topic.getTopic());
        topicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ReaderActivity.class);
                // For this putExtra overload to compile, Topic must be Parcelable or Serializable.
                intent.putExtra("_topic",topic);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TopicViewHolder extends RecyclerView.ViewHolder{
        TextView topicName;


        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.textView);

        }
    }
}
