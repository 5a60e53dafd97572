/*
 * Interface with no methods; AnalyticsManager holds an instance of it through setTracker.
 */
package minovex.daily.beatles.reminder.analytics;

public interface Tracker {
}
