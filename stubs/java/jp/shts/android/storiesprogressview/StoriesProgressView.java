// Stand-in for StoriesProgressView (jp.shts.android.storiesprogressview, not served here): a row of progress bars, one per story, that fill one after another.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private final List<View> fills = new ArrayList<>();
    private long storyDuration = 2000L;
    private StoriesListener storiesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::step;
    private int current = -1;
    private boolean active;
    private long startedAt;
    private long pausedAt = -1;

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        stop();
        removeAllViews();
        fills.clear();
        current = -1;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            FrameLayout bar = new FrameLayout(getContext());
            bar.setBackgroundColor(0x66FFFFFF);
            View fill = new View(getContext());
            fill.setBackgroundColor(Color.WHITE);
            fill.setPivotX(0f);
            fill.setScaleX(0f);
            bar.addView(fill, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LayoutParams lp = new LayoutParams(0, Math.round(2 * density), 1f);
            lp.setMargins(Math.round(2 * density), 0, Math.round(2 * density), 0);
            addView(bar, lp);
            fills.add(fill);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        storiesListener = listener;
    }

    public void startStories() {
        startStories(0);
    }

    /** Bars before from are full, the rest empty; bar from starts filling. */
    public void startStories(int from) {
        if (from < 0 || from >= fills.size()) {
            return;
        }
        for (int i = 0; i < fills.size(); i++) {
            fills.get(i).setScaleX(i < from ? 1f : 0f);
        }
        play(from);
    }

    /** Fills the current bar at once and goes on to the next (onNext), or ends (onComplete) after the last. */
    public void skip() {
        if (!active) {
            return;
        }
        stop();
        finished();
    }

    /** Empties the current bar and restarts the one before it (onPrev); the first bar restarts itself. */
    public void reverse() {
        if (current < 0) {
            return;
        }
        stop();
        fills.get(current).setScaleX(0f);
        if (current == 0) {
            play(0);
            return;
        }
        fills.get(current - 1).setScaleX(0f);
        play(current - 1);
        if (storiesListener != null) {
            storiesListener.onPrev();
        }
    }

    public void pause() {
        if (active && pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (active && pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            handler.post(tick);
        }
    }

    public void destroy() {
        stop();
    }

    private void play(int index) {
        stop();
        current = index;
        active = true;
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
        handler.post(tick);
    }

    // Fills the current bar by the time gone since it started (pauses left out), about once a frame.
    private void step() {
        float done = storyDuration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) storyDuration);
        fills.get(current).setScaleX(done);
        if (done >= 1f) {
            finished();
        } else {
            handler.postDelayed(tick, 16);
        }
    }

    // The current bar is full: the next one starts, or the row is done.
    private void finished() {
        active = false;
        fills.get(current).setScaleX(1f);
        if (current + 1 < fills.size()) {
            play(current + 1);
            if (storiesListener != null) {
                storiesListener.onNext();
            }
        } else if (storiesListener != null) {
            storiesListener.onComplete();
        }
    }

    // Stops the running bar without finishing it.
    private void stop() {
        handler.removeCallbacks(tick);
        active = false;
        pausedAt = -1;
    }
}
