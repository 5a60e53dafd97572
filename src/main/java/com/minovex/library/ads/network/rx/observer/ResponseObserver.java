package com.minovex.library.ads.network.rx.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer of one response: onSuccess with the value, or onFailure with the error.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
