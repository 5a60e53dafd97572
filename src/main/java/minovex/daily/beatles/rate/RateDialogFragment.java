/*
 * Shows a star-rating dialog around one inflated view that is reused each time the dialog is
 * rebuilt. On its first call, onCreateDialog inflates the view and wires the star picker and close
 * button. On every call it counts the show in preferences and wraps the view in a new
 * MaterialDialog held in mDialog, which onDismiss clears. Picking 1 to 3 stars opens
 * RateUsActivity with that count, and 4 or 5 opens the store listing. Every pick dismisses the
 * dialog and stores the rated flag.
 */
package minovex.daily.beatles.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minovex.library.base.PreferenceUtil;
import com.minovex.library.base.ViewUtil;

import minovex.daily.beatles.rate.view.StarView;

public class RateDialogFragment extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate(Bundle).
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private StarView mStarView;
    private View mDialogView;
    private MaterialDialog mDialog;

    public RateDialogFragment() {
    }

    /**
     * Both strings go into the arguments Bundle, which outlives fragment recreation, and
     * onCreate(Bundle) reads them back.
     */
    public static RateDialogFragment newInstance(String param1, String param2) {
        RateDialogFragment fragment = new RateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor instead
        // of newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The view and its listeners are set up only once. Later calls reuse them inside a new
        // dialog.
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rate_us, null);
            mStarView = ViewUtil.findView(mDialogView, R.id.starView);
            mStarView.setOnItemSelectedListener(new StarView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {

                    // Every pick writes 3 to key_rate_show_count before the rating is branched on.
                    PreferenceUtil.putInt("key_rate_show_count", 3);
                    // A position outside 1 to 5 matches no case, but it still reaches dismiss()
                    // and setRated(true) below.
                    switch (position) {
                        case 1:
                        case 2:
                        case 3:
                            Context context = mDialogView.getContext();
                            Intent intent = new Intent(context, RateUsActivity.class);
                            // RateUsActivity preselects stars from this extra, so a position of 2
                            // opens it with two full stars.
                            intent.putExtra("rate_us_star", position);
                            context.startActivity(intent);
                            break;
                        case 4:
                        case 5:
                            // This branch sets key_rate_us_clicked only for 4 or 5 stars; lower
                            // ratings set it in RateUsActivity once feedback is submitted.
                            PreferenceUtil.putBoolean("key_rate_us_clicked", true);
                            Context ctx = mDialogView.getContext();
                            Toast.makeText(ctx, R.string.slide_up_and_leave_your_comments, Toast.LENGTH_SHORT).show();
                            // Passing true sends the view intent to the store package. If no
                            // activity can handle it, RateUtils.openUrl shows a toast and returns
                            // false.
                            RateUtils.openUrl(ctx, "market://details?id=" + ctx.getPackageName(), true);
                            break;
                    }

                    dismiss();
                    RateUtils.setRated(true);
                }
            });
            mStarView.setPlaying(true);

            // The click listener is attached only when the inflated layout contains a view with id
            // close.
            View closeView = ViewUtil.findView(mDialogView, R.id.close);
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Dismisses the dialog from the latest onCreateDialog(...) call, since mDialog is
                        // reassigned there and set to null in onDismiss.
                        mDialog.dismiss();
                    }
                });
            }
        }

        // Counts each dialog creation. A stored 2 becomes 3, and an absent key defaults to 0, so
        // the first show stores 1.
        Integer rateShowTimes = PreferenceUtil.getInt("key_rate_us_show_times", 0);
        PreferenceUtil.putInt("key_rate_us_show_times", rateShowTimes + 1);
        Log.i("dlg", "onCreateDialog"+mDialog);
        // The false argument to customView(...) tells MaterialDialogs not to wrap the reused view
        // in a scroll container.
        mDialog = new MaterialDialog.Builder(getContext())
                .customView(mDialogView, false)
                .build();
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i("dlg", "onDismiss");
        dialog.dismiss();
        // Cleared so the next onCreateDialog(...) builds a fresh dialog around the reused view.
        mDialog = null;
    }
}
