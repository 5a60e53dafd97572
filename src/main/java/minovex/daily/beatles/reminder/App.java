/*
 * Sets up the application process and keeps a static handle to it. onCreate runs the startup in a
 * fixed order: labels, locale, analytics, remote config, ads, a keep-alive service, crash
 * reporting, alarm scheduling, the analytics tracker, a once-a-day usage report, the Facebook SDK
 * and install-channel tracking. Remote config first applies local defaults to every registered ad
 * config, then re-applies after a fetch completes. The Room database is created lazily on first
 * request and shared afterwards.
 */
package minovex.daily.beatles.reminder;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.dalriren.library.repeater.label.Labels;
import com.facebook.FacebookSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.minovex.channel.ChannelListener;
import com.minovex.channel.ChannelManager;
import com.minovex.common.analyze.Analyze;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.base.AppUtil;
import com.minovex.library.base.LocaleUtil;
import com.minovex.library.base.PreferenceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import minovex.daily.beatles.BuildConfig;
import minovex.daily.beatles.reminder.ads.AdProvider;
import minovex.daily.beatles.reminder.ads.AdUnitNames;
import minovex.daily.beatles.reminder.ads.config.ConfigRegistry;
import minovex.daily.beatles.reminder.ads.config.JokeAdConfig;
import minovex.daily.beatles.reminder.ads.config.RemoteConfigSource;
import minovex.daily.beatles.reminder.analytics.AnalyticsManager;
import minovex.daily.beatles.reminder.analytics.FirebaseTracker;
import minovex.daily.beatles.reminder.data.db.AppDatabase;
import minovex.daily.beatles.reminder.data.db.migration.DbMigrations;
import minovex.daily.beatles.reminder.notify.AlarmScheduler;
import minovex.daily.beatles.reminder.service.KeepAliveService;

import reminder.alarm.clock.todo.task.R;

public class App extends Application {
	/**
	 * Assigned first thing in onCreate so code run during startup, including trackDailyCheck, can
	 * use getInstance; it is null before that.
	 */
	private static App instance;

	public static App getInstance() {
		return instance;
	}

	/**
	 * Registers the ad config before anything is applied, because applyConfig only reaches
	 * consumers already in the registry.
	 */
	private void initRemoteConfig() {
		ConfigRegistry.getInstance().register(AdUnitNames.activityNames[0], new JokeAdConfig());
		FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

		remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
				.setDeveloperModeEnabled(false)
				.build());
		remoteConfig.setDefaults(R.xml.remote_config_defaults);
		// Applying the defaults right away gives the ad config usable values before the network
		// fetch returns.
		ConfigRegistry.getInstance().applyConfig(RemoteConfigSource.DEFAULT);
		// With developer mode off, cached values younger than 3600 seconds are reused instead of
		// fetching again.
		remoteConfig.fetch(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : 3600L)
				.addOnCompleteListener(task -> {
					if (task.isSuccessful()) {
						remoteConfig.activateFetched();
					}
					Log.d("abTestConfig", "defaultConfig:" + ConfigRegistry.getInstance().describeConfigs());
					// Runs whether or not the fetch succeeded; on failure the consumers just
					// receive the values that were already active.
					ConfigRegistry.getInstance().applyConfig(RemoteConfigSource.DEFAULT);
					Log.d("abTestConfig", "config:" + ConfigRegistry.getInstance().describeConfigs());
				});

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Installed in attachBaseContext so classes in secondary dex files can load before
		// onCreate runs.
		android.support.multidex.MultiDex.install(this);

	}

	/* Database */
	AppDatabase database;

	/**
	 * Built on the first call and reused afterwards; the builder registers the schema migration
	 * from version 1 to 2.
	 */
	public AppDatabase getDatabase() {
		return (database != null) ? database :
				(database = Room.databaseBuilder(this, AppDatabase.class, "reminder_db")
						.addMigrations(DbMigrations.migration1To2)
						.build());
	}

	public void trackDailyCheck() {
		// Reports at most once per calendar day: the stored timestamp is compared with today, and
		// the default of 0 is never today, so the first launch always reports.
		if (!DateUtils.isToday(PreferenceUtil.getLong("key_daily_check_for_dau", 0L))) {
			PreferenceUtil.putLong("key_daily_check_for_dau", System.currentTimeMillis());
			Analyze.trackService("check", "call_receive_true_on", PreferenceUtil.getBoolean(getInstance().getResources().getString(R.string.key_turn_on_call), true) ? "true" : "false");

			// The reminder count is queried on a separate thread because this Room builder does
			// not permit queries on the main thread.
			new Thread() {
				@Override
				public void run() {
					Analyze.trackService("check", "reminder_count", App.this.getDatabase().reminderDao().count() + "");
				}
			}.start();
		}
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();

		Labels.init(this);
		LocaleUtil.init(this);
		com.appsflyer.AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_PROJECT_NUMBER");
		// Analytics initialization
		Analyze.Builder builder = new Analyze.Builder();
		builder.setGAId4UI("YOUR_UI_GA_ID");
		builder.setGaId4Service("YOUR_SERVICE_GA_ID");
		builder.setFacebookId(getString(R.string.facebook_app_id));
		builder.enableFirebase();
		builder.enableAppsFlyer(AppUtil.getAppsFlyerKey(this));
		builder.build(this);

        /*Configure remote config*/
		initRemoteConfig();

		AdsManager.getInstance().init(this, new AdProvider());

		KeepAliveService.startKeepAlive(this);
		CrashReport.initCrashReport(this, BuildConfig.BUGLY_ID, false);
		AlarmScheduler.getInstance().scheduleAll(this);
		AnalyticsManager.getInstance().setTracker(new FirebaseTracker(this));
		trackDailyCheck();

		PreferenceUtil.putInt("key_version_code", 3);

		// The manifest's FacebookInitProvider does this on Android; a start without it still needs
		// the SDK for the install referrer's deferred-link lookup. The app id is the manifest's.
		FacebookSdk.sdkInitialize(this);

		// All five channel outcomes are reported the same way, under one category with the
		// campaign and ad group; the key is not used.
		ChannelManager.getInstance().init(this, new ChannelListener() {
			@Override
			public void onInstall(String key, String campaign, String adGroup) {
				Analyze.trackService("traffic_source", campaign, adGroup);
			}

			@Override
			public void onOpen(String key, String campaign, String adGroup) {
				Analyze.trackService("traffic_source", campaign, adGroup);
			}

			@Override
			public void onAdChannel(String key, String campaign, String adGroup) {
				Analyze.trackService("traffic_source", campaign, adGroup);
			}

			@Override
			public void onOrganic(String key, String campaign, String adGroup) {
				Analyze.trackService("traffic_source", campaign, adGroup);
			}

			@Override
			public void onOther(String key, String campaign, String adGroup) {
				Analyze.trackService("traffic_source", campaign, adGroup);
			}
		});
	}
}
