/*
 * Builds the video feed list in two chained loads, and can first refresh the backing data from the
 * service. loadHighlights starts a fresh list with the header MatchListItem(1), adds the
 * highlights from the view's highlight source, and on completion calls loadFunvids. loadFunvids
 * adds the header MatchListItem(2) and the videos, then sends the list to showItems. refresh runs
 * loadHighlightPage, which replaces the highlight source and then calls loadFunvidPage; that
 * replaces the funvid source and rebuilds the list. pageType records which of the two page loads
 * is running.
 */
package com.app.infoligaindonesia.home.feed;

import androidx.annotation.NonNull;

import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.MatchListItem;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * Builds the video feed: a highlight header and the highlights, then an other-video header and the
 * videos if there are any. The result goes to the view.
 */
public class VideoFeedPresenter extends BasePresenter<VideoFeedView> {

    /**
     * items is only ever replaced, never set to null, so it stays non-null as annotated.
     */
    @NonNull
    private List<MatchListItem> items = new ArrayList<>();
    /**
     * 1 while a highlight page load runs and 2 while a funvid page load runs. It is reset to 0
     * when the funvid page load completes.
     */
    private int pageType = 0;

    public VideoFeedPresenter(VideoFeedView view){
        super.attachView(view);
    }
    void loadHighlights(){
        // A new list replaces the old one instead of clearing it, so a list already handed to
        // showItems is left untouched.
        if (!items.isEmpty()){
            items = new ArrayList<>();
        }
        // The header built from 1 leads the list and is added even when no highlights arrive.
        items.add(new MatchListItem(1));
        subscribe(
                this.view.getHighlightDataSource().loadHighlights(true),
                new DisposableObserver<List<HighlightModel>>() {
                    @Override
                    public void onNext(List<HighlightModel> highlights) {
                        // Highlights keep their source order, each wrapped in its own item.
                        for (int i = 0; i < highlights.size(); i++){
                            items.add(new MatchListItem(highlights.get(i)));
                        }
                    }

                    // An RxJava stream ends with either onError or onComplete, so after an error
                    // loadFunvids is not called and showItems is not reached for this load.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Funvids load only after highlights, so they come below them. showItems
                        // is called only from loadFunvids.
                        loadFunvids();
                    }
                }
        );
    }
    void loadFunvids(){
        subscribe(
                view.getFunvidDataSource().loadVideos(true),
                new DisposableObserver<List<VideoModel>>() {
                    @Override
                    public void onNext(List<VideoModel> videos) {
                        // An empty video list adds no other-video header.
                        if (videos.isEmpty()) return;

                        // The header built from 2 goes directly before the videos.
                        items.add(new MatchListItem(2));
                        for (VideoModel video : videos) {
                            items.add(new MatchListItem(video));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        view.showItems(items);
                    }
                }

        );
    }//SET KE LIST VIEW

    /**
     * Calls loadHighlights, so completing the funvid page rebuilds the whole list from the first
     * header.
     */
    void reloadHighlights(){
        loadHighlights();
    }

    /**
     * Completing loadHighlightPage starts this. Completing this rebuilds the home list through
     * reloadHighlights.
     */
    void loadFunvidPage(){
        this.pageType = 2;
        subscribe(
                service.getVideos("0"),
                new ResponseObserver<List<VideoModel>>() {
                    @Override
                    public void onNextItem(List<VideoModel> item) {
                        // The funvid source's contents are replaced with the fetched videos before
                        // the list is rebuilt from it.
                        view.getFunvidDataSource().replaceAll(item);
                    }

                    @Override
                    public void onErrorMessage(String errMessage) {
                        // On failure only the loading indicator is hidden, and this handler leaves
                        // pageType at 2.
                        view.showLoading(false);
                    }
                    @Override
                    public void onCompletedAction() {
                        // Rebuilds the feed from the just-replaced data sources, then returns
                        // pageType to 0.
                        reloadHighlights();
                        view.hideRefreshing();
                        pageType = 0;
                    }
                }
        );
    }

    void loadHighlightPage() {
        // pageType is set before the request, so a refresh during this load sees 1.
        pageType = 1;
        subscribe(
                service.getHighlights("0"),
                new ResponseObserver<List<HighlightModel>>() {
                    @Override
                    public void onNextItem(List<HighlightModel> item) {
                        view.getHighlightDataSource().replaceAll(item);
                    }

                    @Override
                    public void onErrorMessage(String errMessage) {
                        // On failure the highlight loading indicator is shown, and this handler
                        // leaves pageType at 1.
                        view.showHighlightLoading(true);
                    }
                    @Override
                    public void onCompletedAction() {
                        loadFunvidPage();
                    }
                }
        );
    }
    //cek apakah load home atau highlight atau funvid
    void refresh() {
        // The loading indicator is shown before either branch starts a request.
        view.showLoading(true);
        // 0 and 1 restart the whole chain. Any other value (a funvid page load that runs or
        // failed) loads the funvid page again, which rebuilds the items when it completes.
        switch (pageType){
            case 0:
            case 1:
                loadHighlightPage();
                break;
            default:
                loadFunvidPage();
        }
    }

}
