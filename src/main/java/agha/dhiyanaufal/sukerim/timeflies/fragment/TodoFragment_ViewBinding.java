package agha.dhiyanaufal.sukerim.timeflies.fragment;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TodoFragment_ViewBinding implements Unbinder {
  private TodoFragment target;

  private View todoButtonView;

  @UiThread
  public TodoFragment_ViewBinding(final TodoFragment target, View source) {
    this.target = target;

    View view;
    target.rvTodos = Utils.findRequiredViewAsType(source, R.id.rvTodos, "field 'rvTodos'", RecyclerView.class);
    target.todoEdit = Utils.findRequiredViewAsType(source, R.id.todoInput, "field 'todoEdit'", EditText.class);
    // The button is first looked up as a plain View, so one reference can be cast for the field
    // and also given the listener; a missing id or a view that is not a Button throws during
    // binding.
    view = Utils.findRequiredView(source, R.id.todoButton, "field 'todoButton' and method 'todoAddClick'");
    target.todoButton = Utils.castView(view, R.id.todoButton, "field 'todoButton'", Button.class);
    // The button is kept in todoButtonView so unbind can remove its listener.
    todoButtonView = view;
    // DebouncingOnClickListener drops extra clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap does not add the same text twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.todoAddClick();
      }
    });
    target.txtTanggal = Utils.findRequiredViewAsType(source, R.id.txtTanggal, "field 'txtTanggal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTodos = null;
    target.todoEdit = null;
    target.todoButton = null;
    target.txtTanggal = null;

    todoButtonView.setOnClickListener(null);
    todoButtonView = null;
  }
}
