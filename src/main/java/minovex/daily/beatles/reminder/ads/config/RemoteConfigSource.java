/*
 * Reads typed values by key; DEFAULT reads each value from the current Firebase Remote Config
 * instance at call time, so calling it again after activation returns the newly activated values.
 */
package minovex.daily.beatles.reminder.ads.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public interface RemoteConfigSource {

    RemoteConfigSource DEFAULT = new RemoteConfigSource() {
        @Override
        public String getString(String key) {
            return FirebaseRemoteConfig.getInstance().getString(key);
        }

        @Override
        public int getInt(String key) {
            // The long is narrowed to int, so values outside the int range wrap around.
            return (int) FirebaseRemoteConfig.getInstance().getLong(key);
        }

        @Override
        public boolean getBoolean(String key) {
            return FirebaseRemoteConfig.getInstance().getBoolean(key);
        }
    };

    String getString(String key);

    int getInt(String key);

    boolean getBoolean(String key);

}
