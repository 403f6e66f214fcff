// Stand-in for com.google.android.ump:user-messaging-platform (not served here).
// It contacts no consent service. The parameters of a consent information update: this
// stand-in's update takes none, so the object carries nothing; it exists so callers can build
// and pass it as the app does.
package com.google.android.ump

class ConsentRequestParameters private constructor() {

    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
