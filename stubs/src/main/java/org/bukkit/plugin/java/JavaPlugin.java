// Stand-in for the Paper server API: a plugin with its data folder, bundled resources and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();

    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /** Host side: names the plugin and its data folder, and makes it the loaded instance of its class. */
    public void init(String pluginName, File folder) {
        name = pluginName;
        dataFolder = folder;
        dataFolder.mkdirs();
        LOADED.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(LOADED.get(type));
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String command) {
        return getServer().getPluginCommand(command);
    }

    /** config.yml of the data folder, or the bundled one while none is saved. */
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            if (file.exists()) {
                // A saved file gets no defaults from the bundled copy here; Bukkit adds them, so
                // missing keys fall back.
                config = YamlConfiguration.loadConfiguration(file);
            } else {
                // With no bundled config.yml this throws; Bukkit gives an empty config instead.
                try (InputStream in = bundled("config.yml")) {
                    config = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** Copies a bundled resource into the data folder, keeping an existing copy unless told to replace it. */
    public void saveResource(String resource, boolean replace) {
        File target = new File(dataFolder, resource);
        try (InputStream in = bundled(resource)) {
            if (replace || !target.exists()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream bundled(String resource) {
        InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalArgumentException("The resource " + resource + " is not bundled in " + name);
        }
        return in;
    }
}
