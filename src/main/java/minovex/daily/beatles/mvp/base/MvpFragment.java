package minovex.daily.beatles.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

import minovex.daily.beatles.mvp.presenter.Presenter;
import minovex.daily.beatles.mvp.view.MvpView;

/**
 * Base fragment that builds a presenter each time onCreateView runs and detaches it in onDestroyView.
 */
public abstract class MvpFragment<P extends Presenter> extends Fragment implements MvpView<P> {

    private P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns null for a null class or for any listed construction failure. Each failure goes to
     * printStackTrace and is not rethrown.
     */
    public P instantiatePresenter(Class<P> pClass) {
        if (pClass != null) {
            try {
                Constructor<P> constructor = pClass.getConstructor(Context.class);
                return constructor.newInstance(getContext());
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public P createPresenter() {
        P presenter = null;
        try {
            // The presenter type is the first type argument of the concrete subclass
            ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
            // This only works when the concrete class directly extends MvpFragment with a type
            // argument. Otherwise the outer catch returns null.
            Class<P> pClass = (Class) type.getActualTypeArguments()[0];
            presenter = instantiatePresenter(pClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard covers failed construction and an onDestroyView call with no earlier onCreateView.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
