/*
 * Declares the reminder-table operations: synchronous delete, insert and update that return
 * affected counts or the new id, lookup by id, and title search by done flag. It also offers
 * RxJava streams for reminder lists, a single reminder and counts split by the done flag.
 */
package minovex.daily.beatles.reminder.data.db.dao;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

/**
 * 对reminder表所有数据处理，查询，插入，更新，删除
 */

public interface ReminderDao {

    // ------------- DELETE -------------

    int delete(ReminderEntity reminderEntity);

    // ------------- INSERT -------------

    long insert(ReminderEntity reminderEntity);

    // ------------- UPDATE -------------

    int update(ReminderEntity reminderEntity);

    // ------------- QUERY -------------

    ReminderEntity findById(long reminderId);

    /**
     * Emits the reminder list for the given done flag as a Flowable stream.
     */
    Flowable<List<ReminderEntity>> observeReminders(boolean done);

    Flowable<List<ReminderEntity>> observeRemindersFiltered(boolean done);

    Maybe<ReminderEntity> observeById(long reminderId);

    Flowable<Integer> observeCount(boolean done);

    /**
     * count takes no done flag and returns synchronously, unlike observeCount.
     */
    int count();

    List<ReminderEntity> searchByTitle(String searchTitle, boolean done);
}
