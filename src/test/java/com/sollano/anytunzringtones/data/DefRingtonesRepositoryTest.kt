/*
 * Runs the repository over the app's real Room database, built by DatabaseModule for the
 * Robolectric application. Repository calls answer through callbacks, so awaitCallback idles the
 * main looper until one arrives. The lists come back as flows, whose first emission is read under
 * runBlocking. Ids arrive as Long while models hold Int, hence the toInt conversions.
 */
package com.sollano.anytunzringtones.data

import com.sollano.anytunzringtones.awaitCallback
import com.sollano.anytunzringtones.data.local.di.DatabaseModule
import com.sollano.anytunzringtones.data.local.models.RingtoneModel
import com.sollano.anytunzringtones.data.local.models.SoundModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DefRingtonesRepositoryTest {
    private val database = DatabaseModule().provideAppDatabase(RuntimeEnvironment.getApplication())
    private val repository: RingtonesRepository = DefRingtonesRepository(database.ringtoneDao(), database.soundsDao())

    private fun ringtones() = runBlocking { awaitCallback(repository::getRingtones).first() }
    private fun sounds() = runBlocking { awaitCallback(repository::getSounds).first() }

    @Test
    fun ringtoneIsStoredWithItsPathsAndTheDefaultTitleGetsTheLastId() {
        // One original path holds a comma, and the stored list must still come back as the same
        // two entries.
        val first = RingtoneModel(title = "Standard Ring", size = 10, duration = 3_000_000, externalPath = "/m/a.mp3",
            originalPaths = listOf("/x/one, two.mp3", "/x/two.mp3"))
        val id = awaitCallback { repository.addRingtone(first, it) }
        assertEquals(listOf(first.copy(id = id.toInt())), ringtones())
        // With a last id above 0 the default title gets it appended; slashes become dashes.
        awaitCallback { repository.addRingtone(RingtoneModel(title = "Standard Ring"), it) }
        awaitCallback { repository.addRingtone(RingtoneModel(title = "Rock/Pop", originalPaths = emptyList()), it) }
        assertEquals(listOf("Standard Ring", "Standard Ring$id", "Rock-Pop"), ringtones().map { it.title })
        // An empty path list comes back empty too.
        assertEquals(emptyList<String>(), ringtones().last().originalPaths)

    }

    @Test
    fun soundIsStoredWithItsWaveFormAndReplaceKeepsTheId() {
        val id = awaitCallback { repository.addSound(SoundModel(title = "Bell", duration = 2_000_000, waveForm = listOf(1, 5, 9), rawId = 7), it) }
        // Fields left unset come back null, in the positional constructor's order.
        assertEquals(listOf(SoundModel(id.toInt(), "Bell", 2_000_000, null, listOf(1, 5, 9), null, 7)), sounds())

        // Replacing by the old id returns that same id, and only the new title remains.
        val newId = awaitCallback { repository.replaceSound(SoundModel(title = "Horn", waveForm = listOf(2)), id.toInt(), it) }
        assertEquals(id, newId)
        assertEquals(listOf("Horn"), sounds().map { it.title })
    }
}
