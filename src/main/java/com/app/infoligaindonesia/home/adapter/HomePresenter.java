package com.app.infoligaindonesia.home.adapter;

import android.content.Intent;

import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.LocalDataSource;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * Home tab: shows the sections from the local home data and refreshes that data from the start
 * endpoint.
 */
public class HomePresenter extends BasePresenter<HomeSectionView> {

    public HomePresenter(HomeSectionView view) {
        super.attachView(view);
    }

    /**
     * refreshed tells the view that the sections come from a refresh just finished.
     */
    public void loadData(boolean refreshed) {
        subscribe(LocalDataSource.getInstance().observeHome(), new DisposableObserver<List<HomeViewModel>>() {
            @Override
            public void onNext(List<HomeViewModel> sections) {
                view.showSections(sections, refreshed);
            }

            @Override
            public void onError(Throwable e) {
                view.onEmpty();
            }

            @Override
            public void onComplete() {
                view.setLoading(false);
            }
        });
    }

    public void reloadData(boolean showLoading) {
        if (showLoading) {
            view.setLoading(true);
        }
        subscribe(service.getStartData(), new ResponseObserver<HomeModel>() {
            @Override
            public void onNextItem(HomeModel model) {
                LocalDataSource.getInstance().saveHomeModel(model);
            }

            @Override
            public void onErrorMessage(String message) {
                view.onEmpty();
            }

            @Override
            public void onCompletedAction() {
                view.onRefresh();
                loadData(true);
            }
        });
    }

    /**
     * Request 1014 (stories and the news list): RESULT_OK carries one news under "extra_news",
     * result code 2 a list under the same key, result code 1 a news id and its comment count.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1014 || data == null) {
            return;
        }
        if (resultCode == -1) {
            NewsModel news = data.getParcelableExtra("extra_news");
            if (news != null) {
                view.showItem(news);
            }
        } else if (resultCode == 2) {
            List<NewsModel> newsList = data.getParcelableArrayListExtra("extra_news");
            if (newsList != null) {
                for (NewsModel news : newsList) {
                    view.showItem(news);
                }
            }
        } else if (resultCode == 1) {
            view.onCommentCountChanged(data.getIntExtra("content_id", -1), data.getIntExtra("posted_count", -1));
        }
    }
}
