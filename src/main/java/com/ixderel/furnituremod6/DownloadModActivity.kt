/*
 * Shows a screen that copies a mod file, bundled as a raw resource, into the public Downloads
 * folder, and shows banner and interstitial ads when SplashScreenActivity.usingAds is set. The
 * download button goes through checkPermissionForExternalStorage. On API 23 and above that method
 * may ask for storage permissions, and onRequestPermissionsResult then either calls download or
 * closes the screen. download writes the file, asks the media scanner to index it and registers it
 * with DownloadManager. The same flag guards both initAds and showInterstitial, so the lateinit ad
 * fields are always set before they are read.
 */
package com.ixderel.furnituremod6

import android.Manifest
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

import kotlinx.android.synthetic.main.activity_download.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadModActivity : AppCompatActivity() {
    /**
     * Assigned only in initAds, so any use outside the usingAds checks would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mVideoController: VideoController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)

        buttonBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (SplashScreenActivity.usingAds) {
                    // The interstitial is requested before finish(), so the activity closes behind
                    // the ad instead of waiting for it to be dismissed.
                    showInterstitial()
                }
                finish()
            }

        })

        buttonDownloadMod.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkPermissionForExternalStorage()
            }

        })

        if (SplashScreenActivity.usingAds) {
            initAds()
        }
    }

    private fun checkPermissionForExternalStorage() {
        // Before Marshmallow, storage permissions are granted at install time, so the copy can
        // start at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            download()
        } else {
            val readPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Both permissions must already be granted to skip the prompt; if either is missing,
            // both are requested again.
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                download()
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // Request code 123 must match the branch in onRequestPermissionsResult, or the
                    // result is ignored and nothing is downloaded.
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        123
                    )
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                        123
                    )
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it is
            // listed first in the request; a denial or an empty result array (a cancelled prompt)
            // closes the screen.
            123 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download()
            } else {
                finish()
            }
        }
    }

    private fun download() {
        // The target name comes from R.string.fileName, so a second download overwrites the
        // earlier file in the same folder.
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadsDir, getString(R.string.fileName))
        try {
            // Creates the Downloads folder if it is absent, so FileOutputStream does not fail with
            // a missing parent directory.
            downloadsDir.mkdirs()

            val inputStream = resources.openRawResource(R.raw.furniture)
            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            outputStream.write(buffer)
            inputStream.close()
            outputStream.close()

            // Lets other apps and file browsers see the new file; the scan result is not needed
            // here.
            MediaScannerConnection.scanFile(this, arrayOf(file.toString()), null) { path, uri ->
                // Do nothing
            }

            val manager = getSystemService(AppCompatActivity.DOWNLOAD_SERVICE) as DownloadManager
            // Adds the file to the system Downloads list and shows a completion notification,
            // using the MIME type from resources so the user can open it from there.
            manager.addCompletedDownload(
                getString(R.string.fileName),
                "Downloaded",
                true,
                getString(R.string.mimeType),
                file.toString(),
                3000,
                true
            )

            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            Toast.makeText(this, R.string.notSaved, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts the Mobile Ads SDK, prepares an interstitial that reloads itself after each close,
     * and loads a banner whose video starts muted.
     */
    private fun initAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = InterstitialAd(this);
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial);
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // Loads a fresh ad as soon as one is dismissed, so a later showInterstitial call
                // finds a loaded one.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build());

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
                // The video controller is taken from adView in initAds before this listener can
                // fire, so it is always set here.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG","Received an ad that does not contain a video asset.")
                }
            }
        }

        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the ad only if loading has finished; otherwise it only logs. In both cases it starts
     * another load.
     */
    private fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG","The interstitial wasn't loaded yet.")
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
