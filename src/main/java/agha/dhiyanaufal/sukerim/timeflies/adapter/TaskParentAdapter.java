/*
 * Shows tasks grouped by date: each outer row has a date title and its own nested RecyclerView
 * driven by a fresh TaskChildAdapter. The click listener and the delete flag are passed down, so
 * setDeleteVisible here rebinds every date and with it every child list. Dates whose task list is
 * empty keep their position but are collapsed to zero size.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.data.model.DateWithTasks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TaskParentAdapter extends RecyclerView.Adapter<TaskParentAdapter.TaskParentViewHolder> {
    private List<DateWithTasks> dates;
    private Context context;
    private TaskChildAdapter.ClickListener listener;
    private boolean isDeleteVisible;

    public TaskParentAdapter(Context context, TaskChildAdapter.ClickListener listener) {
        this.context = context;
        dates = new ArrayList<>();
        this.listener = listener;
        isDeleteVisible = false;
    }

    @NonNull
    @Override
    public TaskParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_task_parent, parent, false);
        return new TaskParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskParentViewHolder holder, int position) {
        DateWithTasks dateWithTasks = dates.get(position);

        // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
        // hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        holder.taskTitle.setText(dateFormat.format(dateWithTasks.date.date));
        
        // A new child adapter is built on every bind around this date's own task list. Child state
        // such as the delete flag therefore comes only from this adapter's fields.
        TaskChildAdapter adapter = new TaskChildAdapter(context, dateWithTasks.tasks, listener);
        holder.rvTaskChild.setLayoutManager(new LinearLayoutManager(context));
        holder.rvTaskChild.setHasFixedSize(true);
        holder.rvTaskChild.setAdapter(adapter);

        // The flag is set on the child adapter before its rows bind, so its icons match this
        // adapter's setting. Both calls notify the child adapter.
        adapter.setDeleteVisible(isDeleteVisible);
        adapter.update();

        // An empty date is hidden rather than removed, so positions still line up with the dates
        // list.
        if (adapter.getItemCount() == 0) {
            holder.setVisibility(false);
        } else {
            holder.setVisibility(true);
        }
        
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void updateDatesList(List<DateWithTasks> dateWithTasksList) {
        dates.clear();
        dates.addAll(dateWithTasksList);
        notifyDataSetChanged();
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    class TaskParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_title) TextView taskTitle;
        @BindView(R.id.rv_task_child) RecyclerView rvTaskChild;
        TaskParentViewHolder(@NonNull View itemView ) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setVisibility(boolean visible) {
            // The cast holds because the row was inflated with the RecyclerView as its parent,
            // which gives it RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            }
            else {
                // The size is zeroed as well as set to GONE. The visible branch restores
                // WRAP_CONTENT and MATCH_PARENT, so a reused holder shows again when it is bound
                // to a date that has tasks.
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
