/*
 * Connects a TaskFragment to its inflated layout. The constructor finds the nested task list, the
 * floating button and the date label, stores them in the fragment's fields, and routes the
 * button's clicks to fabClicked. unbind clears those fields and the listener, and throws if called
 * again after the first call.
 */
package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  private View fabView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, so a layout that drifts from the
    // fields fails as soon as the fragment binds.
    target.rvTaskParent = Utils.findRequiredViewAsType(source, R.id.rv_task_parent, "field 'rvTaskParent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_task, "field 'fab' and method 'fabClicked'");
    target.fab = Utils.castView(view, R.id.fab_task, "field 'fab'", FloatingActionButton.class);
    // The button is held in fabView so unbind can clear its listener.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabClicked();
      }
    });
    target.txtTanggal = Utils.findRequiredViewAsType(source, R.id.txtTanggal, "field 'txtTanggal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // target is the only record of whether binding is live, so clearing it first makes any repeat
    // call fail here before touching fabView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTaskParent = null;
    target.fab = null;
    target.txtTanggal = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
