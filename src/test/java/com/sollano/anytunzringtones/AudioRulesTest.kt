package com.sollano.anytunzringtones

import com.sollano.anytunzringtones.utils.formatMicroSeconds
import com.sollano.anytunzringtones.utils.getAmplitudesFromBytes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the audio jobs rest on that need no app: duration text and waveform levels. */
@RunWith(RobolectricTestRunner::class)
class AudioRulesTest {
    @Test
    fun durationsPrintAsMinutesAndSeconds() {
        assertEquals(listOf("0:05", "3:07", "25:00", "1:0:01"), listOf(5L, 187L, 1500L, 86_401L).map { formatMicroSeconds(it * 1_000_000) })
    }

    @Test
    fun waveformLevelsComeFromLittleEndianSamplesAcrossTheWholeClip() {
        // 2 s of 8 kHz samples: a second at 0x4080 (level 5), then a second of silence (level 1).
        val pcm = ByteArray(32_000) { if (it >= 16_000) 0 else if (it % 2 == 0) 0x80.toByte() else 0x40 }
        assertEquals(listOf(5, 5, 1, 1), getAmplitudesFromBytes(pcm, 2).toList())
        // Fewer samples than slots: each sample read fills one slot.
        assertEquals(listOf(5, 0, 0, 0), getAmplitudesFromBytes(pcm.copyOf(2), 2).toList())
    }
}
