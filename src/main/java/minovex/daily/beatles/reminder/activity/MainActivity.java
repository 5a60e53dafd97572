/*
 * Hosts the home screen, where a navigation drawer swaps the one container between two
 * ReminderListFragment instances and a toolbar search view passes each query change to the list on
 * screen. currentFragment and activeFilter always point to the fragment placed most recently by
 * showReminderList or showDoneList. onCreate places the first list before setupSearchView attaches
 * the listeners that use those fields. Two background count queries return on the main thread and
 * rewrite the drawer item titles. On each resume, counters stored through PreferenceUtil decide
 * whether to show the auto-launch prompt once, or a rate dialog when certain reminder counts are
 * reached.
 */
package minovex.daily.beatles.reminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.PreferenceUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import minovex.daily.beatles.rate.RateDialogFragment;
import minovex.daily.beatles.rate.RateUtils;
import minovex.daily.beatles.reminder.base.activity.ScreenTrackingActivity;
import minovex.daily.beatles.reminder.callback.StringCallback;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.list.ReminderListFragment;
import minovex.daily.beatles.reminder.util.AutoLauncher;

import reminder.alarm.clock.todo.task.R;

public class MainActivity extends ScreenTrackingActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These drawer menu items are looked up in onCreate, and the count consumers and onResume
     * later change their titles and visibility.
     */
    private MenuItem reminderMenuItem;
    private MenuItem doneMenuItem;
    private MenuItem rateMenuItem;
    private MaterialSearchView searchView;

    /**
     * Each list fragment is created the first time it is shown and then reused, so switching back
     * shows the same instance.
     */
    private ReminderListFragment reminderFragment;
    private ReminderListFragment doneFragment;
    /**
     * currentFragment receives search open and close events, and activeFilter receives the query
     * text; the two show methods always set both together.
     */
    private ReminderListFragment currentFragment;
    private StringCallback activeFilter;

    private ReminderRepository reminderRepository;

    /**
     * Builds the subscriber for one count query, where isDone picks the drawer item to retitle.
     * For example, a done count of 4 sets that item's title to the done string followed by " (4)".
     * If the item was not found, it is null and the update is skipped.
     */
    private Consumer<Integer> createCountConsumer(boolean isDone) {
        return count -> {
            if (isDone && doneMenuItem != null) {
                String title = getString(R.string.done) +  " (" + count + ")";
                doneMenuItem.setTitle(title);
            } else if (!isDone && reminderMenuItem != null) {
                String title = getString(R.string.my_reminder) +  " (" + count + ")";
                reminderMenuItem.setTitle(title);
            }
        };
    }

    /**
     * Must run after showReminderList, because the search listeners call currentFragment without a
     * null check.
     */
    private void setupSearchView() {
        searchView = findViewById(R.id.searchView);
        searchView.setVoiceSearch(false);
        searchView.setEllipsize(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus, since filtering already happens on every text
                // change.
                searchView.clearFocus();
                Log.d(screenName, "searchView:onQueryTextSubmit  " + query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(screenName, "searchView:onQueryTextChange  " + newText);
                // Every keystroke is forwarded to the visible list's filter.
                if (activeFilter != null) activeFilter.onResult(newText);
                return true;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Analyze.trackUI("home_page", "search_click", null);
                Log.d(screenName, "searchView:onSearchViewShown ");
                currentFragment.onSearchOpened();
            }

            @Override
            public void onSearchViewClosed() {
                Log.d(screenName, "searchView:onSearchViewClosed ");
                currentFragment.onSearchClosed();
            }
        });
    }

    /**
     * Runs two independent queries: countReminders(true) feeds the done item and
     * countReminders(false) feeds the reminder item. Each query runs on the io scheduler and
     * delivers on the main thread, where the menu titles are set. An error is only printed, and
     * the title keeps its previous text.
     */
    private void loadReminderCounts() {
        reminderRepository.countReminders(true)
               .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(createCountConsumer(true), Throwable::printStackTrace);
        reminderRepository.countReminders(false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(createCountConsumer(false), Throwable::printStackTrace);
    }

    private void closeSearchView() {
        searchView.closeSearch();
    }

    /**
     * replace removes whatever fragment is in the container and puts this one in its place. commit
     * only schedules the transaction, while the two fields below are updated at once.
     */
    private void showReminderList() {
        getSupportActionBar().setTitle(R.string.reminder_list);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (reminderFragment == null)
            reminderFragment = ReminderListFragment.newInstance(1);
        transaction.replace(R.id.container, reminderFragment);
        transaction.commit();
        currentFragment = reminderFragment;
        activeFilter = reminderFragment;
    }

    private void showDoneList() {
        getSupportActionBar().setTitle(R.string.done);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (doneFragment == null)
            doneFragment = ReminderListFragment.newInstance(2);
        transaction.replace(R.id.container, doneFragment);
        transaction.commit();
        currentFragment = doneFragment;
        activeFilter = doneFragment;
    }

    /**
     * A new transaction is used, and the dialog is shown under the tag "rate_us_dialog".
     */
    private void showRateDialog() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        RateDialogFragment.newInstance(null, null).show(transaction, "rate_us_dialog");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings, about and rate entries leave the current list in place. Every branch,
        // including an unknown id, closes the drawer and returns true.
        if (id == R.id.nav_reminder) {
            showReminderList();
            Analyze.trackUI("drawer_click", "myreminder_click", null);
        } else if (id == R.id.nav_done) {
            showDoneList();
            Analyze.trackUI("drawer_click", "done_click", null);

        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
            Analyze.trackUI("drawer_click", "settings_click", null);

        } else if (id == R.id.nav_about) {
            Analyze.trackUI("drawer_click", "about_click", null);
            // The title comes from the analyze library's app_name resource, and the message
            // formats two fixed values into aboutme_message.
            new AlertDialog.Builder(this).setTitle(com.minovex.common.analyze.R.string.app_name)
                    .setMessage(getString(R.string.aboutme_message, "1.0.2", String.valueOf(3)))
                    .setPositiveButton(R.string.str_ok, (dialog, whichButton) -> dialog.dismiss()).show();

        } else if (id == R.id.nav_rate) {
            showRateDialog();
            Analyze.trackUI("drawer_click", "rate_us_click", null);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes the drawer first, then an open search, and only when neither is open falls
        // through to the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (searchView != null && searchView.isSearchOpen()) {
            closeSearchView();
        }
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The repository must exist before loadReminderCounts runs at the end of onCreate.
        reminderRepository = new ReminderRepository();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The subclass only adds a tracking event when the drawer opens.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Analyze.trackUI("drawer_click", "drawer_show", null);
            }
        };

        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);

        reminderMenuItem = navigationView.getMenu().findItem(R.id.nav_reminder);
        doneMenuItem = navigationView.getMenu().findItem(R.id.nav_done);
        rateMenuItem = navigationView.getMenu().findItem(R.id.nav_rate);

        navigationView.setNavigationItemSelectedListener(this);
        // Checks the reminder item so the drawer matches the list that the next call shows.
        navigationView.setCheckedItem(R.id.nav_reminder);
        showReminderList();
        setupSearchView();
        loadReminderCounts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binding the action item lets the toolbar search icon open the search view; this is
        // skipped if searchView has not been set.
        if (searchView != null) searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check whether to show the auto launcher dialog or the rate dialog
        int count = PreferenceUtil.getInt("new_reminder_count", 0);
        // This class only reads "new_reminder_count" and never writes it.
        if (count == 1) {
            // first time create reminder

            int cnt = PreferenceUtil.getInt("key_auto_launcher", 0);
            // "key_auto_launcher" works as a shown-once counter. The first resume with a count of
            // 1 raises it from 0 to 1 and shows the dialog, and later resumes see 1 and skip it.
            if (cnt <= 0) {
                PreferenceUtil.putInt("key_auto_launcher", ++cnt);
                new AutoLauncher(this).showAutoLauncherDialog();
            }
        } else {
            // Show the rate dialog when the user has created 3, 6 or 9 reminders, at most 3 times
            int rateCount = PreferenceUtil.getInt("rate_guide_count", 0);
            // "rate_guide_count" limits the rate dialog to three showings. rateMenuItem was set in
            // onCreate, which runs before the first onResume.
            if (rateCount < 3) {
                if (RateUtils.isRated()) {
                    rateMenuItem.setVisible(false);
                } else {
                    int rateKey = PreferenceUtil.getInt("rate_guide_show_key", 0);
                    // "rate_guide_show_key" remembers the count at which the dialog last appeared.
                    // For example, at count 3 with a key of 0 the dialog shows, the key becomes 3
                    // and rate_guide_count becomes 1. Another resume still at count 3 then finds
                    // the key equal to the count and shows nothing.
                    if (rateKey != count && (count == 3 || count == 6 || count == 9)) {
                        PreferenceUtil.putInt("rate_guide_show_key", count);
                        PreferenceUtil.putInt("rate_guide_count", ++rateCount);
                        showRateDialog();
                    }
                }
            }
        }
    }
}
