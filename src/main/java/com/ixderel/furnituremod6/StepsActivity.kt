/*
 * Shows the install steps screen with a back button. When SplashScreenActivity.usingAds is true,
 * it loads an interstitial and a muted native express ad. Pressing back only calls
 * showInterstitial, and only when the flag is set. Unlike the rate screen, this handler does not
 * call finish, so the screen stays open. mInterstitialAd is lateinit and is assigned only in
 * initAds, so showInterstitial depends on initAds having run under the same flag.
 */
package com.ixderel.furnituremod6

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

class StepsActivity : AppCompatActivity()
{

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_steps_to_install)

        findViewById<Button>(R.id.buttonBack).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?) {
                if (SplashScreenActivity.usingAds)
                    showInterstitial()
            }

        })

        if (SplashScreenActivity.usingAds)
            initAds()
    }

    private fun initAds()
    {
        // The SDK is initialized with the app id from resources before any ad object is built.
        MobileAds.initialize(this, this.getString(R.string.admob_app_id));

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId =
            getString(R.string.ad_id_interstitial)

        // Reload the interstitial once it has been closed.
        mInterstitialAd.adListener = object : AdListener() {
            // Each dismissal of a shown interstitial triggers a fresh load, so one can be ready
            // for the next press.
            override fun onAdClosed() {
                super.onAdClosed()
                // Begin loading your interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // The video options must be set before the loadAd call at the end of initAds for the ad to
        // start muted.
        findViewById<NativeExpressAdView>(R.id.adView).setVideoOptions(VideoOptions.Builder()
            .setStartMuted(true)
            .build())

        // The video controller is stored so the onAdLoaded listener can check for video content.
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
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
        // A new ad is requested after each press, even when the current one was shown and its
        // close listener will request another.
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
