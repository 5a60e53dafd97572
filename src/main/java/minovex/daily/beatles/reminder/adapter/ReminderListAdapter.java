/*
 * Turns Reminder models into list rows through BaseQuickAdapter, which calls convert for each row
 * it binds; convert passes the work to bindReminder. Row taps, the done button and the delete
 * button report to OnItemActionListener with the holder's layout position read at click time.
 * setData replaces the base adapter's list without notifying, so the caller dispatches changes
 * first.
 */
package minovex.daily.beatles.reminder.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minovex.library.base.StringUtil;

import java.util.Date;
import java.util.List;

import minovex.daily.beatles.reminder.data.db.converter.RemindTypeMapper;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.util.TimeFormatter;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

public class ReminderListAdapter extends BaseQuickAdapter<Reminder, BaseViewHolder> {

    /**
     * May be null; every click handler checks it before calling.
     */
    OnItemActionListener listener;

    public ReminderListAdapter(List<Reminder> data) {
        super(R.layout.item_reminder_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Reminder reminder) {
        bindReminder(baseViewHolder, reminder);
    }

    protected void bindReminder(BaseViewHolder holder, Reminder reminder) {
        // The lambda reads getLayoutPosition when the click happens, not when the row is bound, so
        // the position stays right after rows move.
        holder.getView(R.id.content).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, holder.getLayoutPosition());
            }
        });
        holder.setText(R.id.contentTxt, reminder.getTitle());
        View menuDone = holder.getView(R.id.menuDone);
        // Recycled rows can still carry the done button from an earlier reminder, so the enabled
        // case must set it to GONE.
        if (!reminder.isEnabled()) {
            menuDone.setVisibility(View.VISIBLE);
            menuDone.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDone(v, holder.getLayoutPosition());
                }
            });
        } else {
            menuDone.setVisibility(View.GONE);
        }
        holder.getView(R.id.menuDelete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(v, holder.getLayoutPosition());
            }
        });
        ReminderTime reminderTime = reminder.getTime();
        if (reminderTime != null) {
            // Stays 0 only if the repeat type matches none of the listed cases, and the next line
            // then hides the label.
            int repeatReq = 0;
            RepeatUnit.RepeatType repeatType = reminderTime.getRepeatType();
            switch (repeatType) {
                case NEVER:
                    repeatReq = R.string.repeat_item_never;
                    break;
                case EVERY_DAY:
                    repeatReq = R.string.repeat_item_daily;
                    break;
                case EVERY_WEEK:
                    repeatReq = R.string.repeat_item_weekly;
                    break;
                case EVERY_MONTH:
                    repeatReq = R.string.repeat_item_monthly;
                    break;
                case EVERY_YEAR:
                    repeatReq = R.string.repeat_item_yearly;
                    break;
                // Custom, per-minute and per-hour repeats all share the custom label.
                case CUSTOM:
                case EVERY_MINUTE:
                case EVERY_HOUR:
                    repeatReq = R.string.str_custom;
                    break;
            }
            holder.setVisible(R.id.once, repeatReq != 0);
            holder.setText(R.id.once, repeatReq);

            Date curTime = reminderTime.getTime();
            // Formats a new Date built from the stored milliseconds rather than the stored Date
            // object.
            Date date = new Date(curTime.getTime());
            String dateTime = TimeFormatter.formatDate(date);
            String time = TimeFormatter.formatTime(date);

            holder.setText(R.id.alarmDateTv, dateTime);
            holder.setText(R.id.alarmTimeTv, time);
            TextView textView = holder.getView(R.id.text_info);

            // The note text is set in both branches; an empty note only hides the view.
            if (StringUtil.isEmpty(reminder.getNote())) {
                textView.setVisibility(View.GONE);
                holder.setText(R.id.text_info, reminder.getNote());
            } else {
                textView.setVisibility(View.VISIBLE);
                holder.setText(R.id.text_info, reminder.getNote());
            }
        }

        // A null icon from the mapper hides the type image; any other value shows the image and
        // sets that resource on it.
        Integer icon = RemindTypeMapper.getIcon(reminder.getRemindType());
        if (icon == null) {
            holder.setGone(R.id.reminderTypeIv, false);
        } else {
            holder.setGone(R.id.reminderTypeIv, true);
            holder.setImageResource(R.id.reminderTypeIv, icon);
        }
    }

    public void setData(List<Reminder> data) {
        // mData belongs to BaseQuickAdapter; nothing is redrawn here, so the fragment dispatches a
        // DiffUtil result before calling this.
        mData = data;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {

        void onDone(View view, int position);

        void onDelete(View view, int position);

        void onClick(View view, int position);
    }

}
