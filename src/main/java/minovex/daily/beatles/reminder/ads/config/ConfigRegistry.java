/*
 * Process-wide registry that maps placement keys to remote-config consumers, so one call pushes a
 * config source to all of them. Registering an existing key replaces the earlier consumer.
 */
package minovex.daily.beatles.reminder.ads.config;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {

    private static ConfigRegistry instance = new ConfigRegistry();

    private Map<String, RemoteConfigConsumer> configs = new HashMap<>();

    private ConfigRegistry() {

    }

    public static ConfigRegistry getInstance() {
        return instance;
    }

    /**
     * The cast is unchecked, so a caller that asks for the wrong type gets a ClassCastException
     * where the result is assigned, not here.
     */
    public <T extends RemoteConfigConsumer> T getConfig(String key) {
        return (T) configs.get(key);
    }

    public void register(String key, RemoteConfigConsumer config) {
        configs.put(key, config);
    }

    public void applyConfig(RemoteConfigSource cfg) {
        for (RemoteConfigConsumer consumer : configs.values()) {
            consumer.applyConfig(cfg);
        }
    }

    /**
     * The string is the collection's toString, which lists each consumer's own toString.
     */
    public String describeConfigs() {
        Collection<RemoteConfigConsumer> consumers = configs.values();
        if (consumers == null) {
            return "no config";
        }
        return consumers.toString();
    }

}
