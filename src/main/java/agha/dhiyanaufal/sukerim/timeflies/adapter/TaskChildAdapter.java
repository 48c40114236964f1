/*
 * Shows the tasks of one date as rows with a checkbox, the task name and a delete icon. The task
 * list is the caller's own list, not a copy, so update() only rebinds after the caller has changed
 * it. Each checkbox is tinted by the task's subject, and checking it strikes the name through.
 * Both checking and deleting report the task at the row's current position to the ClickListener.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class TaskChildAdapter extends RecyclerView.Adapter<TaskChildAdapter.TaskChildViewHolder> {
    /**
     * Held by reference from the constructor, so changes made to that list elsewhere appear after
     * update or setDeleteVisible triggers a rebind.
     */
    private List<Task> taskList;
    private Context context;
    private ClickListener listener;
    private boolean isDeleteVisible;

    TaskChildAdapter(Context context, List<Task> taskList, ClickListener listener) {
        this.context = context;
        this.taskList = taskList;
        this.listener = listener;
        isDeleteVisible = false;
    }

    public interface ClickListener {
        void checkClick(Task task, boolean isFinished);
        void deleteClick(Task task);
    }

    @NonNull
    @Override
    public TaskChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_task_child, parent, false);
        return new TaskChildViewHolder(view);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(@NonNull TaskChildViewHolder holder, int position) {
        Task task = taskList.get(position);
        holder.textView.setText(task.name);
        // setChecked runs the holder's change listener whenever the state flips. That listener
        // applies or removes the strike-through for a reused row.
        holder.checkBox.setChecked(task.finished);
        int color;
        // Each known subject string maps to a fixed color resource and any other subject tints
        // white. A null subject throws, because a switch on a String calls hashCode.
        switch (task.subject) {
            case "science":
                color = context.getResources().getColor(R.color.colorScience);
                break;
            case "math":
                color = context.getResources().getColor(R.color.colorMath);
                break;
            case "is":
                color = context.getResources().getColor(R.color.colorIS);
                break;
            case "english":
                color = context.getResources().getColor(R.color.colorEnglish);
                break;
            case "bi":
                color = context.getResources().getColor(R.color.colorBI);
                break;
            case "other":
                color = context.getResources().getColor(R.color.colorOther);
                break;
            default:
                color = Color.WHITE;
        }

        // This needs an AppCompatCheckBox, and the RestrictedApi suppression above covers this
        // support-library call.
        holder.checkBox.setSupportButtonTintList(ColorStateList.valueOf(color));

        if (isDeleteVisible) holder.taskDelete.setVisibility(View.VISIBLE);
        else holder.taskDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Rebinds all rows after the shared list has changed, and the log records the new size.
     */
    void update() {
        notifyDataSetChanged();
        Log.d("DATES", "size: " + taskList.size());
    }

    void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    class TaskChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_child_checkbox) AppCompatCheckBox checkBox;
        @BindView(R.id.task_delete) ImageView taskDelete;
        @BindView(R.id.task_child_textview) TextView textView;

        TaskChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registered once per holder, so the same listener serves every row this holder is
            // later bound to.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // Only the strike-through bit is set or cleared here, and the text's other
                    // paint flags keep their values.
                    textView.setPaintFlags(textView.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() &
                            (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
                // The task is looked up by position at event time, because this holder is reused
                // across rows. While a data-set change waits for layout there is no position, and
                // the tap is not saved.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.checkClick(
                        taskList.get(getAdapterPosition()),
                        isChecked
                );
            });

            // As with the checkbox, a tap is ignored while the holder has no adapter position.
            taskDelete.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.deleteClick(taskList.get(getAdapterPosition()));
                }
            });
        }
    }
}
