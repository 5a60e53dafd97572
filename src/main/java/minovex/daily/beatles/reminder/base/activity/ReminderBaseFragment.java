package minovex.daily.beatles.reminder.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import minovex.daily.beatles.mvp.base.MvpFragment;
import minovex.daily.beatles.mvp.presenter.Presenter;

/**
 * Base of the app's fragments: the subclass builds its view in createView and sets it up in
 * initView.
 */
public abstract class ReminderBaseFragment<P extends Presenter> extends MvpFragment<P> {

    @Override
    public P createPresenter() {
        return null;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = createView(inflater, container);
        initView(root);
        return root;
    }
}
