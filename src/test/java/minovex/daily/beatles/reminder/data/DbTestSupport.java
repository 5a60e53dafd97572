package minovex.daily.beatles.reminder.data;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Room refuses queries on the main thread, which is the test thread under Robolectric: reads run
 * on a worker, and waits let the main looper deliver what the app observes on it.
 */
public final class DbTestSupport {

    public static <T> T bg(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    public static <T> T first(Observable<T> source) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        source.subscribe(value::set);
        await(() -> value.get() != null);
        return value.get();
    }
}
