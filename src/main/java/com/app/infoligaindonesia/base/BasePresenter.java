package com.app.infoligaindonesia.base;

import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.api.service.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V> {
    private CompositeDisposable disposables = new CompositeDisposable();
    public V view;

    protected ApiService service;

    /**
     * The observer is cast to Disposable when it is stored, so it must also be of that type or a
     * ClassCastException is thrown.
     */
    protected void subscribe(Observable observable, DisposableObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    public void attachView(V view) {
        this.view = view;
        service = RetrofitClient.getRetrofit().create(ApiService.class);
    }

    public void detachView() {
        this.view = null;
        disposables.dispose();
    }
}
