/*
 * Contract for presenters: attachView links a view, detachView releases it.
 */
package minovex.daily.beatles.mvp.presenter;

import minovex.daily.beatles.mvp.view.MvpView;

public interface Presenter<V extends MvpView,M extends Object> {

    void attachView(V mvpView);

    void detachView();
}
