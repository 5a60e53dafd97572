package minovex.daily.beatles.reminder.rx;

import io.reactivex.i;
import io.reactivex.l;
import io.reactivex.m;

public class RxSchedulers {

    /**
     * One shared instance backs every generic view that the methods below hand out.
     */
    public static final m schedulerTransformer = new m() {
        @Override
        public l a(i upstream) {
            return upstream.b(io.reactivex.d.a_2.a()).a(io.reactivex.a.b.a_2.a());
        }
    };

    /**
     * The same object is returned for any T, so no new transformer is made per call.
     */
    public static <T>m<T, T> schedulers() {
        return schedulerTransformer;
    }

    /**
     * Returns the same shared instance as schedulers(), only typed for a different output type.
     */
    public static <T, D>m<T, D> typedSchedulers() {
        return  schedulerTransformer;
    }
}
