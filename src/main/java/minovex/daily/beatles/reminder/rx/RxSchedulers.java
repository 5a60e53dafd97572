/*
 * Shared transformer that subscribes upstream on the computation scheduler and delivers results on
 * the Android main thread.
 */
package minovex.daily.beatles.reminder.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {

    /**
     * One raw-typed instance serves every stream; it never changes the item type, and both generic
     * methods below return this same object.
     */
    public static final ObservableTransformer schedulerTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    public static <T>ObservableTransformer<T, T> schedulers() {
        return schedulerTransformer;
    }

    public static <T, D>ObservableTransformer<T, D> typedSchedulers() {
        return  schedulerTransformer;
    }
}
