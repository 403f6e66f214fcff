/*
 * Playback stages reported by HomeViewModel's playerState, from idle through paused.
 */
package com.sollano.anytunzringtones.ui.home

enum class PlayerState {
    IsIdle, IsLoading, IsPlaying, IsPaused, IsDownloading
}
