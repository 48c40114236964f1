package agha.dhiyanaufal.sukerim.timeflies.fragment;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Holds every view of the add dialog so the click handler can read them when pressed. The
 * references are final, so the listener must be built after these views exist.
 */
public final class TaskFragmentFabClickListener2 implements View.OnClickListener {
    private final TaskFragment fragment;
    private final EditText editText;
    private final TextInputLayout inputLayout;
    private final RadioGroup radioGroup;
    private final RadioButton radioButton1;
    private final RadioButton radioButton2;
    private final RadioButton radioButton3;
    private final RadioButton radioButton4;
    private final RadioButton radioButton5;
    private final RadioButton radioButton6;
    private final Dialog dialog;
    private final EditText secondEditText;
    private final EditText thirdEditText;
    private final SeekBar seekBar;

    public TaskFragmentFabClickListener2(TaskFragment fragment, EditText editText, TextInputLayout inputLayout, RadioGroup radioGroup, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6, Dialog dialog, EditText secondEditText, EditText thirdEditText, SeekBar seekBar) {
        this.fragment = fragment;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.radioGroup = radioGroup;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.dialog = dialog;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        // Arguments are passed by position, so this order must match the parameters of
        // TaskFragment._lambda$fabClicked$2. Six RadioButtons and three EditTexts share types, so
        // a swap would still compile.
        TaskFragment._lambda$fabClicked$2(this.fragment, this.editText, this.inputLayout, this.radioGroup, this.radioButton1, this.radioButton2, this.radioButton3, this.radioButton4, this.radioButton5, this.radioButton6, this.dialog, this.secondEditText, this.thirdEditText, this.seekBar, view);
    }
}
