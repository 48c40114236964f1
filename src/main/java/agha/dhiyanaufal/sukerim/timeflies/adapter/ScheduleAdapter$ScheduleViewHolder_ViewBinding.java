/*
 * Connects a ScheduleAdapter.ScheduleViewHolder to its row views. The constructor looks up the day
 * label and the linear layout that holds the schedule entries and stores them in the holder.
 * unbind nulls both fields and this binding's target, so a second unbind throws.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScheduleAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ScheduleViewHolder target;

  @UiThread
  public ScheduleAdapter$ScheduleViewHolder_ViewBinding(ScheduleAdapter.ScheduleViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails immediately if the id is missing from the source view or the view found there
    // has another type.
    target.scheduleDay = Utils.findRequiredViewAsType(source, R.id.schedule_day, "field 'scheduleDay'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.schedule_list_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAdapter.ScheduleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleDay = null;
    target.layout = null;
  }
}
