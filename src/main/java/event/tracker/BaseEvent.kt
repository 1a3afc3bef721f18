/*
 * Open base type for events that EventTracker.trackEvent accepts and turns into JSON.
 */
package event.tracker

open class BaseEvent
