// Stand-in for com.google.android.ump:user-messaging-platform (not served here).
// It contacts no consent service. The error a consent update or form reports, with its message.
// The stand-in's update and form never fail, so nothing here creates one; the type exists for
// the listeners' signatures.
package com.google.android.ump

class FormError(val message: String)
