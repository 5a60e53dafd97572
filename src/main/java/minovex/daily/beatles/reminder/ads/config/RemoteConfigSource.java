package minovex.daily.beatles.reminder.ads.config;

public interface RemoteConfigSource {

    /**
     * Each call reads afresh and nothing is cached here, so applying DEFAULT again picks up
     * whatever the remote config holds at that moment.
     */
    RemoteConfigSource DEFAULT = new RemoteConfigSource() {
        @Override
        public String getString(String key) {
            return com.google.firebase.remoteconfig.a_2.a().b(key);
        }

        @Override
        public int getInt(String key) {
            // Narrowed by cast, so values outside the int range lose their high bits.
            return (int) com.google.firebase.remoteconfig.a_2.a().a(key);
        }

        @Override
        public boolean getBoolean(String key) {
            return com.google.firebase.remoteconfig.a_2.a().c(key);
        }
    };

    String getString(String key);

    int getInt(String key);

    boolean getBoolean(String key);

}
