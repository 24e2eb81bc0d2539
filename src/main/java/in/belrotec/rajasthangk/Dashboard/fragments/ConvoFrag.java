/*
 * Lists conversations from the server, first showing any copy saved through LocalPrefrenceManager
 * and then replacing it when the request returns. onActivityCreated sets up the list, fills it
 * from the saved copy if the flag says one exists, and always calls loadConvo. A successful reply
 * goes to setData and is saved back as JSON for the next launch. setData refills the one list that
 * the inner adapter reads, and each row opens ReaderActivity with the tapped conversation.
 */
package in.belrotec.rajasthangk.Dashboard.fragments;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Parser;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Dashboard.models.Conversation;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.ReaderActivity;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ConvoFrag extends BaseFragment{
    View v;
    ConversationAdapter conversationAdapter;
    /**
     * The single list the adapter reads. setData changes it in place rather than replacing it.
     */
    List<Conversation> list=new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * HAS_CONVO and _CONVO are the preference keys for the flag and the saved JSON. The flag is
     * written only after the JSON, so a set flag means text was stored.
     */
    private  final String HAS_CONVO="_has_convo";
    private  final String _CONVO ="__convo";
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_convo,container,false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView= v.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The saved list is shown first so the screen has rows before the network reply arrives.
        if(hasOfflineConvo()){
            setData(getOfflineConvo());
        }
        // Called whether or not a saved copy exists, so a fresh reply always replaces it.
        loadConvo();
    }


    public void loadConvo(){
        new Service<GraphResponse<Conversation>>()
                .getRequest(getContext(),"http://api.example/app/api.php?convo", new ConvoParser(),
                        new Response<GraphResponse<Conversation>>() {
                    @Override
                    public void onServerResponse(GraphResponse<Conversation> response, String rawJson) {
                        // Only a success status updates the screen and the saved copy. On any
                        // other status the current rows stay as they are.
                        if(response.getGraph().getStatus().isSuccess()){
                            setData(response.getGraph().getData());
                            saveOfflineConvo(response.getGraph().getData());
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field. Its items are copied into the field's list, which the
     * adapter reads.
     */
    private void setData(List<Conversation> list) {
        this.list.clear();
        this.list.addAll(list);
        // The first call creates and attaches the adapter. Later calls notify it of the change and
        // attach it again.
        if (conversationAdapter == null) {
            conversationAdapter = new ConversationAdapter();
            recyclerView.setAdapter(conversationAdapter);
        } else {
            conversationAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(conversationAdapter);
        }
    }

    /**
     * Gives Parser the concrete GraphResponse of Conversation type, so Gson builds the right
     * classes instead of working from the bare type variable.
     */
    class ConvoParser extends Parser<GraphResponse<Conversation>>{
        @Override
        protected TypeToken<GraphResponse<Conversation>> getTypeToken() {
            return new TypeToken<GraphResponse<Conversation>>() {
            };
        }
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Vh> {
        @NonNull
        @Override
        public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.topic_row_item, parent, false);
            return new Vh(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Vh holder, final int position) {
            holder.textView.setText(list.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ReaderActivity.class);
                    // Passed as a Serializable extra, which ReaderActivity reads back under the
                    // same "_convo" key.
                    intent.putExtra("_convo", list.get(position));
                    getActivity().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView textView;

            public Vh(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);

            }
        }
    }

    private void saveOfflineConvo(List<Conversation> list){
        LocalPrefrenceManager.get().putValue(_CONVO,new Gson().toJson(list));
        LocalPrefrenceManager.get().putValue(HAS_CONVO,true);
    }
    private List<Conversation> getOfflineConvo(){
        // Read back with a list TypeToken that matches the way saveOfflineConvo wrote the JSON.
        return new Gson().fromJson(LocalPrefrenceManager.get().getString(_CONVO),new TypeToken<List<Conversation>>(){
        }.getType());
    }

    private boolean hasOfflineConvo(){
        return LocalPrefrenceManager.get().getBoolean(HAS_CONVO);
    }
}
