/*
 * Lists the days that have schedules, one row per day with the day name and a stack of time ranges
 * built in code. updateScheduleList copies only the days whose schedule list is non-empty, so
 * empty days never get a row. onBindViewHolder rebuilds each row's child views from scratch on
 * every bind. It adds a delete icon for each schedule when setDeleteVisible(true) was called, and
 * a tap on that icon reports the schedule to the ClickListener.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DayWithSchedules;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    /**
     * Holds only the non-empty days, so adapter positions index this filtered list and not the
     * caller's.
     */
    private List<DayWithSchedules> days;
    private Context context;
    private ClickListener listener;
    private boolean isDeleteVisible;

    public ScheduleAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        days = new ArrayList<>();
        isDeleteVisible = false;
    }

    public interface ClickListener {
        void deleteClicked(Schedule schedule);
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        DayWithSchedules dayWithSchedules = days.get(position);

        holder.scheduleDay.setText(dayWithSchedules.day.name);
        // Children left from an earlier bind of this reused holder are dropped first. Without
        // this, entries from other days would pile up in the row.
        holder.layout.removeAllViews();

        for (Schedule schedule : dayWithSchedules.schedules) {
            // Each schedule gets its own horizontal line so its time text and optional delete icon
            // sit side by side.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            linearLayout.setLayoutParams(layoutParams);

            TextView timeView = new TextView(context);
            timeView.setText(
                    String.format(Locale.getDefault(),
                            "%s - %s",
                            schedule.startTime,
                            schedule.endTime
                    )
            );
            linearLayout.addView(timeView);

            if (isDeleteVisible) {
                ImageView deleteIcon = new ImageView(context);
                deleteIcon.setImageResource(android.R.drawable.ic_menu_delete);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // CENTER_VERTICAL lines the icon up with the time text on the same line.
                params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                deleteIcon.setLayoutParams(params);
                linearLayout.addView(deleteIcon);

                // The lambda captures this schedule object, not a position. The icons are
                // recreated on every bind, so the captured schedule always matches what the line
                // shows.
                deleteIcon.setOnClickListener(v -> listener.deleteClicked(schedule));
            }

            holder.layout.addView(linearLayout);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public void updateScheduleList(List<DayWithSchedules> days) {
        this.days.clear();
        // This logs after the clear, so the first count is always 0.
        Log.d("DAYS", "Size days: " + this.days.size());
        for (DayWithSchedules dayWithSchedules : days) {
            // Example: given three days where the middle one has no schedules, two rows result and
            // position 1 shows the third day.
            if (!dayWithSchedules.schedules.isEmpty()) {
                Log.d("DAYS", dayWithSchedules.day.name + " is not empty.");
                this.days.add(dayWithSchedules);
            } else {
                Log.d("DAYS", dayWithSchedules.day.name + " is empty.");
            }
        }
        Log.d("DAYS", "Size days: " + this.days.size());
        notifyDataSetChanged();
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    /**
     * Every row is rebound because the delete icons exist only if the flag was true when that row
     * was bound.
     */
    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.schedule_day) TextView scheduleDay;
        @BindView(R.id.schedule_list_layout) LinearLayout layout;
        ScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
