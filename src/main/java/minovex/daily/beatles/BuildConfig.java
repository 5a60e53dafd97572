package minovex.daily.beatles;

/**
 * Build constants the code reads (the Android build would generate this class).
 */
public final class BuildConfig {
    public static final String BUGLY_ID = "YOUR_BUGLY_ID";
    public static final String UI_GA_ID = "YOUR_UI_GA_ID";
    public static final String SERVICE_GA_ID = "YOUR_SERVICE_GA_ID";
}
