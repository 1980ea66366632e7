// Stand-in for the Paper server API: something that happened, handed to the listeners registered for it.
package org.bukkit.event;

/**
 * Bukkit requires each event to provide getHandlers and a HandlerList; this stub asks for neither.
 */
public abstract class Event {
}
