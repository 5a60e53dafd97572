/*
 * RxJava observer that ignores items, subscription and completion and only prints an error's stack
 * trace. This lets a caller subscribe without supplying its own error handler.
 */
package minovex.daily.beatles.reminder.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class IgnoreErrorObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
