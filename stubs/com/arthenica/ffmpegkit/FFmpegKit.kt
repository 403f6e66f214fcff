/*
 * Small working replacement for com.arthenica:ffmpeg-kit (retired, not served): only the members
 * MediaConcatUtil and MediaProcessor call. executeAsync hands the app's command line to the
 * machine's ffmpeg (Debian's package; another binary through the "ffmpeg.path" system property) on
 * a background thread and calls back with the session once ffmpeg has finished, as the library
 * did; execute runs it on the caller's thread.
 */
package com.arthenica.ffmpegkit

import java.util.concurrent.Executors

class FFmpegSession(val arguments: List<String>) {
    var returnCode: Int = -1
        internal set
    var allLogsAsString: String = ""
        internal set
}

fun interface FFmpegSessionCompleteCallback {
    fun apply(session: FFmpegSession)
}

object FFmpegKit {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ffmpeg").apply { isDaemon = true } }

    /** The log and statistics callbacks are not used by the app (it passes null). */
    fun executeAsync(command: String, completeCallback: FFmpegSessionCompleteCallback, logCallback: Any?, statisticsCallback: Any?): FFmpegSession {
        val session = FFmpegSession(parseArguments(command))
        executor.execute { run(session); completeCallback.apply(session) }
        return session
    }

    /** Runs the command on the calling thread and returns once ffmpeg has finished. */
    fun execute(command: String): FFmpegSession = FFmpegSession(parseArguments(command)).also(::run)

    private fun run(session: FFmpegSession) {
        val ffmpeg = System.getProperty("ffmpeg.path", "ffmpeg")
        val process = ProcessBuilder(listOf(ffmpeg, "-y", "-hide_banner", "-nostdin") + session.arguments)
            .redirectErrorStream(true).start()
        session.allLogsAsString = process.inputStream.bufferedReader().readText()
        session.returnCode = process.waitFor()
    }

    /** Splits on spaces; double or single quotes keep a part whole and are dropped. */
    fun parseArguments(command: String): List<String> {
        val out = mutableListOf<String>()
        val current = StringBuilder()
        var quote: Char? = null
        var started = false
        for (c in command) {
            when {
                quote != null && c == quote -> quote = null
                quote == null && (c == '"' || c == '\'') -> { quote = c; started = true }
                quote == null && c == ' ' -> { if (started) out += current.toString(); current.clear(); started = false }
                else -> { current.append(c); started = true }
            }
        }
        if (started) out += current.toString()
        return out
    }
}
