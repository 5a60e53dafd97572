/*
 * Base activity that creates its presenter by reflection in onCreate, attaches itself to it, and
 * detaches it in onDestroy. The presenter class is taken from the first type argument of the
 * subclass's direct superclass declaration, and that class needs a public constructor taking a
 * Context.
 */
package minovex.daily.beatles.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

import minovex.daily.beatles.mvp.presenter.Presenter;
import minovex.daily.beatles.mvp.view.MvpView;

public abstract class MvpAppCompatActivity<P extends Presenter> extends AppCompatActivity implements MvpView<P> {
    private P presenter;

    /**
     * Any failure is printed and gives null. Examples are a subclass declared without type
     * arguments, where the ParameterizedType cast fails, or a presenter class with no public
     * Context constructor.
     */
    public P createPresenter() {
        P presenter = null;
        try {
            // The presenter type is the first type argument of the concrete subclass
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            Class<P> pClass = (Class) type.getActualTypeArguments()[0];
            if (pClass != null) {
                Constructor<P> constructor = pClass.getConstructor(Context.class);
                presenter = constructor.newInstance(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is kept as is, and the null checks here and in onDestroy then skip
        // attach and detach.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
