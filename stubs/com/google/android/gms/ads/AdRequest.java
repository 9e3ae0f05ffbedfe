// Stand-in for Google Mobile Ads (an ad service that can't be had here): see README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** The code a load answers with when no ad is to be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** There is no ad server: every request answers later, on the main thread, that no ad was had. */
    void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
