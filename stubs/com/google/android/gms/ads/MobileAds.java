// Stand-in for the ad SDK's MobileAds (not served by any registry here): nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
