/*
 * Small shared helpers: copying text to the clipboard with a confirmation toast, formatting sizes,
 * durations and progress as text, building waveform bar heights from 16-bit audio bytes or from
 * random numbers, listing the bundled sound resources, detecting gesture navigation, opening share
 * and link intents, and playing a short haptic tick. The functions keep no state and do not call
 * one another. The context extensions act on their receiver, while vibrateLongPress gets the
 * system service through Application.instance, so that instance must be set before
 * vibrateLongPress is called.
 */
package com.sollano.anytunzringtones.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.widget.Toast

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.Application

import kotlin.math.roundToInt
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.copyEmailToClipboard(email: String) {
    // The same localized string serves as both the clip label and the toast text.
    val msg = getString(R.string.email_copied)
    val clip = ClipData.newPlainText(msg, email)
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(clip)

    // The toast is posted through a new main-dispatcher scope, so it shows on the main thread even
    // when the caller is on a background thread; the clipboard write above has already happened on
    // the calling thread.
    CoroutineScope(Dispatchers.Main).launch {
        Toast.makeText(this@copyEmailToClipboard, msg, Toast.LENGTH_SHORT).show()
    }
}

fun formatBytes(bytes: Long): String {
    // Integer division by 1000 drops the fraction: 1,999 bytes gives "1", and anything under 1,000
    // gives "0".
    val kb = bytes / 1000
    return kb.toString()
}
fun formatMicroSeconds(microSeconds: Long): String {
    // Truncates to whole seconds before splitting; a day is 86,400 s.
    val totalSeconds = microSeconds / 1_000_000
    val days = totalSeconds / 86400
    val remainder = totalSeconds.mod(86400L).toInt()
    // Hours are not split out, so minutes can exceed 59: 3,725,000,000 µs is 3,725 s, which gives
    // 62 minutes and 5 seconds, shown as "62:05"; 90,061 s shows as "1:61:01".
    val minutes = remainder / 60
    val seconds = remainder.mod(60)

    return buildString {
        if (days > 0) append("$days:")
        append(if (minutes > 0) "$minutes" else "0")
        append(":")
        append(if (seconds > 0) "${if (seconds < 10) "0" else ""}$seconds" else "00")
    }
}
fun formatProgress(progress: Int, maxDuration: Int): String {
    // progress is read as a percentage of maxDuration: progress 50 with maxDuration 30 gives 50 ×
    // 0.3 = 15, shown as "0:15".
    val currentSeconds = (progress * (maxDuration / 100f)).roundToInt()
    // Only the seconds are padded to two digits; the minutes part is always the literal 0.
    return "0:${if (currentSeconds < 10) "0" else ""}$currentSeconds"
}

/**
 * Turns little-endian 16-bit PCM bytes into one bar height from 1 to 10 for each half second of
 * desiredDurationInSeconds. It reads a single sample at the start of each evenly spaced slot
 * rather than averaging. Example: 10 s gives 20 slots; 88,200 bytes hold 44,100 samples, so each
 * slot covers 2,205 samples and the loop steps 4,410 bytes.
 */
fun getAmplitudesFromBytes(bytes: ByteArray, desiredDurationInSeconds: Int): IntArray {
    // Ensure the desired duration is valid
    require(desiredDurationInSeconds > 0) { "Desired duration must be greater than zero" }

    // Calculate the number of samples (2 bytes per sample)
    val numSamples = bytes.size / 2

    // Calculate the desired amplitude count based on the 0.5-second intervals
    val desiredAmplitudeCount = (desiredDurationInSeconds / 0.5).toInt().coerceAtLeast(1)
    if (desiredAmplitudeCount == 0) throw ArithmeticException("Desired amplitude count cannot be zero")

    // Integer division, so samples past samplesPerAmplitude * desiredAmplitudeCount are never
    // read. At least one sample a slot, so the loop's step is never zero.
    val samplesPerAmplitude = (numSamples / desiredAmplitudeCount).coerceAtLeast(1)

    // Initialize the result array with the desired amplitude count
    val amplitudes = IntArray(desiredAmplitudeCount)

    var index = 0
    // i is a byte offset, two bytes a sample, so the whole buffer is read; the low byte is taken
    // unsigned, so it does not overwrite the high byte.
    for (i in 0 until numSamples * 2 step samplesPerAmplitude * 2) {
        // Stops once every slot is filled, since the rounding can leave more steps than slots.
        if (index >= desiredAmplitudeCount) break
        if (i + 1 < bytes.size) {
            // Combine two bytes into a signed 16-bit integer
            val sample = (bytes[i + 1].toInt() shl 8) or (bytes[i].toInt() and 0xff)
            // The sample is scaled to -10..10 and then clamped, so silent and negative samples all
            // become 1: a sample of 16,384 gives 5, and one of -16,384 gives 1.
            val amplitude = ((sample.toShort().toFloat() / Short.MAX_VALUE.toFloat()) * 10).toInt()
                .coerceIn(1, 10)
            amplitudes[index] = amplitude
            index++
        }
    }

    // Slots past the end of the data stay 0 when the buffer is too short; an empty array returns
    // all zeros.
    return amplitudes
}

