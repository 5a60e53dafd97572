/*
 * Shows reminder entities as RecyclerView rows, each with a white icon picked by the reminder's
 * type index and the reminder's title. RecyclerView's create and bind callbacks pass straight to
 * inflateHolder and bindHolder. setReminders only swaps the list and does not notify the view, so
 * the caller has to trigger a refresh itself.
 */
package minovex.daily.beatles.reminder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

import reminder.alarm.clock.todo.task.R;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ItemHolder> {

    private Context context;
    private int[] labelResIds = new int[]{
            R.string.str_custom,
            R.string.to_do,
            R.string.str_birthday,
            R.string.str_anniversary,
            R.string.str_call,
            R.string.str_shopping,
            R.string.get_up,
            R.string.healthy,
            R.string.drink_water,
            R.string.medicine,
            R.string.meeting,
            R.string.course,
            R.string.exercises,
            R.string.greeting,
            R.string.trip,
            R.string.sedentary,
            R.string.credit_card,
    };

    /**
     * Looked up by RemindType.getIndex(), so entry order must follow that index: an index of 2
     * picks ic_birthday_white.
     */
    private int[] iconResIds = new int[]{
            R.mipmap.ic_custom_white,
            R.mipmap.ic_todo_white,
            R.mipmap.ic_birthday_white,
            R.mipmap.ic_anniversary_white,
            R.mipmap.ic_call_white,
            R.mipmap.ic_shopping_white,
            R.mipmap.ic_get_up_white,
            R.mipmap.ic_healthy_sleep_white,
            R.mipmap.ic_drink_water_white,
            R.mipmap.ic_medicine_white,
            R.mipmap.ic_meeting_white,
            R.mipmap.ic_course_white,
            R.mipmap.ic_exercises_white,
            R.mipmap.ic_greeting_white,
            R.mipmap.ic_trip_white,
            R.mipmap.ic_sedentary_white,
            R.mipmap.ic_credit_card_white,
    };

    /**
     * Stays null until setReminders is called; getItemCount reports zero rows for null, so binding
     * is never reached before a list exists.
     */
    private List<ReminderEntity> reminders;

    public AlarmAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates with the parent so layout params apply, but does not attach, because RecyclerView
     * adds the row itself.
     */
    public ItemHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_alarm, parent, false);
        return new ItemHolder(itemView);
    }

    public void setReminders(List<ReminderEntity> reminders) {
        this.reminders = reminders;
    }

    public void bindHolder(ItemHolder holder, final int position) {
        // Any type index outside 0 to 16 falls outside iconResIds and throws
        // ArrayIndexOutOfBoundsException.
        Drawable drawable = context.getResources().getDrawable(iconResIds[reminders.get(position).remindType.getIndex()]);
        holder.iconView.setImageDrawable(drawable);
        holder.titleView.setText(reminders.get(position).title);
    }

    @Override
    public int getItemCount() {
        return reminders == null ? 0 : reminders.size();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Looks up the icon and title views once per row, so rebinding a recycled row skips
     * findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        final View itemView;
        final ImageView iconView;
        final TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
