/*
 * Binds a TaskParentAdapter.TaskParentViewHolder to its row. The constructor finds the date title
 * and the nested RecyclerView for the tasks and stores them in the holder. unbind nulls both and
 * drops the target, so a repeat call throws.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskParentAdapter$TaskParentViewHolder_ViewBinding implements Unbinder {
  private TaskParentAdapter.TaskParentViewHolder target;

  @UiThread
  public TaskParentAdapter$TaskParentViewHolder_ViewBinding(TaskParentAdapter.TaskParentViewHolder target,
      View source) {
    this.target = target;

    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    // Found by id in the row layout. A missing or wrongly typed view fails here rather than at
    // first use.
    target.rvTaskChild = Utils.findRequiredViewAsType(source, R.id.rv_task_child, "field 'rvTaskChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskParentAdapter.TaskParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTitle = null;
    target.rvTaskChild = null;
  }
}
