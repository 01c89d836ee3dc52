// Stand-in for the Bukkit API: a plug-in's config.yml, with defaults, read and written as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    /** Empty when the file does not exist. */
    public static FileConfiguration load(File file) throws IOException {
        FileConfiguration config = new FileConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) config.values.putAll(loaded);
            }
        }
        return config;
    }

    /** Writes the defaults for keys that are not set, when copyDefaults is on, then every value; makes the folders. */
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        if (options.copyDefaults) defaults.forEach(values::putIfAbsent);
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            new Yaml(dumper).dump(values, writer);
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Options options() {
        return options;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public boolean getBoolean(String path) {
        return values.getOrDefault(path, defaults.get(path)) instanceof Boolean b && b;
    }

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
