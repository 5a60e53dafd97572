/*
 * Implemented by any setting that reloads its values from a RemoteConfigSource when the registry
 * applies a config.
 */
package minovex.daily.beatles.reminder.ads.config;

public interface RemoteConfigConsumer {

    void applyConfig(RemoteConfigSource cfg);

}
