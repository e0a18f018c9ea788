/*
 * Builds an anchored adaptive banner as wide as the screen, loads it, and reports each successful
 * load to a BannerAdListener, telling the first load apart from later ones. Call loadAd before
 * pause, resume or destroy can act, because those three return early until the view exists.
 */
package com.app.infoligaindonesia.ads

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdManager(private val context: Context, private val listener: BannerAdListener) :
    AdListener() {
    private lateinit var adView: AdView
    private var adLoaded = false
    /**
     * Converts the display width from pixels to density-independent units, which is the width the
     * adaptive size lookup takes. For example, 1080 px at density 2.75 gives 392.
     */
    private fun computeAdSize(): AdSize {

        val displayMetrics = DisplayMetrics()
        val activity = context as Activity

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val density = displayMetrics.density
        val adWidth = (displayMetrics.widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    fun loadAd() {
        adView = AdView(context).apply {
            adSize = computeAdSize()
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            adListener = this@BannerAdManager
            val adRequest = AdRequest.Builder()
                .build()
            loadAd(adRequest)
        }
    }

    fun destroyAd() {
        if (!this::adView.isInitialized)
            return
        adView.destroy()
    }

    /**
     * The first successful load goes to onFirstLoad. Every later load, such as a refresh of the
     * same view, goes to onReload.
     */
    override fun onAdLoaded() {
        if (adLoaded) {
            listener.onReload(adView)
        } else {
            listener.onFirstLoad(adView)
        }

        adLoaded = true
    }

    fun onPause() {
        if (!::adView.isInitialized) return
        adView.pause()
    }

    fun onResume() {
        if (!::adView.isInitialized) return
        adView.resume()
    }

    interface BannerAdListener {
        //not load before
        fun onFirstLoad(adview: AdView)

        fun onReload(adview: AdView)
    }
}
