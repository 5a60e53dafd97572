/*
 * Shows reminders of one status type, taken from the arguments and 1 by default, in a RecyclerView
 * fed by ReminderListViewModel's LiveData. Each emission is diffed against the adapter's current
 * list and dispatched before the list is replaced. Search mode hides the add button, swaps the
 * live list for query results and reruns the last query after edits. Done, delete and tap actions
 * on rows go through the adapter's listener. On type 1 the fragment also sets up the add button
 * and, until a preference flag is stored, plays a first-run guide animation around it.
 */
package minovex.daily.beatles.reminder.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.PreferenceUtil;
import com.minovex.library.base.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minovex.daily.beatles.databinding.FragmentReminderListBinding;
import minovex.daily.beatles.reminder.activity.CreateReminderActivity;
import minovex.daily.beatles.reminder.adapter.ReminderListAdapter;
import minovex.daily.beatles.reminder.base.activity.ReminderBaseFragment;
import minovex.daily.beatles.reminder.callback.StringCallback;
import minovex.daily.beatles.reminder.data.ReminderDiffCallback;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.viewmodel.ReminderListViewModel;
import minovex.daily.beatles.reminder.widget.ReminderItemDecoration;

import reminder.alarm.clock.todo.task.R;

public class ReminderListFragment extends ReminderBaseFragment implements StringCallback {

    private static final String KEY_REMINDER_TYPE = "type";

    private FragmentReminderListBinding binding;
    private View emptyView;

    /**
     * Type 1 gets the add button and the guide. Type 2 uses the done empty layout, and
     * onSearchClosed skips showing the button for it.
     */
    private int type = 1;
    private ReminderListAdapter adapter;
    private ReminderListViewModel viewModel;
    /**
     * True while the guide is on screen; a tap on the add button then waits for the hide animation
     * before opening the create screen.
     */
    private boolean fabGuideActive = false;
    /**
     * Last query passed to onResult, empty included, so refreshList can run it again.
     */
    private String keyword;
    private boolean isSearching;

