package com.sollano.anytunzringtones

import android.media.MediaExtractor
import android.media.MediaFormat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/*
 * Feeds Robolectric's media classes from the files themselves (GUIDE.md, "The host and the start"):
 * what MediaExtractor answers for a path is read from that file with ffprobe when the app opens it,
 * and MediaCodec (ExoPlayer decodes with it) gets an "audio/mpeg" decoder whose PCM ffmpeg decodes.
 */

/** Runs the machine's ffmpeg quietly, overwriting its output. */
fun ffmpeg(vararg args: String) =
    check(ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", *args)).inheritIO().start().waitFor() == 0)

/** The first audio stream's facts (sample_rate, channels, bit_rate, duration in seconds) as ffprobe reads them. */
fun probe(file: File): Map<String, String> =
    ffprobe("-select_streams", "a:0", "-show_entries", "stream=sample_rate,channels,bit_rate,duration", file.path).firstOrNull().orEmpty()

/** Each line of ffprobe's compact output as its key=value pairs. */
private fun ffprobe(vararg args: String): List<Map<String, String>> =
    ProcessBuilder("ffprobe", "-v", "error", "-of", "compact=p=0", *args).start().inputStream.bufferedReader().readLines()
        .map { line -> line.split('|').associate { it.substringBefore('=') to it.substringAfter('=') } }

/** [file] decoded by ffmpeg to 16-bit little-endian PCM. */
fun pcm(file: File, channels: Int = 1): ByteArray =
    ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-f", "s16le", "-ac", "$channels", "-").start().inputStream.readBytes()

/** Seconds of [file] as ffprobe reads them. */
fun seconds(file: File) = probe(file).getValue("duration").toDouble()

/** MediaExtractor that, when a path is set, answers with the track ffprobe finds in that file now. */
@Implements(MediaExtractor::class)
class ProbingMediaExtractor : ShadowMediaExtractor() {
    @Implementation
    override fun setDataSource(path: String) {
        // One path may hold another file by now (the app reuses its cache names): start afresh.
        reset()
        val facts = probe(File(path))
        if (facts.isNotEmpty()) {
            val format = MediaFormat.createAudioFormat("audio/mpeg", facts.getValue("sample_rate").toInt(), facts.getValue("channels").toInt())
            format.setLong(MediaFormat.KEY_DURATION, (facts.getValue("duration").toDouble() * 1_000_000).toLong())
            format.setInteger(MediaFormat.KEY_BIT_RATE, facts.getValue("bit_rate").toInt())
            addTrack(DataSource.toDataSource(path), format, File(path).readBytes())
        }
        super.setDataSource(path)
    }
}

/**
 * Lists an "audio/mpeg" decoder with MediaCodec. For the file that [playing] names, ffmpeg decodes
 * the whole of it to 16-bit PCM once; each mp3 frame queued is found among the file's packets (as
 * ffprobe lists them, the next one with those bytes) and comes out as that packet's samples.
 */
@OptIn(UnstableApi::class)
fun addMp3Decoder(playing: () -> String?) {
    val name = "ffmpeg.audio.mpeg"
    val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }).build()
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build())
    MediaCodecUtil.clearDecoderInfoCache()
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8_192, 65_536, Mp3Decoder(playing)))
}

private class Mp3Decoder(private val playing: () -> String?) : ShadowMediaCodec.CodecConfig.Codec {
    private var path: String? = null
    private var pcm = ByteArray(0)
    private var packets = listOf<ByteArray>()
    private var starts = IntArray(1)
    private var next = 0

    private fun load(path: String) {
        val file = File(path)
        val bytes = file.readBytes()
        val channels = probe(file).getValue("channels").toInt()
        val rate = probe(file).getValue("sample_rate").toDouble()
        pcm = pcm(file, channels)
        val listed = ffprobe("-select_streams", "a:0", "-show_entries", "packet=pos,size,duration_time", path).filter { "pos" in it }
        packets = listed.map { val pos = it.getValue("pos").toInt(); bytes.copyOfRange(pos, pos + it.getValue("size").toInt()) }
        starts = listed.map { (it.getValue("duration_time").toDouble() * rate).roundToInt() * channels * 2 }
            .runningFold(0) { at, n -> at + n }.toIntArray()
        this.path = path
        next = 0
    }

    override fun process(input: ByteBuffer, output: ByteBuffer) {
        playing()?.takeIf { it != path }?.let(::load)
        val frame = ByteArray(input.remaining()).also { input.get(it) }
        val at = (next until packets.size).firstOrNull { packets[it].contentEquals(frame) }
            ?: packets.indexOfFirst { it.contentEquals(frame) }.takeIf { it >= 0 } ?: return
        next = at + 1
        val from = minOf(starts[at], pcm.size)
        output.put(pcm, from, minOf(starts[at + 1], pcm.size) - from)
    }
}
