// Stand-in for com.kochava.tracker.events.EventType: the standard event the app uses.
package com.kochava.tracker.events;

public final class EventType {
    public static final EventType REGISTRATION_COMPLETE = new EventType("Registration Complete");

    private final String eventName;

    private EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
