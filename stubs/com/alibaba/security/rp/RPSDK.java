// Stand-in for the Alibaba real-person verification SDK, which no registry serves: only the members the app calls.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {

    /**
     * Nothing to set up: the stand-in reaches no service.
     */
    public static void initialize(Context context) {
    }
}
