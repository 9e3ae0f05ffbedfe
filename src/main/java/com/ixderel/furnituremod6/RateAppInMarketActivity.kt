/*
 * Shows a screen with a back button and a button that opens this app's store listing. When
 * SplashScreenActivity.usingAds is true, onCreate calls initAds, which loads an interstitial and a
 * native express ad, and the back button calls showInterstitial before finish. Both the
 * interstitial's close listener and showInterstitial request a new ad, so a loaded ad can be ready
 * for the next press. mInterstitialAd is lateinit and is only assigned in initAds, so
 * showInterstitial relies on initAds having run; both calls check the same flag.
 */
package com.ixderel.furnituremod6

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

class RateAppInMarketActivity : AppCompatActivity()
{

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_app)
        findViewById<Button>(R.id.buttonBack).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?) {
                if (SplashScreenActivity.usingAds)
                    showInterstitial()
                // finish runs in both cases, right after show is requested or skipped.
                finish()
            }

        })

        findViewById<Button>(R.id.buttonRateApp).setOnClickListener(object : View.OnClickListener
        {

            override fun onClick(view: View?) {
                rateApp()
            }

        })

        if (SplashScreenActivity.usingAds)
            initAds()

    }

    private fun rateApp() {
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }

    }

    private fun initAds()
    {
        // Initializes the ads SDK with the app id from resources before any ad is created or
        // loaded here.
        MobileAds.initialize(this, this.getString(R.string.admob_app_id));

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId =
            getString(R.string.ad_id_interstitial)

        // Reload the interstitial once it has been closed.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Begin loading your interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // The video options are set before loadAd further down, so any video in the loaded ad
        // starts muted.
        findViewById<NativeExpressAdView>(R.id.adView).setVideoOptions(VideoOptions.Builder()
            .setStartMuted(true)
            .build())

        // The controller is kept in a field so that onAdLoaded below can ask whether the delivered
        // ad has video content.
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                // This only logs which kind of ad arrived; display does not depend on it.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }

        findViewById<NativeExpressAdView>(R.id.adView).loadAd(AdRequest.Builder().build())

    }


    //muestra un interesticial
    private fun showInterstitial() {
        // Show the ad if it's ready. Otherwise log and reload the ad.
        if (mInterstitialAd.isLoaded)
            mInterstitialAd.show()
        else
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        // A new ad is requested after every press, whether or not one was shown.
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
