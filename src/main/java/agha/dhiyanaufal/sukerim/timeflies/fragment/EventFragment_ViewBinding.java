/*
 * Connects EventFragment's annotated fields to views found in the inflated layout, and routes taps
 * on the add button to fabClicked through a debouncing listener. ButterKnife.bind creates it.
 * unbind clears the fields and the listener and may run only once.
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

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  private View fabEventView;

  @UiThread
  public EventFragment_ViewBinding(final EventFragment target, View source) {
    this.target = target;

    View view;
    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rvEvents, "field 'rvEvents'", RecyclerView.class);
    // The add button is looked up once as a plain view, so the field and the click listener share
    // it; it is kept in fabEventView for unbind.
    view = Utils.findRequiredView(source, R.id.fab_event, "field 'fabEvent' and method 'fabClicked'");
    target.fabEvent = Utils.castView(view, R.id.fab_event, "field 'fabEvent'", FloatingActionButton.class);
    fabEventView = view;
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
    EventFragment target = this.target;
    // The target is cleared first, so a second unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvents = null;
    target.fabEvent = null;
    target.txtTanggal = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    fabEventView.setOnClickListener(null);
    fabEventView = null;
  }
}
