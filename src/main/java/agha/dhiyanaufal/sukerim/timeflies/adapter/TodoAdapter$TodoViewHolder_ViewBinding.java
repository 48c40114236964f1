package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills a TodoViewHolder's check box, text and delete icon from its layout, and nulls them again
 * on unbind.
 */
public class TodoAdapter$TodoViewHolder_ViewBinding implements Unbinder {
  private TodoAdapter.TodoViewHolder target;

  @UiThread
  public TodoAdapter$TodoViewHolder_ViewBinding(TodoAdapter.TodoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, and the quoted field name goes into that message.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.todo_checkbox, "field 'checkBox'", CheckBox.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.todo_text, "field 'textView'", TextView.class);
    target.todoDelete = Utils.findRequiredViewAsType(source, R.id.todo_delete, "field 'todoDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoAdapter.TodoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textView = null;
    target.todoDelete = null;
  }
}
