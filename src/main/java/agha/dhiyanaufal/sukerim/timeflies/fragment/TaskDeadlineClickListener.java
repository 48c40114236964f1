package agha.dhiyanaufal.sukerim.timeflies.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Passes the dialog's deadline field and the picked date, with the clicked view, to
 * TaskFragment.deadlineClicked. All values are fixed when the listener is built.
 */
public final class TaskDeadlineClickListener implements View.OnClickListener {
    private final TaskFragment fragment;
    private final EditText taskDeadline;
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public TaskDeadlineClickListener(TaskFragment fragment, EditText taskDeadline, int year, int month, int dayOfMonth) {
        this.fragment = fragment;
        this.taskDeadline = taskDeadline;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public final void onClick(View view) {
        TaskFragment.deadlineClicked(this.fragment, this.taskDeadline, this.year, this.month, this.dayOfMonth, view);
    }
}
