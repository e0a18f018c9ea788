/*
 * Full-screen story viewer that shows news items one at a time. A segmented progress bar advances
 * every five seconds, and a bottom sheet holds a web page. The launching intent supplies the item
 * list and starting index. The activity sizes the progress bar from the list and hands both to the
 * presenter. It then wires the touch areas, sheet, web view, like and comment buttons to presenter
 * calls. The presenter drives the screen back through the view methods and reports to the caller
 * through setResult. The progress timer pauses and resumes with the activity.
 */
package com.app.infoligaindonesia.features.stories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.ViewAnimations;
import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BasePresenterActivity;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity;
import com.app.infoligaindonesia.util.UiHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public final class ListStoriesActivity extends BasePresenterActivity<StoriesPresenter> implements StoriesView {
	/**
	 * Only instance of Launcher, whose constructor is private, used to build the launch intent.
	 */
	public static final Launcher launcher = new Launcher();
	/**
	 * Assigned in setupViews. setSwipeEnabled, showState and the read-more handler dereference it,
	 * so they must not run before setupViews.
	 */
	private BottomSheetBehavior<?> bottomSheetBehavior;
	/**
	 * Every new sheet state is handed unchanged to presenter.onPlayerState, which is how the
	 * presenter learns the sheet moved.
	 */
	private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onSlide(View view, float offset) {
		}

		@Override
		public void onStateChanged(View view, int i2) {
			ListStoriesActivity.getPresenter(ListStoriesActivity.this).onPlayerState(i2);
		}
	};
	/**
	 * Finishing the last segment closes through the presenter, and advancing asks the presenter to
	 * show the next item. Every callback, including going back, logs an event under list_stories.
	 */
	private final StoriesProgressView.StoriesListener progressListener = new StoriesProgressView.StoriesListener() {
		@Override
		public void onComplete() {
			ListStoriesActivity.getPresenter(ListStoriesActivity.this).onClose();
			ListStoriesActivity.this.logViewItem("end_item_stories", "list_stories");
		}

		@Override
		public void onNext() {
			ListStoriesActivity.getPresenter(ListStoriesActivity.this).showNext();
			ListStoriesActivity.this.logViewItem("next_item_stories", "list_stories");
		}

		@Override
		public void onPrev() {
			ListStoriesActivity.this.logViewItem("previous_item_stories", "list_stories");
		}
	};
	private HashMap viewCache;

	/**
	 * The static accessors give the anonymous listeners a path to the private sheet behavior and
	 * presenter.
	 */
	public static final BottomSheetBehavior getBottomSheetBehavior(ListStoriesActivity listStoriesActivity) {
		BottomSheetBehavior bottomSheetBehavior = listStoriesActivity.bottomSheetBehavior;
		return bottomSheetBehavior;
	}

	public static final StoriesPresenter getPresenter(ListStoriesActivity listStoriesActivity) {
		return listStoriesActivity.presenter;
	}

	/**
	 * Runs from onCreate after the layout is set. The bottom sheet gets the no-op click listener
	 * so taps on it stop at the sheet instead of reaching views behind it.
	 */
	private final void setupViews() {
		((LinearLayout) findViewCached(R.id.bottom_sheet)).setOnClickListener(EmptyClickListener.INSTANCE);
		BottomSheetBehavior behavior = BottomSheetBehavior.from((LinearLayout) findViewCached(R.id.bottom_sheet));
		bottomSheetBehavior = behavior;
		// Peek height follows the button row once it has been laid out
		((LinearLayout) findViewCached(R.id.bottom_sheet)).post(new Runnable() {
			@Override
			public final void run() {
				BottomSheetBehavior sheetBehavior = ListStoriesActivity.getBottomSheetBehavior(ListStoriesActivity.this);
				RelativeLayout relativeLayout = (RelativeLayout) ListStoriesActivity.this.findViewCached(R.id.container_button);
				sheetBehavior.setPeekHeight(relativeLayout.getHeight());
			}
		});
		behavior.addBottomSheetCallback(this.bottomSheetCallback);
		StoriesProgressView storiesProgressView = (StoriesProgressView) findViewCached(R.id.stories_progress);
		// Each segment lasts 5000 ms before the bar moves on to the next one.
		storiesProgressView.setStoryDuration(5000L);
		storiesProgressView.setStoriesListener(this.progressListener);
		storiesProgressView.post(new Runnable() {
			@Override
			public final void run() {
				// Posted so the first story loads after the progress view has been attached and
				// laid out, not during onCreate.
				ListStoriesActivity.getPresenter(ListStoriesActivity.this).loadCurrentStory();
			}
		});
		findViewCached(R.id.touch_area_primary).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent motionEvent) {
				// Both touch areas share the presenter's onTouch. The flag is true for the primary
				// area and false for the secondary one, and the return value decides whether the
				// touch is consumed.
				return ListStoriesActivity.getPresenter(ListStoriesActivity.this).onTouch(motionEvent, true);
			}
		});
		findViewCached(R.id.touch_area_secondary).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public final boolean onTouch(View view, MotionEvent motionEvent) {
				return ListStoriesActivity.getPresenter(ListStoriesActivity.this).onTouch(motionEvent, false);
			}
		});
		((TextView) findViewCached(R.id.tv_read_more)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Tells the presenter the sheet is moving (1 is
				// BottomSheetBehavior.STATE_DRAGGING), then expands it (3 is STATE_EXPANDED).
				ListStoriesActivity.getPresenter(ListStoriesActivity.this).onPlayerState(1);
				ListStoriesActivity.getBottomSheetBehavior(ListStoriesActivity.this).setState(3);
			}
		});
		WebView webView = (WebView) findViewCached(R.id.web_view);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView webView, String str) {
				super.onLoadResource(webView, str);
				// getProgress reports 0 to 100, so the page is revealed once loading passes 30.
				// Visibility 8 is View.GONE, so the spinner-to-page swap happens once per
				// loadVideo, which hides the page again.
				if (webView.getProgress() > 30) {
					ListStoriesActivity listStoriesActivity = ListStoriesActivity.this;
					int i2 = R.id.web_view;
					WebView webView2 = (WebView) listStoriesActivity.findViewCached(i2);
					if (webView2.getVisibility() == 8) {
						WebView webView3 = (WebView) ListStoriesActivity.this.findViewCached(i2);
						webView3.setVisibility(View.VISIBLE);
						View findViewCached = ListStoriesActivity.this.findViewCached(R.id.web_view_progress_indicator);
						findViewCached.setVisibility(View.GONE);
					}
				}
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		((ImageButton) findViewCached(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The share button is routed to the presenter's openComments.
				ListStoriesActivity.getPresenter(ListStoriesActivity.this).openComments();
			}
		});
		((LikeButton) findViewCached(R.id.btn_like)).setOnLikeListener(new OnLikeListener() {
			@Override
			public void liked(LikeButton likeButton) {
				// Each toggle is passed to the presenter. bindStory later restores the button from
				// ContentStatusStore, keyed by the item's server id.
				ListStoriesActivity.getPresenter(ListStoriesActivity.this).saveLike(true);
			}

			@Override
			public void unLiked(LikeButton likeButton) {
				ListStoriesActivity.getPresenter(ListStoriesActivity.this).saveLike(false);
			}
		});
	}

	@Override
	public void bindStory(NewsModel newsModel) {
		TextView textView = (TextView) findViewCached(R.id.tv_stories_title);
		textView.setText(newsModel.getTitle());
		TextView textView2 = (TextView) findViewCached(R.id.tv_source);
		textView2.setText(newsModel.getSource());
		ImageView imageView = (ImageView) findViewCached(R.id.iv_stories_thumb);
		UiHelper.loadArticleImageFull(newsModel.getImgUrl(), imageView);
		LikeButton likeButton = (LikeButton) findViewCached(R.id.btn_like);
		likeButton.setLiked(ContentStatusStore.getInstance().hasStatus(newsModel.getServerId()));
		((RelativeLayout) findViewCached(R.id.root_layout)).postDelayed(new Runnable() {
			@Override
			public final void run() {
				ListStoriesActivity.this.pauseProgress();
			}
		}, 50L);
	}

	@Override
	public void close() {
		super.onBackPressed();
	}

	@Override
	public InterstitialManager createPlayer() {
		return new InterstitialManager(this, this.presenter.adListener);
	}

	@Override
	public ViewGroup createAdContainer() {
		FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.ads_container);
		return frameLayout;
	}

	/**
	 * Same lookup cache as the splash screen: a cached null is searched again, and found views are
	 * kept for the activity's lifetime.
	 */
	public View findViewCached(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View currentView = (View) viewCache.get(id);
		if (currentView == null) {
			currentView = findViewById(id);
			viewCache.put(id, currentView);
		}
		return currentView;
	}

	@Override
	public void loadVideo(String str) {
		WebView webView = (WebView) findViewCached(R.id.web_view);
		webView.setVisibility(View.GONE);
		View findViewCached = findViewCached(R.id.web_view_progress_indicator);
		findViewCached.setVisibility(View.VISIBLE);
		((WebView) findViewCached(R.id.web_view)).loadUrl(str);
	}

	@Override
	public void markStarted() {
		initAdViewManager();
	}

	@Override
	public void onBackPressed() {
		this.presenter.onClose();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
		setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
		Window window = getWindow();
		Transition enterTransition = new MaterialContainerTransform();
		enterTransition.addTarget(R.id.main_container);
		enterTransition.setDuration(400L);
		window.setSharedElementEnterTransition(enterTransition);
		Window returnWindow = getWindow();
		Transition returnTransition = new MaterialContainerTransform();
		returnTransition.addTarget(R.id.main_container);
		returnTransition.setDuration(400L);
		returnWindow.setSharedElementReturnTransition(returnTransition);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_stories);
		// Missing extras give index 0 and a null list. The bar then gets zero segments, and the
		// null list still goes to setStories.
		int intExtra = getIntent().getIntExtra("selected_news", 0);
		ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("extra_news_list");
		int i2 = 0;
		StoriesProgressView storiesProgressView = (StoriesProgressView) findViewCached(R.id.stories_progress);
		if (parcelableArrayListExtra != null) {
			i2 = parcelableArrayListExtra.size();
		}
		storiesProgressView.setStoriesCount(i2);
		this.presenter.setStories(parcelableArrayListExtra, intExtra);
		// setStories has already run when setupViews posts loadCurrentStory, so the first load
		// sees the list and index.
		setupViews();
		initFcmHelper();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((StoriesProgressView) findViewCached(R.id.stories_progress)).destroy();
	}

	@Override
	protected void onPause() {
		// Pausing and resuming with the activity keeps the story timer from running while the
		// screen is not in the foreground.
		super.onPause();
		pauseProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeProgress();
	}

	@Override
	public void reverseProgress() {
		((StoriesProgressView) findViewCached(R.id.stories_progress)).reverse();
	}

	@Override
	public void resetProgress() {
		FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.container_news);
		frameLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.news_stories_animation));
		((FrameLayout) findViewCached(R.id.container_news)).animate();
	}

	@Override
	public void resumeProgress() {
		((StoriesProgressView) findViewCached(R.id.stories_progress)).resume();
	}

	@Override
	public void setFooterVisibility(int i2) {
		ImageView imageView = (ImageView) findViewCached(R.id.iv_logo);
		imageView.setVisibility(i2);
	}

	@Override
	public void setHeaderVisibility(int i2) {
		View findViewCached = findViewCached(R.id.progress_indicator);
		findViewCached.setVisibility(i2);
	}

	public void setLogoResource(int i2) {
		UiHelper.loadLogoByIdCached((ImageView) findViewCached(R.id.iv_logo), i2);
	}

	@Override
	public void setOverlay(int i2) {
		RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.container_button);
		ViewAnimations.fadeVisibility(relativeLayout, i2);
	}

	@Override
	public void setPosition(int i2) {
		((StoriesProgressView) findViewCached(R.id.stories_progress)).startStories(i2);
	}

	@Override
	public void setProgressVisibility(int i2) {
		FrameLayout frameLayout = (FrameLayout) findViewCached(R.id.container_news);
		frameLayout.setVisibility(i2);
		LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.container_logo);
		linearLayout.setVisibility(i2);
		TextView textView = (TextView) findViewCached(R.id.tv_source);
		textView.setVisibility(i2);
	}

	@Override
	public void setStoryId(Integer num) {
		setLogoResource(num);
	}

	@Override
	public void setStoryText(String str) {
		TextView textView = (TextView) findViewCached(R.id.tv_stories_desc);
		textView.setText(str);
	}

	@Override
	public void setSwipeEnabled(boolean z) {
		BottomSheetBehavior<?> bottomSheetBehavior = this.bottomSheetBehavior;
		bottomSheetBehavior.setHideable(z);
	}

	@Override
	public void showState(int i2) {
		BottomSheetBehavior<?> bottomSheetBehavior = this.bottomSheetBehavior;
		bottomSheetBehavior.setState(i2);
	}

	@Override
	public void showStory(NewsModel newsModel) {
		Intent intent = new Intent();
		intent.putExtra("extra_news", newsModel);
		setResult(-1, intent);
	}

	@Override
	public void openComments(NewsModel newsModel) {
		pauseProgress();
		startActivity(DetailCommentsActivity.Companion.createNewsIntent(this, newsModel));
	}

	@Override
	public void showViewedList(ArrayList<NewsModel> arrayList) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("extra_news", arrayList);
		setResult(2, intent);
	}

	@Override
	public void pauseProgress() {
		((StoriesProgressView) findViewCached(R.id.stories_progress)).post(new Runnable() {
			@Override
			public final void run() {
				((StoriesProgressView) ListStoriesActivity.this.findViewCached(R.id.stories_progress)).pause();
			}
		});
	}

	@Override
	protected StoriesPresenter createPresenter() {
		return new StoriesPresenter(this);
	}

	public static final class Launcher {
		private Launcher() {
		}

		/**
		 * Copies the list into an ArrayList because the parcelable extra needs one. An empty list
		 * opens with a zero-segment progress bar.
		 */
		public final Intent createIntent(Context context, int i2, List<NewsModel> list) {
			Intent intent = new Intent(context, ListStoriesActivity.class);
			intent.putExtra("selected_news", i2);
			ArrayList arrayList = new ArrayList();
			arrayList.addAll(list);
			intent.putParcelableArrayListExtra("extra_news_list", arrayList);
			return intent;
		}
	}
}
