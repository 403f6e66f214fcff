// Stand-in for com.google.android.gms:play-services-ads (not served here).
// It contacts no ad service. The error an ad load callback gets, with a code and a message.
// The stand-in's loads always succeed, so nothing here creates one; the type exists for the
// callbacks' signatures.
package com.google.android.gms.ads

class LoadAdError(val code: Int, message: String) : AdError(message)
