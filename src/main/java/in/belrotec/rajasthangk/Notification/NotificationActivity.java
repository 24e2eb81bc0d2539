/*
 * Shows the notifications held in Cache as a scrolling list, or shows an info view when nothing is
 * cached. The inner adapter reads each AppNotification's data map and sent time. It binds them
 * into rows inflated from notification_row, whose child views a view holder looks up once.
 */
package in.belrotec.rajasthangk.Notification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Cache;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseActivity;

import java.util.List;
import java.util.Map;

public class NotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setToolbar(this, "Notifications", true);

        // The list is built only when a cache exists; otherwise the RecyclerView gets no adapter
        // and stays empty behind the info message.
        if (Cache.hasNotificationCache()) {
            RecyclerView rcv = findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(this));
            rcv.setAdapter(new NotificationAdapter(Cache.loadNotificationCache()));
        } else findViewById(R.id.info).setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the list it is given and reads it on every bind, so the list's size sets the row
     * count.
     */
    class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationVh> {
        List<AppNotification> notificationList;

        public NotificationAdapter(List<AppNotification> notificationList) {
            this.notificationList = notificationList;
        }

        @NonNull
        @Override
        public NotificationVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new NotificationVh(LayoutInflater.from(NotificationActivity.this)
                    .inflate(R.layout.notification_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationVh viewHolder, int i) {
            AppNotification appNotification = notificationList.get(i);
            Map<String, String> data = appNotification.getData();
            // The row text comes from the alert entry, and the optional picture URL comes from
            // bicon.
            viewHolder.notification.setText(data.get("alert"));
            String image = data.get("bicon");
            // Both branches set visibility because a recycled holder keeps the state of the row it
            // showed before; without the else branch, a row with no bicon would show an old
            // picture and divider.
            if (image != null) {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
                Picasso.get().load(image).into(viewHolder.imageView);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            }
            // The sent time goes through getDateFromMillisec and then customDate to form the date
            // shown.
            viewHolder.date.setText(Utility.customDate(Utility.getDateFromMillisec(appNotification.getSentTime())));
        }

        @Override
        public int getItemCount() {
            return notificationList.size();
        }

        /**
         * Finds the row's child views once, when the holder is created, so binding only sets their
         * contents.
         */
        class NotificationVh extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView notification, date;
            View line;

            public NotificationVh(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                notification = itemView.findViewById(R.id.textView);
                date = itemView.findViewById(R.id.textView2);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