/**
 * Pairs each display title with a raw resource id; callers receive the pairs in the order listed
 * here.
 */
fun getDefSounds(): List<Pair<String, Int>> {
    return listOf(
        "Arabic" to R.raw.arabic_paid,
        "Arctic" to R.raw.arctic,
        "Bass Guitar" to R.raw.bass_guitar_paid,
        "Blackberry" to R.raw.blackberry,
        "Bunny" to R.raw.bunny,
        "Buzzer" to R.raw.buzzer,
        "Calm" to R.raw.calm,
        "Celesta" to R.raw.celesta,
        "Chase" to R.raw.chase,
        "Cheerful Whistle" to R.raw.cheerful_whistle,
        "Chime" to R.raw.chime_paid,
        "Cinematic Melody" to R.raw.cinematic_melody_paid,
        "Clap Stomp" to R.raw.clap_stomp_paid,
        "Cyborg" to R.raw.cyborg,
        "Dawn" to R.raw.dawn,
        "Daydrea" to R.raw.daydrea,
        "Drum" to R.raw.drum_paid,
        "Drumsticks" to R.raw.drumsticks_paid,
        "Greeting" to R.raw.greeting_paid,
        "Joyful Message" to R.raw.joyful_message,
        "Modern Bass" to R.raw.modern_bass_paid,
        "Old Ring" to R.raw.old_ring,
        "Pending" to R.raw.pending,
        "Prelude" to R.raw.prelude,
        "Quirky Whistle" to R.raw.quirky_whistle_paid,
        "Ramadan" to R.raw.ramadan_paid,
        "Ringing Lights" to R.raw.ringing_lights,
        "Sci-Fi" to R.raw.sci_fi_paid,
        "Shrill Bell" to R.raw.shrill_bell,
        "Sport Car" to R.raw.sport_car_paid,
        "Standard Ring" to R.raw.standart_ring,
        "Sunrise" to R.raw.sunrise,
        "2D Game" to R.raw.two_d_game,
        "Warble" to R.raw.warble,
        "Whistle" to R.raw.whistle,
        "Wild West" to R.raw.wild_west_paid
    )
}

fun getRandomWaveForm(duration: Long): List<Int> = buildList {
    // Adds one random bar per whole thousand units of duration and drops the remainder: 4,500
    // gives 4 values, and anything under 1,000 gives an empty list.
    val totalSeconds = (duration / 1_000).toInt()
    repeat(totalSeconds) {
        add(Random.nextInt(1, 11)) // Random amplitude value between 1 and 10
    }
}

fun isGestureNavigationEnabled(context: Context): Boolean {
    return try {
        // Reads the secure setting by its string key. A device without the key throws
        // SettingNotFoundException, which is treated as no gesture navigation.
        val interactionMode = Settings.Secure.getInt(context.contentResolver, "navigation_mode")
        interactionMode == 2 // 2 means gesture navigation
    } catch (e: Settings.SettingNotFoundException) {
        false
    }
}

fun Context.openShareDialog(text: String, url: String) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"

        // Text and URL are joined into one extra as "text: url".
        putExtra(Intent.EXTRA_TEXT, "$text: $url")
    }

    // The chooser title is a literal string, not a resource.
    val shareIntent = Intent.createChooser(sendIntent, "Share with:")
    startActivity(shareIntent)
}
fun Context.openUrl(url: String) {
    // startActivity throws ActivityNotFoundException when no app handles the URI, and that
    // exception reaches the caller.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(intent)
}

fun vibrateLongPress() {
    // From Android 12 (S), the vibrator is reached through VibratorManager, and a
    // CombinedVibration plays the same 50 ms one-shot on all of the device's vibrators at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            Application.instance
                .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.vibrate(
            CombinedVibration.createParallel(
                VibrationEffect.createOneShot(
                    50,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        )
    } else {
        // Before S, the single-vibrator service is used; its lookup is deprecated on newer API
        // levels, hence the suppression.
        @Suppress("DEPRECATION") val vibrator =
            Application.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // Vibrate for 50 milliseconds
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                50,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }
}
