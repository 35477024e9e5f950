/*
 * Builds Kochava tracker events. The single-argument overload only builds an event and hands it
 * back for the caller to fill in and send. The other overload builds, fills and sends an event,
 * but only when the build flavor equals "production" ignoring case, and does nothing otherwise.
 */
package `in`.droom.online_obv_app.util

import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventApi
import `in`.droom.online_obv_app.BuildConfig

object KochavaEventGenerator {

    fun generateCustomEvent(eventName: String): EventApi {
        return Event.buildWithEventName(eventName)
    }

    fun generateCustomEvent(
            eventName: String,
            dataMap: Map<String,String>?,
            name: String? = null
            ) {

        // Events are only sent from the production flavor
        if(BuildConfig.FLAVOR.equals("production",ignoreCase = true)){

            val event: EventApi = Event.buildWithEventName(eventName)

            // A null or empty name is skipped, so the event keeps the name it was built with.
            if (!name.isNullOrEmpty())
                event.setName(name)

            // Each map entry becomes a custom string value, and a null or empty map sends the
            // event with no custom values.
            dataMap?.let {
                if (dataMap.isNotEmpty()) {
                    for (entry in dataMap.entries) {
                        event.setCustomStringValue(entry.key, entry.value)
                    }
                }
            }
            event.send()
        }

    }

}