    /**
     * Returns the first index other than origin whose trigger time is at or after the reminder's,
     * or -1 if none. Origin is skipped because the moved item would always match itself, so the
     * result never equals origin.
     */
    private int findInsertIndex(int origin, Reminder reminder) {
        List<Reminder> dataList = adapter.getData();
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            // Every item must have a non-null ReminderTime, since each one's time is read in
            // milliseconds.
            if (origin != i && dataList.get(i).getTime().getTime().getTime() >= reminder.getTime().getTime().getTime()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static ReminderListFragment newInstance(int type) {
        ReminderListFragment fragment = new ReminderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REMINDER_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows shown before Settings changed the date or time format are bound again.
        adapter.notifyDataSetChanged();
        // Refresh data & trigger list changes
        if (isSearching) {
            refreshList();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reminder_list, container, false);
        return binding.getRoot();
    }

    public void onSearchClosed() {
        isSearching = false;
        if (!binding.fab.isShown() && this.type != 2) {
            binding.fab.show();
        }
        viewModel.loadByStatus(type);
    }

    @Override
    protected void initView(View rootView) {

        // getArguments is non-null when the fragment is built through newInstance, which always
        // puts the type.
        type = getArguments().getInt(KEY_REMINDER_TYPE, 1);

        if (type == 1) {
            setupAddButton();
        }

        // Setup list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(linearLayoutManager);
        // Order matters: the adapter must exist before the observer reads it, observeData creates
        // viewModel before loadByStatus uses it, and emptyView must exist before the first
        // emission touches it.
        setupAdapter();
        observeData();
        addEmptyView();

        viewModel.loadByStatus(type);

        playFabGuideShow();
    }

    private void addEmptyView() {
        // Inflated with the root for layout params but not attached, then added at child index 0
        // so it draws beneath the list. It stays invisible until the first emission decides
        // whether it shows.
        emptyView = LayoutInflater.from(getContext()).inflate(type == 2 ? R.layout.layout_empty_done
                : R.layout.layout_empty_reminder, (ViewGroup) binding.getRoot(), false);
        emptyView.setVisibility(View.INVISIBLE);
        ((ViewGroup) binding.getRoot()).addView(emptyView, 0);
    }

    private void observeData() {
        viewModel = ViewModelProviders.of(this).get(ReminderListViewModel.class);
        viewModel.getReminders().observe(this, (data) -> {
            List<Reminder> oldData = adapter.getData();
            // The diff must run against the list still held by the adapter, so setData comes only
            // after dispatch. true enables move detection.
            DiffUtil.calculateDiff(new ReminderDiffCallback(oldData, data), true).dispatchUpdatesTo(adapter);
            adapter.setData(data);
            // An empty search result shows no empty view; only an empty list outside search does.
            if (data.size() == 0 && !isSearching) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    private void setupAdapter() {
        adapter = new ReminderListAdapter(new ArrayList<>());
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new ReminderItemDecoration());

        adapter.setListener(new ReminderListAdapter.OnItemActionListener() {
            @Override
            public void onDone(View view, int position) {
                Reminder reminderItem = adapter.getData().get(position);
                ReminderTime timeSetting = reminderItem.getTime();
                // A one-off reminder is only enabled and saved, which hides its done button on the
                // next bind; the row stays where it is.
                if (!timeSetting.isRepeating()) {
                    reminderItem.setEnabled(true);
                    viewModel.updateReminder(reminderItem);
                    if (isSearching) {
                        refreshList();
                    }
                } else {
                    // A next trigger time of 0 is handled the same way as a one-off reminder.
                    long timeMills = timeSetting.getRepeatRule().nextTriggerTime();
                    if (timeMills == 0) {
                        reminderItem.setEnabled(true);
                        viewModel.updateReminder(reminderItem);
                        if (isSearching) {
                            refreshList();
                        }
                    } else {
                        // Mutates the shared ReminderTime in place and saves it, then moves the
                        // row locally to keep the list in time order.
                        timeSetting.setTime(new Date(timeMills));
                        viewModel.updateStatus(timeSetting);

                        int insertIndex = findInsertIndex(position, reminderItem);
                        if (insertIndex == -1) {
                            // No item has a time at or after the new one, so the row moves to the
                            // end.
                            adapter.remove(position);
                            adapter.addData(adapter.getData().size(), reminderItem);
                        } else if (insertIndex < position) {
                            // Removing first is safe here because insertIndex is below position,
                            // so the removal does not shift it.
                            adapter.remove(position);
                            adapter.addData(insertIndex, reminderItem);
                        } else if (insertIndex > position) {
                            // Inserting before removing keeps insertIndex valid. Example: times
                            // A=25 (moved from 10), B=20, C=30 at positions 0 to 2 give
                            // insertIndex 2; adding A there and then removing position 0 leaves B,
                            // A, C.
                            adapter.addData(insertIndex, reminderItem);
                            adapter.remove(position);
                        }
                    }
                }
                Analyze.trackUI("home_page", "reminder_done_click", null);
            }


            @Override
            public void onDelete(View view, int position) {
                Reminder deleteItem = adapter.getData().get(position);
                // The row is not removed locally. While searching, the query is run again so the
                // results drop the deleted item.
                viewModel.deleteReminder(deleteItem);
                if (isSearching) {
                    refreshList();
                }
                Analyze.trackUI("home_page", "reminder_delete_click", null);
            }

            @Override
            public void onClick(View view, int position) {
                Analyze.trackUI("home_page", "reminder_click", null);
                Reminder reminderItem = adapter.getData().get(position);
                // Opens the editor by id, so the editor works from that id rather than this row's
                // object.
                CreateReminderActivity.startForEdit(getContext(), reminderItem.getId());
            }

        });
    }

    @Override
    public void onResult(String value) {
        // An empty query clears results without searching. keyword keeps the last query, empty
        // included, which refreshList then reuses.
        keyword = value;
        if (StringUtil.isEmpty(value)) {
            viewModel.getReminders().setValue(new ArrayList<>());
        } else {
            viewModel.search(type, value);
        }
    }

    private void refreshList() {
        onResult(keyword);
    }

    public void setupAddButton() {
        binding.fab.setVisibility(View.VISIBLE);
        binding.fab.setOnClickListener((v) -> {
            // While the guide shows, the button is disabled to block repeat taps until the hide
            // animation ends, then re-enabled before the create screen opens.
            if (!fabGuideActive) {
                Analyze.trackUI("home_page", "add_btn_click", null);
                CreateReminderActivity.startForCreate(getActivity());
            } else {
                binding.fab.setEnabled(false);
                playFabGuideHide(() -> {
                    binding.fab.setEnabled(true);
                    Analyze.trackUI("home_page", "add_btn_click", null);
                    CreateReminderActivity.startForCreate(getActivity());
                });
            }
        });
    }

    public void onSearchOpened() {
        // Set before the list is cleared so the observer hides the empty view instead of showing
        // it.
        this.isSearching = true;
        if (binding.fab.isShown()) {
            binding.fab.hide();
        }
        // given empty list
        viewModel.getReminders().setValue(new ArrayList<>());
    }

    private interface Callback {
        void onFinished();
    }

    private void playFabGuideHide(Callback callback) {
        // The flag is stored when the hide starts, so playFabGuideShow skips the guide on later
        // launches.
        PreferenceUtil.putBoolean("first_fab_guide", true);
        fabGuideActive = false;
        // Shrinks the big circle from ten times back to normal size over 300 ms; the guide frame
        // is hidden only when this finishes.
        ObjectAnimator animX = ObjectAnimator.ofFloat(binding.bigCircle, "scaleX", 10, 1);
        ObjectAnimator animY = ObjectAnimator.ofFloat(binding.bigCircle, "scaleY", 10, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300L);
        animSet.playTogether(animX, animY);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.guideFrame.setVisibility(View.GONE);
                callback.onFinished();
            }
        });
    }

    private void playFabGuideShow() {
        // The guide plays only on the reminder list (type 1), until playFabGuideHide has stored the flag.
        if (type != 1 || PreferenceUtil.getBoolean("first_fab_guide", false)) {
            binding.guideFrame.setVisibility(View.GONE);
        } else {
            // Marks the guide active, then grows the big circle from normal to ten times its size
            // over 500 ms.
            fabGuideActive = true;
            ObjectAnimator animX = ObjectAnimator.ofFloat(binding.bigCircle, "scaleX", 1, 10);
            ObjectAnimator animY = ObjectAnimator.ofFloat(binding.bigCircle, "scaleY", 1, 10);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(500L);
            animSet.playTogether(animX, animY);
            animSet.start();

            // The ripple fades while scaling from 1 to 3 and restarts every 1500 ms with no end
            // until rippleAnimSet is cancelled.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.rippleCircle, "alpha", 1.0f, 0.0f);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setRepeatMode(ValueAnimator.RESTART);

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(binding.rippleCircle, "scaleX", 1.0f, 3.0f);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnim.setRepeatMode(ValueAnimator.RESTART);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(binding.rippleCircle, "scaleY", 1.0f, 3.0f);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setRepeatMode(ValueAnimator.RESTART);

            AnimatorSet rippleAnimSet = new AnimatorSet();
            rippleAnimSet.setDuration(1500L);

            rippleAnimSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
            rippleAnimSet.start();

            // Tapping the guide frame plays the hide animation, then cancels the ripple once that
            // animation ends.
            binding.guideFrame.setOnClickListener(v -> {
                playFabGuideHide(() -> {
                    rippleAnimSet.cancel();
                });
            });
        }
    }
}
