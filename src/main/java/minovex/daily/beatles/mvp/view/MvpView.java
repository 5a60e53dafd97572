/*
 * Marker interface linking a view type to its presenter type.
 */
package minovex.daily.beatles.mvp.view;

import minovex.daily.beatles.mvp.presenter.Presenter;

public interface MvpView<P extends Presenter> {

}
