/*
 * Compares two Reminder lists for DiffUtil: a null list counts as empty, rows match by id, and a
 * matched row is unchanged only when Reminder.equals holds.
 */
package minovex.daily.beatles.reminder.data;

import android.support.v7.util.DiffUtil;

import java.util.List;

import minovex.daily.beatles.reminder.data.model.Reminder;

public class ReminderDiffCallback extends DiffUtil.Callback {
    List<Reminder> oldItems;
    List<Reminder> newItems;

    public ReminderDiffCallback(List<Reminder> oldItems, List<Reminder> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {

        // A null list reports size 0, so DiffUtil never asks for a position in it.
        return oldItems == null ? 0 : oldItems.size();

    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Reminder oldItem = oldItems.get(oldItemPosition);
        Reminder newItem = newItems.get(newItemPosition);

        // Ids are primitive longs, so == compares values; a reminder whose id stays the same is
        // the same row even if its fields changed, which areContentsTheSame then checks.
        return oldItem.getId() == (newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
