// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. An ad request: this stand-in's loads need no targeting, so the
// object carries nothing; it exists so callers can build and pass it as the app does.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
