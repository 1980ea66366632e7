// Stand-in for the Paper server API: event dispatch to registered listeners, and loading a plugin from its plugin.yml.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();

    private record Handler(Listener listener, Method method, EventHandler info) {
    }

    /** Keeps each public @EventHandler method that takes one event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are found here; Bukkit also registers private and package handlers
        // declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method, info));
            }
        }
    }

    /**
     * Calls, from LOWEST to MONITOR, every handler whose parameter takes the event; once the event
     * is cancelled, handlers marked ignoreCancelled are skipped.
     */
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Handler handler : handlers) {
                if (handler.info().priority() != priority
                        || !handler.method().getParameterTypes()[0].isInstance(event)
                        || handler.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                    continue;
                }
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    // Bukkit logs a failing handler and goes on to the next; here the exception
                    // stops dispatch and reaches the caller.
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Host side: reads plugin.yml from the class path, declares its commands and permissions,
     * creates its main class with its data folder under the plugins folder, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Server server = Bukkit.getServer();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        for (String name : commands.keySet()) {
            server.commands.put(name, new PluginCommand(name));
        }
        Map<String, Map<String, Object>> permissions =
                (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((name, info) -> server.permissionDefaults.put(name, String.valueOf(info.get("default"))));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }
}
