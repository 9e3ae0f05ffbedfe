/*
 * Shows a splash screen whose circular progress bar animates to 100 over 3500 ms, then opens
 * MainActivity. Without ads, a Timer calls startMainActivity after the same 3500 ms, and onDestroy
 * cancels that Timer. With ads, loadInter creates an interstitial, and its listener decides when
 * MainActivity starts. On load, it starts MainActivity and shows the ad. On failure, it waits 500
 * ms, then starts MainActivity on the UI thread. The usingAds flag in the companion object is also
 * read by the other screens.
 */
package com.ixderel.furnituremod6

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.Timer
import java.util.TimerTask

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Each call to loadInter replaces this instance with a new InterstitialAd.
     */
    var mInterstitialSplash: InterstitialAd? = InterstitialAd(this)
    private lateinit var circularProgressBar: CircularProgressBar
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)


        ///////// [Set Progress Bar Animation] /////////
        circularProgressBar = findViewById(R.id.cp)

        // Set bar widths
        circularProgressBar.progressBarWidth = 20f
        circularProgressBar.backgroundProgressBarWidth = 10f

        // The 3500 ms duration matches the no-ads timer delay, so the bar finishes as MainActivity
        // opens.
        circularProgressBar.setProgressWithAnimation(100f, 3500)

        ///////// [End Set Progress Bar Animation] /////////

        if (usingAds) {
            MobileAds.initialize(this, this.getString(R.string.admob_app_id))
            loadInter(0)
        }
        else
        {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    startMainActivity()
                }
            }, 3500)
        }

    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends (back) cancels the pending start of MainActivity.
        timer.cancel()
        super.onDestroy()
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish removes the splash from the back stack, so going back from MainActivity does not
        // return here.
        finish()
    }

    /**
     * attempt counts retries, starting at 0 and growing by 1 each time; nothing else reads it.
     */
    fun loadInter(attempt: Int)
    {
        mInterstitialSplash = InterstitialAd(this)
        mInterstitialSplash!!.adUnitId = getString(R.string.ad_id_interstitial)
        mInterstitialSplash!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Both branches call startMainActivity. The else branch also starts another load
                // with attempt + 1.
                if (mInterstitialSplash!!.isLoaded) {
                    startMainActivity()
                    // show is called after startMainActivity, which has already called finish on
                    // this activity.
                    mInterstitialSplash!!.show()
                }
                else
                {
                    startMainActivity()
                    loadInter(attempt + 1)
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // This is a new Timer, not the field, so onDestroy's cancel does not stop it.
                // TimerTask runs off the main thread, so runOnUiThread moves the start and show
                // onto the UI thread.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                if (mInterstitialSplash!!.isLoaded) {
                                    startMainActivity()
                                    mInterstitialSplash!!.show()
                                }
                                else
                                    startMainActivity()
                            }
                        })
                    }
                }, 500)
            }
        }
        mInterstitialSplash!!.loadAd(AdRequest.Builder().build())
    }


    companion object {

        /**
         * It is true by default. It is a var that is read at each check, so a change affects every
         * later check on all three screens.
         */
        var usingAds = true
    }


}
