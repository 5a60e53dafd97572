package minovex.daily.beatles.reminder.notify;

public final class AlarmTestSupport {

    /** A minute-aligned time one hour ahead, so it is in the future and due to nothing else. */
    public static long inAnHour() {
        return (System.currentTimeMillis() / 60000 + 60) * 60000;
    }
}
