/*
 * Shows each Category with its name and a thumbnail that Picasso loads into a circular image. A
 * roll-in animation plays every time a cell is bound. Tapping a cell opens TopicActivity with the
 * category's id and name as extras, then asks AdMob to show an interstitial ad. The list is held
 * by reference, so the owner changes it in place and then calls notifyDataSetChanged.
 */
package in.belrotec.rajasthangk.Dashboard.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.belrotec.rajasthangk.Dashboard.models.Category;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Topics.TopicActivity;
import in.belrotec.rajasthangk.Utils.AdMob;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {
    protected Context context;
    /**
     * Shared with the caller, not copied. DashboardFrag clears and refills this same list.
     */
    protected List<Category> list;

    public DashboardAdapter(Context context,List<Category> l){
        this.context=context;
        this.list=l;
    }
    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.row_dashboard_item,parent,false);
        return new DashboardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardViewHolder holder, int position) {
        // Final so that the click listener below captures the category bound at this moment.
        final Category category=list.get(position);
        // This runs on every bind, so recycled cells animate again while the user scrolls.
        YoYo.with(Techniques.RollIn).playOn(holder.itemView);
        holder.itemName.setText(category.getCategory_name());
        Picasso.get().load(category.getCategory_image_thumb())
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TopicActivity.class);
                // The "_id" and "_title" keys are what the opened screen has to read under the
                // same names.
                intent.putExtra("_id",category.getCid());
                intent.putExtra("_title",category.getCategory_name());
                context.startActivity(intent);
                AdMob.get().showInterstitialAd(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class DashboardViewHolder extends RecyclerView.ViewHolder{
        protected CircleImageView imageView;
        public TextView itemName;


        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName= itemView.findViewById(R.id.textView);
            imageView= itemView.findViewById(R.id.image);
        }
    }
}
