package agha.dhiyanaufal.sukerim.timeflies.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Passes the dialog's text field and the picked date, with the clicked view, to
 * TaskFragment._lambda$fabClicked$1. All values are fixed when the listener is built.
 */
public final class TaskFragmentFabClickListener1 implements View.OnClickListener {
    private final TaskFragment fragment;
    private final EditText editText;
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public TaskFragmentFabClickListener1(TaskFragment fragment, EditText editText, int year, int month, int dayOfMonth) {
        this.fragment = fragment;
        this.editText = editText;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public final void onClick(View view) {
        TaskFragment._lambda$fabClicked$1(this.fragment, this.editText, this.year, this.month, this.dayOfMonth, view);
    }
}
