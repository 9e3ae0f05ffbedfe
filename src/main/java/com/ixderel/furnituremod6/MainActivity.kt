/*
 * Shows the home screen, whose three buttons open the instruction, download and rate-app screens.
 * All three listeners pass the clicked view to the private onClick, which picks the target
 * activity by view id. After navigating, onClick shows an interstitial when
 * SplashScreenActivity.usingAds is set. The ad setup matches DownloadModActivity: initAds runs in
 * onCreate only under the same flag, so the lateinit ad fields exist whenever showInterstitial
 * reads them.
 */
package com.ixderel.furnituremod6

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    // Set only in initAds, which onCreate calls only when usingAds is true.
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        buttonToReadInstruction.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The framework passes the clicked button, so the non-null assertion hands its id
                // on to the shared dispatcher.
                this@MainActivity.onClick(view!!)
            }

        })

        buttonToDownloadMod.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                this@MainActivity.onClick(view!!)
            }

        })

        buttonToRateApp.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                this@MainActivity.onClick(view!!)
            }

        })

        if (SplashScreenActivity.usingAds) {
            initAds()
        }
    }

    // Maps each known button id to its target activity; an unknown id starts nothing but still
    // reaches the ad step below.
    private fun onClick(view: View) {
        when (view.id) {
            R.id.buttonToReadInstruction -> startActivity(Intent(this, StepsActivity::class.java))
            R.id.buttonToDownloadMod -> startActivity(Intent(this, DownloadModActivity::class.java))
            R.id.buttonToRateApp -> startActivity(Intent(this, RateAppInMarketActivity::class.java))
        }

        // The interstitial is requested after startActivity on every button press, including the
        // rate-app button.
        if (SplashScreenActivity.usingAds) {
            showInterstitial()
        }
    }

    private fun initAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = InterstitialAd(this);
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial);
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Reloading on close keeps an ad ready for the next button press.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build());

        // The banner's video starts muted, and its controller is kept so the load listener can
        // check whether the ad has video.
        adView.videoOptions = VideoOptions.Builder().setStartMuted(true).build();
        mVideoController = adView.videoController
        mVideoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.");
                super.onVideoEnd()
            }
        }

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG","Received an ad that does not contain a video asset.")
                }
            }
        }

        adView.loadAd(AdRequest.Builder().build())
    }

    // If no ad has loaded yet, the press goes on without one and is only logged; a new load is
    // requested either way.
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG","The interstitial wasn't loaded yet.")
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
