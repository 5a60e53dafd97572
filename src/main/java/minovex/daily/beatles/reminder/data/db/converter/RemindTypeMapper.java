/*
 * Maps each reminder type to its stored integer index, a mipmap icon id, a string resource id for
 * its title and a lowercase text key. The three lookup tables are filled once by static
 * initializers when the class loads. Each getter is a plain HashMap lookup, so a type with no
 * entry yields null instead of throwing. The index conversions delegate to the enum itself;
 * AlarmDaoImpl uses fromIndex to restore a reminder's type from its integer column.
 */
package minovex.daily.beatles.reminder.data.db.converter;

import java.util.HashMap;
import java.util.Map;

import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

import reminder.alarm.clock.todo.task.R;

public class RemindTypeMapper {

    /**
     * Icon resource ids keyed by type; the block below fills it for the seventeen types it names.
     */
    private static Map<ReminderEntity.RemindType, Integer> iconMap = new HashMap<>();

    /**
     * Title string resource ids keyed by type. The map is public and mutable, so code outside this
     * class can read or change it directly without going through getTitleRes.
     */
    public static Map<ReminderEntity.RemindType, Integer> titleMap = new HashMap<>();
    static {
        iconMap.put(ReminderEntity.RemindType.ToDo, R.mipmap.ic_todo);
        iconMap.put(ReminderEntity.RemindType.Birthday, R.mipmap.ic_birthday);
        iconMap.put(ReminderEntity.RemindType.Anniversary, R.mipmap.ic_anniversary);
        iconMap.put(ReminderEntity.RemindType.Call, R.mipmap.ic_call);
        iconMap.put(ReminderEntity.RemindType.Shopping, R.mipmap.ic_shopping);
        // Undefined is shown with the custom icon, and below it also gets the custom title and the
        // key "custom".
        iconMap.put(ReminderEntity.RemindType.Undefined, R.mipmap.ic_custom);
        iconMap.put(ReminderEntity.RemindType.Course, R.mipmap.ic_course);
        iconMap.put(ReminderEntity.RemindType.CreditCard, R.mipmap.ic_credit_card);
        iconMap.put(ReminderEntity.RemindType.DrinkWater, R.mipmap.ic_drink_water);
        iconMap.put(ReminderEntity.RemindType.Exercises, R.mipmap.ic_exercises);
        iconMap.put(ReminderEntity.RemindType.GetUp, R.mipmap.ic_get_up);
        iconMap.put(ReminderEntity.RemindType.Greeting, R.mipmap.ic_greeting);
        iconMap.put(ReminderEntity.RemindType.HealthySleep, R.mipmap.ic_healthy_sleep);
        iconMap.put(ReminderEntity.RemindType.Medicine, R.mipmap.ic_medicine);
        iconMap.put(ReminderEntity.RemindType.Meeting, R.mipmap.ic_meeting);
        iconMap.put(ReminderEntity.RemindType.Sedentary, R.mipmap.ic_sedentary);
        iconMap.put(ReminderEntity.RemindType.Trip, R.mipmap.ic_trip);

        titleMap.put(ReminderEntity.RemindType.ToDo, R.string.to_do);
        titleMap.put(ReminderEntity.RemindType.Birthday, R.string.str_birthday);
        titleMap.put(ReminderEntity.RemindType.Anniversary, R.string.str_anniversary);
        titleMap.put(ReminderEntity.RemindType.Call, R.string.str_call);
        titleMap.put(ReminderEntity.RemindType.Shopping, R.string.str_shopping);
        titleMap.put(ReminderEntity.RemindType.Undefined, R.string.str_custom);
        titleMap.put(ReminderEntity.RemindType.Course, R.string.course);
        titleMap.put(ReminderEntity.RemindType.CreditCard, R.string.credit_card);
        titleMap.put(ReminderEntity.RemindType.DrinkWater, R.string.drink_water);
        titleMap.put(ReminderEntity.RemindType.Exercises, R.string.exercises);
        titleMap.put(ReminderEntity.RemindType.GetUp, R.string.get_up);
        titleMap.put(ReminderEntity.RemindType.Greeting, R.string.greeting);
        titleMap.put(ReminderEntity.RemindType.HealthySleep, R.string.healthy);
        titleMap.put(ReminderEntity.RemindType.Medicine, R.string.medicine);
        titleMap.put(ReminderEntity.RemindType.Meeting, R.string.meeting);
        titleMap.put(ReminderEntity.RemindType.Sedentary, R.string.sedentary);
        titleMap.put(ReminderEntity.RemindType.Trip, R.string.trip);
    }

    /**
     * Text keys keyed by type, written in lowercase without separators, e.g. CreditCard gives
     * "creditcard" and HealthySleep gives "healthysleep".
     */
    private static Map<ReminderEntity.RemindType, String> keyMap = new HashMap<>();
    static {
        keyMap.put(ReminderEntity.RemindType.ToDo, "todo");
        keyMap.put(ReminderEntity.RemindType.Birthday, "birthday");
        keyMap.put(ReminderEntity.RemindType.Anniversary, "anniversary");
        keyMap.put(ReminderEntity.RemindType.Call, "call");
        keyMap.put(ReminderEntity.RemindType.Shopping, "shopping");
        keyMap.put(ReminderEntity.RemindType.Undefined, "custom");
        keyMap.put(ReminderEntity.RemindType.Course, "course");
        keyMap.put(ReminderEntity.RemindType.CreditCard, "creditcard");
        keyMap.put(ReminderEntity.RemindType.DrinkWater, "drinkwater");
        keyMap.put(ReminderEntity.RemindType.Exercises, "exercises");
        keyMap.put(ReminderEntity.RemindType.GetUp, "getup");
        keyMap.put(ReminderEntity.RemindType.Greeting, "greeting");
        keyMap.put(ReminderEntity.RemindType.HealthySleep, "healthysleep");
        keyMap.put(ReminderEntity.RemindType.Medicine, "medicine");
        keyMap.put(ReminderEntity.RemindType.Meeting, "meeting");
        keyMap.put(ReminderEntity.RemindType.Sedentary, "sedentary");
        keyMap.put(ReminderEntity.RemindType.Trip, "trip");
    }

    /**
     * Delegates to the enum's own index, so a null type throws NullPointerException here.
     */
    public static int toIndex(ReminderEntity.RemindType type) {
        return type.getIndex();
    }

    /**
     * Inverse of toIndex; what an index with no matching type returns is decided by getByIndex.
     */
    public static ReminderEntity.RemindType fromIndex(int index){
        return ReminderEntity.RemindType.getByIndex(index);
    }

    /**
     * Returns null for a type that has no entry, including a null type, because HashMap allows
     * lookups with a null key.
     */
    public static Integer getIcon(ReminderEntity.RemindType type){
        return iconMap.get(type);
    }

    /**
     * Same lookup rule as getIcon, applied to titleMap.
     */
    public static Integer getTitleRes(ReminderEntity.RemindType type){
        return titleMap.get(type);
    }

    /**
     * Same lookup rule as getIcon, applied to keyMap.
     */
    public static String getKey(ReminderEntity.RemindType type){
        return keyMap.get(type);
    }
}
