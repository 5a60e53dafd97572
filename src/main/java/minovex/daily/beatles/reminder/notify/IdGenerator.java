/*
 * Hands out 0, 1, 2 and so on as PendingIntent request codes.
 */
package minovex.daily.beatles.reminder.notify;

public class IdGenerator {
    private static long counter = 0;
    public static long next() {
        return counter++;
    }
}
