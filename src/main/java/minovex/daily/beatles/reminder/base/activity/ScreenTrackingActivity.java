/*
 * Base activity that reports a screen view under the concrete subclass's simple name during
 * onCreate, unless a subclass overrides shouldTrackScreen to return false. It returns a null
 * presenter unless a subclass overrides createPresenter.
 */
package minovex.daily.beatles.reminder.base.activity;

import android.os.Bundle;

import com.minovex.common.analyze.Analyze;

import minovex.daily.beatles.mvp.base.MvpAppCompatActivity;
import minovex.daily.beatles.mvp.presenter.Presenter;

/**
 * Auto tracking screen view
 */
public class ScreenTrackingActivity<P extends Presenter> extends MvpAppCompatActivity<P> {

    protected String screenName;

    public ScreenTrackingActivity() {
        screenName = getClass().getSimpleName();
    }

    @Override
    public P createPresenter() {
        return null;
    }

    public boolean shouldTrackScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldTrackScreen()) {
            Analyze.screenView(this.getClass().getSimpleName());
        }
    }
}
