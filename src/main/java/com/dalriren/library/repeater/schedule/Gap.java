package com.dalriren.library.repeater.schedule;

/**
 * Marker interface for gaps in a schedule, such as silent ranges.
 */
public interface Gap {

}
