// Stand-in for NewbieGuide (com.app.hubert.guide): entry point of the first-run guide overlay.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    /** Starts a guide for the given activity; the builder takes label, pages and show rules. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
