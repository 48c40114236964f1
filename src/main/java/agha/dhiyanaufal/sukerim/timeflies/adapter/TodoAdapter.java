/*
 * Shows to-do items in a RecyclerView and reports user actions back through ClickListener.
 * updateTodoList replaces the adapter's own list and redraws every row, and onBindViewHolder fills
 * a row from that list. When a row is tapped, its holder's listeners look the item up again by
 * adapter position. The delete icons of all rows follow the single isDeleteVisible flag;
 * setDeleteVisible changes it and rebinds every row.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Todo;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists to-dos one per row, each with a check box for finished and a delete icon that one shared
 * flag shows or hides.
 */
public class TodoAdapter extends RecyclerView.Adapter<TodoAdapter.TodoViewHolder> {
    /**
     * Owned by the adapter and filled only by copying in updateTodoList, so the list object a
     * caller passes is not kept.
     */
    private List<Todo> todoList;
    private Context context;
    private ClickListener listener;
    private boolean isDeleteVisible;

    public TodoAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        todoList = new ArrayList<>();
        isDeleteVisible = false;
    }

    public interface ClickListener {
        void checkClick(Todo todo, boolean isChecked);
        void deleteClick(Todo todo);
    }

    @NonNull
    @Override
    public TodoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_todo, parent, false);
        return new TodoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TodoViewHolder holder, int position) {
        Todo todo = todoList.get(position);
        holder.textView.setText(todo.name);
        // As in TaskChildAdapter, a changed state fires the holder's listener, which strikes the
        // text through or clears it.
        holder.checkBox.setChecked(todo.finished);

        // GONE rather than INVISIBLE, so a hidden icon takes no room in the row.
        if (isDeleteVisible) holder.todoDelete.setVisibility(View.VISIBLE);
        else holder.todoDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return todoList.size();
    }

    public void updateTodoList(List<Todo> todos) {
        todoList.clear();
        todoList.addAll(todos);
        notifyDataSetChanged();
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    /**
     * Applies to every row at once, and notifyDataSetChanged rebinds all visible rows so their
     * icons follow the new value.
     */
    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    class TodoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.todo_checkbox) CheckBox checkBox;
        @BindView(R.id.todo_text) TextView textView;
        @BindView(R.id.todo_delete) ImageView todoDelete;

        TodoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // OR adds the strike-through bit, and the AND with its complement removes only
                    // that bit, so the text's other paint flags stay as they were.
                    textView.setPaintFlags(textView.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() &
                            (~Paint.STRIKE_THRU_TEXT_FLAG));
                }
                // As in TaskChildAdapter, a tap while a data-set change waits for layout has no
                // position and is not saved.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.checkClick(todoList.get(getAdapterPosition()), isChecked);
            });

            todoDelete.setOnClickListener(v -> {
                // A tap during a pending data-set change has no position and is dropped rather
                // than deleting the wrong item.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.deleteClick(todoList.get(getAdapterPosition()));
                }
            });
        }
    }
}
