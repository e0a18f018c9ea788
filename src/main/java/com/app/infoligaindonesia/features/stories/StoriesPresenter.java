/*
 * Drives a full-screen story viewer over a list of NewsModel items. setStories picks the list and
 * start index; loadCurrentStory prepares the view, binds the story, and shows cached description
 * text or fetches it before showStory runs. A touch held past 100 ms pauses progress, and a short
 * tap goes to the previous or next story, closing the viewer at either end. Player states reported
 * by the view pause progress and load the story's video, and a later state resumes it. Each shown
 * story is marked viewed, advances an interstitial counter, and may be collected in viewedStories,
 * which showViewed hands back to the view on close.
 */
package com.app.infoligaindonesia.features.stories;

import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.app.infoligaindonesia.InterstitialCounter;
import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.api.model.NewsDetailModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class StoriesPresenter extends BasePresenter<StoriesView> {
    /**
     * Replaced by setStories. Every stories.get(currentIndex) call assumes currentIndex lies
     * within this list.
     */
    private List<NewsModel> stories = new ArrayList<>();

    private int currentIndex;

    /**
     * Keeps markStarted to a single call per presenter.
     */
    private boolean started = false;

    /**
     * Holds the observer for the current text request, so loadStoryText can dispose it on the next
     * load.
     */
    private DisposableObserver subscription;

    /**
     * True while a long press holds the story. onHoldTimeout and holdStory set it, and ACTION_UP
     * clears it.
     */
    private boolean holding = false;

    private InterstitialCounter dialog;

    private InterstitialManager player;

    /**
     * A single Handler is shared, so removeCallbacks on ACTION_UP can cancel the runnable posted
     * on ACTION_DOWN.
     */
    private Handler handler = new Handler();

    Runnable holdRunnable = () -> onHoldTimeout();

    /**
     * True from pauseStory until player state 4 resumes progress.
     */
    boolean paused = false;

    /**
     * trackViewed replaces an entry with the same serverId instead of adding a second one, while
     * markViewed appends without that check.
     */
    private ArrayList<NewsModel> viewedStories = new ArrayList<>();

    /**
     * The first prompt only creates the player through the view. Later prompts show it only once
     * adLoaded is true, and then reset the interstitial counter.
     */
    InterstitialCounter.OnPromptListener timerListener = new InterstitialCounter.OnPromptListener() {
        @Override
        public void onShowPrompt() {
            if (player == null) {
                player = view.createPlayer();
            } else {
                if (player != null && player.adLoaded) {
                    player.show();
                    dialog.reset();
                }
            }
        }
    };

    /**
     * The ad callback runs resumeIfAllowed, so progress restarts only when no long press is
     * holding it.
     */
    InterstitialManager.InterstitialListener adListener = this::resumeIfAllowed;

    public StoriesPresenter(StoriesView view) {
        super.attachView(view);
    }

    /**
     * The paused flag makes repeat calls no-ops, so the video for the current story is loaded only
     * once per pause.
     */
    private void pauseStory() {
        if (paused) return;

        view.setOverlay(View.GONE);
        view.pauseProgress();
        view.loadVideo(stories.get(currentIndex).getSourceUrl());
        paused = true;
    }

    /**
     * The progress restarts from zero and resumes only if playback is allowed. onStoryReady and
     * showDialog are posted to the current thread's looper, so they run after this call returns.
     */
    private void showStory() {
        view.setHeaderVisibility(View.GONE);
        view.setProgressVisibility(View.VISIBLE);
        view.resetProgress();
        if (isPlaybackAllowed())
            view.resumeProgress();

        view.showState(4);

        new Handler().post(() -> onStoryReady());

        markViewed();

        new Handler().post(() -> showDialog());
    }

    private void prepareStory() {
        view.setProgressVisibility(View.GONE);
        view.setPosition(currentIndex);
        view.setHeaderVisibility(View.VISIBLE);
        view.setSwipeEnabled(true);
        view.showState(5);
    }

    /**
     * The tags look like a bracketed id list: for example "[12,34]" becomes "12,34" and then
     * ids[0] "12", so story id 12 is set. Two characters or fewer, such as "[]", hides the footer.
     */
    private void loadStoryIds(String storyIds) {
        if (storyIds.length() > 2) {
            storyIds = storyIds.replaceAll("\\[|\\]", "");
            String[] ids = storyIds.split(",");
            view.setStoryId(Integer.valueOf(ids[0]));
            view.setFooterVisibility(View.VISIBLE);
        } else {
            view.setFooterVisibility(View.GONE);
        }
    }

    /**
     * The local store's boolean result decides whether the model is flagged viewed (1) and
     * appended to viewedStories.
     */
    private void markViewed() {
        if (ArticleLocalDataSource.getInstance().markViewed(stories.get(currentIndex).getServerId())) {
            stories.get(currentIndex).setViewed(1);

            viewedStories.add(stories.get(currentIndex));
        }
    }

    /**
     * One held observer per load. Any previous one gets dispose() before being replaced.
     */
    private void loadStoryText(NewsModel story) {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = new ResponseObserver<NewsDetailModel>() {
            private void showStoryAfterDelay() {
                showStory();
            }

            @Override
            public void onErrorMessage(String message) {
                // On error the text is cleared, and the story is still shown after 100 ms.
                view.setStoryText("");

                new Handler().postDelayed(() -> showStoryAfterDelay(), 100);
            }

            @Override
            public void onCompletedAction() {
                showStory();
            }

            @Override
            public void onNextItem(NewsDetailModel item) {
                String description = item.getDescription();
                // Html.fromHtml drops the markup, so the view receives plain text.
                view.setStoryText(Html.fromHtml(description).toString());
                // Storing the description locally and on the model makes loadCurrentStory skip the
                // request next time, because getDesc is no longer empty.
                ArticleLocalDataSource.getInstance().updateDescription(story.getServerId(), description);
                stories.get(currentIndex).setDesc(description);
            }
        };

        // The request is keyed by the story's serverId, and the base class's subscribe connects it
        // to the held observer.
        subscribe(service.getNewsComments(story.getServerId()), subscription);
    }

    /**
     * A linear scan by serverId moves the first match to the end, and the match is replaced by the
     * given object. For example, [A,B,C] with a new B becomes [A,C,B] and returns true.
     */
    private boolean replaceViewed(NewsModel story) {
        for (int i = 0; i < viewedStories.size(); i++) {
            if (viewedStories.get(i).getServerId() == story.getServerId()) {
                viewedStories.remove(i);
                viewedStories.add(story);

                return true;
            }
        }
        return false;
    }

    private void startStories() {
        if (started) return;
        view.markStarted();
        started = true;
    }

    /**
     * The first call fetches the singleton counter and initialises it with 8 and timerListener,
     * and each later call only increments the launch count.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = InterstitialCounter.getInstance();
            dialog.init(8, timerListener);
        } else {
            dialog.incrementLaunchCount();
        }
    }

    private boolean isPlaybackAllowed() {
        // Playback is allowed when no hold is active or when the player has paused the story. For
        // example, holding=true with paused=false gives false.
        return !holding || paused;
    }

    /**
     * Runs 100 ms after ACTION_DOWN unless ACTION_UP cancels it first.
     */
    private void onHoldTimeout() {
        holding = true;
        holdStory();
    }

    private void onStoryReady() {
        view.setSwipeEnabled(false);
        startStories();
    }

    void resumeIfAllowed() {
        if (isPlaybackAllowed())
            view.resumeProgress();
    }

    void onPlayerState(int state) {
        // States 1 and 3 pause the story, state 4 resumes it only after such a pause, and every
        // other state is ignored.
        if (state == 1 || state == 3) {
            pauseStory();
        } else if (state == 4) {
            if (!paused) return;
            view.setOverlay(View.VISIBLE);
            view.resumeProgress();
            paused = false;
        }
    }

    /**
     * The same object is removed and reinserted at the same index, so the list order is unchanged
     * before trackViewed records the story.
     */
    void saveLike(boolean isLiked) {
        NewsModel story = stories.get(currentIndex);
        ContentStatusStore.getInstance().updateFavoriteCount(isLiked, story);
        stories.remove(currentIndex);
        stories.add(currentIndex, story);
        trackViewed(stories.get(currentIndex));
    }

    public void holdStory() {
        holding = true;

        view.pauseProgress();
    }

    boolean onTouch(MotionEvent event, boolean isLeft) {
        // Every event is consumed (true is returned), and actions other than down and up do
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.postDelayed(holdRunnable, 100L);
                break;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(holdRunnable);

                // A tap released before the 100 ms hold timeout navigates, and a release after a
                // hold only clears the hold and resumes.
                if (!holding) {
                    if (isLeft) showPrevious();
                    else
                        showNext();
                } else {
                    holding = false;

                    view.resumeProgress();
                }
                break;
        }
        return true;
    }

    void showViewed() {
        if (viewedStories.isEmpty()) return;

        // A single entry opens that story directly, several open the list, and an empty list does
        // nothing.
        if (viewedStories.size() > 1) view.showViewedList(viewedStories);
        else view.showStory(viewedStories.get(0));
    }

    void openComments() {
        view.openComments(stories.get(currentIndex));
    }

    void loadCurrentStory() {
        NewsModel story = stories.get(currentIndex);

        prepareStory();

        view.bindStory(story);

        // The story's tags decide the footer and story id, through loadStoryIds.
        loadStoryIds(story.getTags());

        // getDesc must be non-null. Cached text shows the story after 150 ms; otherwise the text
        // is fetched first.
        if (!story.getDesc().isEmpty()) {
            view.setStoryText(Html.fromHtml(story.getDesc()).toString());

            new Handler().postDelayed(() -> showStory(), 150);
        } else
            loadStoryText(story);
    }

    void trackViewed(NewsModel story) {
        // The isEmpty check skips the scan, and any story not already present by serverId is
        // appended.
        if (viewedStories.isEmpty() || !replaceViewed(story)) {
            viewedStories.add(story);
        }
    }

    void showNext() {
        // For example, with 3 stories and currentIndex 2 there is no next story, so the viewer
        // closes.
        if (currentIndex + 1 < stories.size()) {
            currentIndex++;
            loadCurrentStory();
        } else {
            view.close();
        }
    }


    void showPrevious() {
        if ((currentIndex - 1) >= 0) {
            currentIndex--;
            // The progress is reversed before the earlier story loads and resets it.
            view.reverseProgress();

            loadCurrentStory();
        } else {
            view.close();
        }
    }

    /**
     * Must run before loadCurrentStory. The index is not checked against the list here.
     */
    void setStories(List<NewsModel> stories, int initStoryIndex) {
        this.stories = stories;
        this.currentIndex = initStoryIndex;
    }

    void onClose() {
        // While the player has paused the story, closing only switches the view to state 4;
        // otherwise the viewed stories are shown and the screen closes.
        if (paused) {
            view.showState(4);
        } else {
            showViewed();
            view.close();
        }
    }
}
