// Stand-in for com.kochava.tracker.events.Event: send() writes the event as a log line (tag KochavaTracker); nothing is sent.
package com.kochava.tracker.events;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Event implements EventApi {
    private final String eventName;
    private String name;
    private final Map<String, String> custom = new LinkedHashMap<>();

    private Event(String eventName) {
        this.eventName = eventName;
    }

    public static EventApi buildWithEventName(String eventName) {
        return new Event(eventName);
    }

    @Override
    public EventApi setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public EventApi setCustomStringValue(String key, String value) {
        custom.put(key, value);
        return this;
    }

    @Override
    public void send() {
        Log.i("KochavaTracker", "event " + eventName + (name != null ? " name=" + name : "") + " data=" + custom);
    }
}
