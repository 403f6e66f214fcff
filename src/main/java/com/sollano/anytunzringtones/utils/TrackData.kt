package com.sollano.anytunzringtones.utils

/**
 * The crop and duration fields hold seconds.
 */
data class TrackData(
    var id: Int = 0,
    var originalPath: String? = null,
    var bytes: ByteArray? = null,
    var fullDuration: Int = 0,
    var startCropSeconds: Int = 0,
    var offsetSeconds: Int = 0,
    var durationNeeded: Int = 0,
    var sampleRate: Int = 0,
    var bitRate: Int = 0
) {
    /**
     * Equality compares only id. Two tracks with the same id are equal whatever their bytes or
     * path, and hashCode is the id's, so equal tracks hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackData

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    // Override toString
    override fun toString(): String {
        // Prints every byte of bytes, so the output grows with the audio size.
        return "TrackData(id=$id, originalPath=$originalPath, bytes=${bytes?.contentToString()}, " +
                "fullDuration=$fullDuration, startCropSeconds=$startCropSeconds, " +
                "offsetSeconds=$offsetSeconds, durationNeeded=$durationNeeded, " +
                "sampleRate=$sampleRate, bitRate=$bitRate)"
    }
}
