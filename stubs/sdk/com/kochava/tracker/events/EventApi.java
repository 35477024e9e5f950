// Stand-in for com.kochava.tracker.events.EventApi: an event being built and sent.
package com.kochava.tracker.events;

public interface EventApi {
    EventApi setName(String name);

    EventApi setCustomStringValue(String key, String value);

    void send();
}
