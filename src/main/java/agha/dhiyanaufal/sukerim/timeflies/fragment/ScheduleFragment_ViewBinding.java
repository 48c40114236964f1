/*
 * Connects a ScheduleFragment to the views of its inflated layout. The constructor finds the
 * schedule list, the floating button and the date label, stores them in the fragment's fields, and
 * sends the button's clicks to fabClicked. unbind undoes all of this, and it may run only once:
 * the first call clears target, so a second call throws.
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

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  private View fabView;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has the wrong type, so a
    // mismatched layout fails here at binding time rather than later on use.
    target.rvSchedules = Utils.findRequiredViewAsType(source, R.id.rvSchedules, "field 'rvSchedules'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab_schedule, "field 'fab' and method 'fabClicked'");
    target.fab = Utils.castView(view, R.id.fab_schedule, "field 'fab'", FloatingActionButton.class);
    // The button is kept in fabView so unbind can detach its listener.
    fabView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread post, so a burst of taps does not call fabClicked several times.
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
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSchedules = null;
    target.fab = null;
    target.txtTanggal = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
