/*
 * Holds the form views of a task dialog and forwards them, with the clicked view, to
 * TaskFragment.saveClicked, which does the work. Every reference is set once in the constructor,
 * so the listener keeps no other state and reads nothing itself.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

public final class TaskSaveClickListener implements View.OnClickListener {
    /**
     * Passed on as saveClicked's first argument, because saveClicked is static.
     */
    private final TaskFragment fragment;
    private final EditText taskName;
    private final TextInputLayout layoutTaskName;
    private final RadioGroup taskSubject;
    private final RadioButton taskRadio1;
    private final RadioButton taskRadio2;
    private final RadioButton taskRadio3;
    private final RadioButton taskRadio4;
    private final RadioButton taskRadio5;
    private final RadioButton taskRadio6;
    /**
     * Holding the dialog and its views keeps them reachable for as long as this listener is
     * attached.
     */
    private final Dialog dialog;
    private final EditText taskDeadline;
    private final EditText txtDaysNeeded;
    private final SeekBar seekDaysNeeded;

    /**
     * Stores each argument unchanged, with no null checks; a null is passed on as it is.
     */
    public TaskSaveClickListener(TaskFragment fragment, EditText taskName, TextInputLayout layoutTaskName, RadioGroup taskSubject, RadioButton taskRadio1, RadioButton taskRadio2, RadioButton taskRadio3, RadioButton taskRadio4, RadioButton taskRadio5, RadioButton taskRadio6, Dialog dialog, EditText taskDeadline, EditText txtDaysNeeded, SeekBar seekDaysNeeded) {
        this.fragment = fragment;
        this.taskName = taskName;
        this.layoutTaskName = layoutTaskName;
        this.taskSubject = taskSubject;
        this.taskRadio1 = taskRadio1;
        this.taskRadio2 = taskRadio2;
        this.taskRadio3 = taskRadio3;
        this.taskRadio4 = taskRadio4;
        this.taskRadio5 = taskRadio5;
        this.taskRadio6 = taskRadio6;
        this.dialog = dialog;
        this.taskDeadline = taskDeadline;
        this.txtDaysNeeded = txtDaysNeeded;
        this.seekDaysNeeded = seekDaysNeeded;
    }

    /**
     * The clicked view goes last, after the fourteen stored values.
     */
    @Override
    public final void onClick(View view) {
        // Arguments are passed by position, so this order must match the parameters of
        // TaskFragment.saveClicked. Six RadioButtons and three EditTexts share types, so
        // a swap would still compile.
        TaskFragment.saveClicked(this.fragment, this.taskName, this.layoutTaskName, this.taskSubject, this.taskRadio1, this.taskRadio2, this.taskRadio3, this.taskRadio4, this.taskRadio5, this.taskRadio6, this.dialog, this.taskDeadline, this.txtDaysNeeded, this.seekDaysNeeded, view);
    }
}
