// Stand-in for the Bukkit API: keeps each plug-in's listeners and calls their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Drops the listeners of a plug-in that is disabled. */
    public void unregisterEvents(Plugin plugin) {
        listeners.values().removeIf(plugin::equals);
    }

    /** Hands the event to every handler that takes its type; a handler's error is printed. */
    public void callEvent(Object event) {
        for (Listener listener : listeners.keySet()) {
            // Public only; Bukkit also finds non-public handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
