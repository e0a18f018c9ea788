/*
 * Static helpers for view setup, unit conversion, image loading through Glide and sharing. Each
 * image loader builds a RequestOptions with a placeholder, sometimes an error image or a
 * top-anchored crop, then loads the URL into the view with that view's context. Logo and
 * uploaded-image loaders build their URLs from one fixed upload base.
 */
package com.app.infoligaindonesia.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * Application UI helper class utility.
 */

public class UiHelper {

    /**
     * Hides the soft keyboard from the given window.
     *
     * @param contextWrapper the activity context
     * @param token          the token window from the activity
     */
    public static void hideKeyboard(Context contextWrapper, IBinder token) {
        // The system input method service hides the keyboard attached to the window identified by
        // token.
        InputMethodManager imm = (InputMethodManager) contextWrapper.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 190 dp at density
     * 2.625 gives 498.75 + 0.5, which becomes 499.
     */
    private static int dpToPixels(Context context, float sizeInDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (sizeInDp * scale + 0.5f);
    }

    /**
     * Rounds with Math.round. For example, 10 dp at density 1.5 gives 15 px.
     */
    public static int dpToPixelsRounded(Context context, int value) {
        Resources r = context.getResources();
        return Math.round(value * r.getDisplayMetrics().density);
    }

    /**
     * Returns y as a percentage of x, so percentOf(200, 50) is 25.0. Float division means x = 0
     * yields Infinity, or NaN when y is also 0, instead of throwing.
     */
    public static Float percentOf(int x, int y) {
        return ((float) y / x) * 100;
    }

    /**
     * use for {@link ViewStub} if intended for inflate only once.
     * <p>
     * Shows the view with the given id if it is already inflated,
     * otherwise inflates the stub.
     *
     * @param parent the parent to look up the view in
     * @param stub   the viewstub this requested to inflate or show to parent
     * @param id     the view id
     */
    public static void showOrInflate(ViewGroup parent, ViewStub stub, int id) {
        // The id should be the inflated layout's id. After inflation the stub leaves the
        // hierarchy, and later calls find the view here and only make it visible.
        View stubView = parent.findViewById(id);
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
        } else {
            stub.inflate();
        }
    }

    /**
     * Nested scrolling and fixed size are both set from the arguments, and the layout manager
     * takes the recycler's own context.
     */
    public static void setupLinearRecycler(RecyclerView recyclerView, boolean enableNestedScroll, boolean setHasFixed) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setNestedScrollingEnabled(enableNestedScroll);
        recyclerView.setHasFixedSize(setHasFixed);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public static void setupRecycler(Context ctx, RecyclerView recyclerView, boolean enableNestedScroll) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx);
        // Nested scrolling is only ever turned off here. Passing true leaves the recycler's
        // current setting unchanged.
        if (!enableNestedScroll)
            recyclerView.setNestedScrollingEnabled(false);
        // Fixed size is always enabled, so the recycler's size must not depend on adapter
        // contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public static void styleSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        // The pull must travel 500 px before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(500);
        refreshLayout.setProgressBackgroundColor(R.color.cardBgColor);
        // The same accent color is passed three times, so the spinner does not cycle through
        // colors.
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
    }

    public static void loadCircleImage(Uri uri, CircleImageView circleImageView) {
        // IMMEDIATE priority puts this avatar ahead of other pending Glide loads.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_ph)
                .priority(Priority.IMMEDIATE);

        Glide.with(circleImageView.getContext())
                .load(uri)
                .apply(options)
                .into(circleImageView);
    }

    public static void loadHighlightThumbnail(String thumbnailUrl, ImageView imageView, boolean isCropped) {
        // The thumbnail id is put into a string resource template to form the full URL.
        String url = imageView.getContext().getString(R.string.str_thumbnail_url, thumbnailUrl);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.highlight_thumbnail)
                .error(R.drawable.highlight_thumbnail);
        if (isCropped) {
            // The crop uses the view's width and height at call time, keeping the top of the
            // image.
            options.apply(RequestOptions.bitmapTransform(new CropTransformation(imageView.getWidth(), imageView.getHeight(), CropTransformation.CropType.TOP)));
        }

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadContainerImage(String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.containerBgColor)
                .apply(RequestOptions.bitmapTransform(new CropTransformation(imageView.getWidth(), imageView.getHeight(), CropTransformation.CropType.TOP)));

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadArticleImage(String imageUrl, ImageView imageView) {
        // Article images default to a crop height of 190 dp.
        loadArticleImageSized(imageUrl, imageView, 190);

    }

    public static void loadArticleImageSized(String imageUrl, ImageView imageView, int height) {
        // The crop width comes from the view, and the height is the given dp value converted to
        // pixels, anchored at the top.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.article_place_holder)
                .apply(RequestOptions.bitmapTransform(new CropTransformation(
                        imageView.getWidth(),
                        dpToPixels(imageView.getContext(), height),
                        CropTransformation.CropType.TOP)));
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadArticleImageFull(String imageUrl, ImageView imageView) {
        // Unlike the sized variant, the crop takes both dimensions from the view itself.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.article_place_holder)
                .apply(RequestOptions.bitmapTransform(new CropTransformation(imageView.getWidth(), imageView.getHeight(), CropTransformation.CropType.TOP)));

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadLogoById(ImageView imageView, int logoId) {
        // The URL is the upload base, an "l_" prefix, the numeric id and ".png".
        String url = "https://cdn.example/isl/uploaded/" + "l_" + logoId + ".png";
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo_placeholder);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUploadedImage(ImageView imageView, String imageSrc) {
        // imageSrc is appended unchanged to the upload base, so it must hold the relative path
        // with its extension.
        String url = "https://cdn.example/isl/uploaded/" + imageSrc;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo_placeholder);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadLogoByIdCached(ImageView imageView, int logoId) {
        // Uses a "logo_" prefix instead of "l_" and center-crops the result into the view.
        String url = "https://cdn.example/isl/uploaded/" + "logo_" + logoId + ".png";
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo_placeholder)
                .centerCrop();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * The URL is loaded as given, unlike loadHighlightThumbnail, which formats it through a string
     * resource first.
     */
    public static void loadVideoThumbnail(String thumbnailUrl, ImageView imageView, boolean isCropped) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.video_thumbnail)
                .error(R.drawable.video_thumbnail);
        if (isCropped) {
            options.apply(RequestOptions.bitmapTransform(new CropTransformation(imageView.getWidth(), imageView.getHeight(), CropTransformation.CropType.TOP)));
        }

        Glide.with(imageView.getContext())
                .load(thumbnailUrl)
                .apply(options)
                .into(imageView);
    }

    public static Uri getPlayStoreUrl() {
        // Builds the store listing URL from the application context's package name.
        return Uri.parse("https://play.google.com/store/apps/details?id=" + LigaIndonesia.getContext().getPackageName());
    }

    public static void shareText(Context ctx, String title, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        // A chooser titled with title lets the user pick the target app each time.
        ctx.startActivity(Intent.createChooser(sendIntent, title));
    }
}
