package com.app.infoligaindonesia.base;

import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.api.service.RetrofitClient;

import f.a.n.a;
import f.a.n.b;

public class BasePresenter<V> {
    private a disposables = new a();
    public V view;

    protected ApiService service;

    /**
     * The observer is cast to b when it is stored, so it must also be of that type or a
     * ClassCastException is thrown.
     */
    protected void subscribe(f.a.f_2 single, f.a.r.a observer) {
        single.j(f.a.t.a.a())
                .e(f.a.m.b.a.a())
                .k(observer);
        disposables.b((b) observer);
    }

    public void attachView(V view) {
        this.view = view;
        service = RetrofitClient.getRetrofit().b(ApiService.class);
    }

    public void detachView() {
        this.view = null;
        disposables.e();
    }
}
