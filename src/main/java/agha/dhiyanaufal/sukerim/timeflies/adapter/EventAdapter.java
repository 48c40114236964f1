/*
 * Shows a list of events in a RecyclerView, one row per event with its date, name, time range and
 * a delete icon. The adapter owns the list and updateEventList replaces it wholesale.
 * setDeleteVisible turns the icon on or off for every row, and both methods force a full rebind
 * through notifyDataSetChanged. Taps on a visible delete icon reach the ClickListener with the
 * event at the row's current position.
 */
package agha.dhiyanaufal.sukerim.timeflies.adapter;

import agha.dhiyanaufal.sukerim.timeflies.R;
import agha.dhiyanaufal.sukerim.timeflies.data.model.Event;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {
    /**
     * The adapter's own list: updateEventList clears it and copies the caller's elements in, so
     * later changes to the caller's list are not seen until the next update.
     */
    private List<Event> eventList;
    private Context context;
    private ClickListener listener;
    private boolean isDeleteVisible;
    
    public EventAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;

        eventList = new ArrayList<>();
        isDeleteVisible = false;
    }

    public interface ClickListener {
        void deleteClicked(Event event);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_event, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        Event event = eventList.get(position);

        // The pattern gives an abbreviated month, a comma, a two-digit day and a four-digit year,
        // and month names follow the device locale. A new formatter is built on each bind.
        SimpleDateFormat eventDateFormat = new SimpleDateFormat("MMM, dd yyyy", Locale.getDefault());
        holder.eventDate.setText(eventDateFormat.format(event.date));

        holder.eventName.setText(event.name);
        
        // startTime and endTime go in through their string form, so the row reads "start - end" in
        // whatever format those fields carry.
        holder.eventTime.setText(String.format(Locale.getDefault(),
                "%s - %s", event.startTime, event.endTime));

        // Both branches set the visibility because holders are reused across rows, and GONE also
        // frees the icon's space.
        if (isDeleteVisible) holder.eventDelete.setVisibility(View.VISIBLE);
        else holder.eventDelete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }
    
    /**
     * The list is cleared first, so passing an empty list empties the view. Passing null would
     * throw in addAll after the clear has already happened.
     */
    public void updateEventList(List<Event> events) {
        eventList.clear();
        eventList.addAll(events);
        notifyDataSetChanged();
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_date) TextView eventDate;
        @BindView(R.id.event_name) TextView eventName;
        @BindView(R.id.event_time) TextView eventTime;
        @BindView(R.id.event_delete) ImageView eventDelete;
        EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The event is looked up by position at click time, not captured at creation, because
            // this holder is reused for other rows. While a data-set change waits for layout there
            // is no position, and the tap is ignored.
            eventDelete.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.deleteClicked(eventList.get(getAdapterPosition()));
                }
            });
        }
    }
}
