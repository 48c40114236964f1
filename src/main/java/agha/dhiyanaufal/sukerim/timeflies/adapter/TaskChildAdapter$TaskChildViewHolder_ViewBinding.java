/*
 * Attaches a TaskChildAdapter.TaskChildViewHolder to its row views. The constructor finds the
 * checkbox, the task text and the delete icon in the source view and assigns them to the holder's
 * fields. unbind clears those fields and the stored target, so it can run only once.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskChildAdapter$TaskChildViewHolder_ViewBinding implements Unbinder {
  private TaskChildAdapter.TaskChildViewHolder target;

  @UiThread
  public TaskChildAdapter$TaskChildViewHolder_ViewBinding(TaskChildAdapter.TaskChildViewHolder target,
      View source) {
    this.target = target;

    // The view found here must be an AppCompatCheckBox, because the adapter tints it through that
    // class's support API.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.task_child_checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.task_child_textview, "field 'textView'", TextView.class);
    target.taskDelete = Utils.findRequiredViewAsType(source, R.id.task_delete, "field 'taskDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskChildAdapter.TaskChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textView = null;
    target.taskDelete = null;
  }
}
