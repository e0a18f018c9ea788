/*
 * Callbacks StoriesPresenter uses to drive the story screen: progress control, visibility of the
 * header, progress bar, footer and overlay, story binding and text, video loading, state
 * switching, navigation to comments or viewed stories, and closing. createPlayer is the only
 * method that returns a value.
 */
package com.app.infoligaindonesia.features.stories;

import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.api.model.detail.NewsModel;

import java.util.ArrayList;

public interface StoriesView {
    void reverseProgress();

    InterstitialManager createPlayer();

    void pauseProgress();

    /**
     * The presenter passes View.VISIBLE or View.GONE to this and the other visibility setters.
     */
    void setOverlay(int visibility);

    void resetProgress();

    void resumeProgress();

    void bindStory(NewsModel story);

    void markStarted();

    void setStoryId(Integer storyIds);

    void setStoryText(String text);

    void setHeaderVisibility(int visibility);

    void setPosition(int initStoryIndex);

    void setProgressVisibility(int visibility);

    void setFooterVisibility(int visibility);

    void setSwipeEnabled(boolean enabled);

    void showViewedList(ArrayList<NewsModel> viewedStories);

    void showStory(NewsModel story);

    void loadVideo(String videoUrl);

    void openComments(NewsModel story);

    /**
     * The presenter passes 4 once a story is shown and 5 while it is being prepared.
     */
    void showState(int state);

    void close();
}
