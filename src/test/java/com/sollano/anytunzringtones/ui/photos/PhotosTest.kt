/*
 * Tests the photos screen under Robolectric, with MediaStoreProvider registered as MediaStore.
 * openPhotos launches the app, closes the paywall when unpaid and taps the bar's photo icon. A
 * download is confirmed by its toast and then by querying image rows: savedPhoto maps the saved
 * file's name back to the asset it came from and compares bytes. The last two tests call
 * getPhotosData and AdsViewModel directly, without the screen.
 */
package com.sollano.anytunzringtones.ui.photos

import android.content.ContentUris
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.Application
import com.sollano.anytunzringtones.idleUntil
import com.sollano.anytunzringtones.appComposeRule
import com.sollano.anytunzringtones.launchApp
import com.sollano.anytunzringtones.utils.AdsViewModel
import com.sollano.anytunzringtones.utils.getPhotosData
import mediastore.MediaStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Photos, reached from home's bottom bar: categories, the grid, download and unlock. */
@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    @get:Rule
    val rule = appComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Kept so savedPhoto can read the stored bytes of a row straight from the provider.
     */
    private lateinit var media: MediaStoreProvider
    /**
     * The order the category row and getPhotosData are expected to use; savedPhoto also maps file
     * names through these names.
     */
    private val categories = listOf("Mates", "Relatives", "Wildlife", "Legends", "Anime")

    @Before
    fun setUp() {
        media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun openPhotos(paid: Boolean) {
        launchApp(launchCount = 2, paid = paid)
        if (!paid) {
            rule.onNodeWithContentDescription("Close icon").performClick()
            rule.mainClock.advanceTimeBy(2_000)
        }
        rule.onNodeWithContentDescription("Photo icon").performClick()
        rule.waitForIdle()
    }

    /**
     * Taps the first card's Download button in the grid.
     */
    private fun tapCard() = rule.onAllNodesWithText(app.getString(R.string.download_label)).onFirst().performClick()
    /**
     * Waits for idle after each tap, so the dialog or screen it opens can be queried at once.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performClick().also { rule.waitForIdle() }

    /** The one saved photo: its gallery row (Pictures/) holds the bytes of the asset it names. */
    private fun savedPhoto(): String {
        // The toast is awaited before querying, so the row is checked only after the save reports
        // success.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Image saved to gallery!" }
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        app.contentResolver.query(uri, null, null, null, null)!!.use { row ->
            assertEquals(1, row.count)
            row.moveToFirst()
            fun column(name: String) = row.getString(row.getColumnIndexOrThrow(name))
            assertEquals("Pictures", column(MediaStore.Images.Media.RELATIVE_PATH))
            val name = column(MediaStore.Images.Media.DISPLAY_NAME)
            // The asset path is rebuilt from the first category whose lowercase name prefixes the
            // file name. A name such as "relatives_2.jpg" maps to
            // "images/Relatives/relatives_2.jpg".
            val path = "images/${categories.first { name.startsWith(it.lowercase()) }}/$name"
            val id = row.getLong(row.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            // The gallery content must match the asset byte for byte.
            assertArrayEquals(app.assets.open(path).readBytes(), media.bytes(ContentUris.withAppendedId(uri, id)))
            return path
        }
    }

    @Test
    fun fiveCategoriesOverTwoColumnsOfCardsAndAChoiceScrollsToTop() {
        openPhotos(paid = true)
        // The first node that can scroll to an index is the category row; scrolling to each name
        // fails if any category is missing.
        val row = rule.onAllNodes(hasScrollToIndexAction())[0]
        for (name in categories) row.performScrollToNode(hasText(name))
        // Cards show the photo's call screen, two a row.
        rule.onAllNodesWithText(app.getString(R.string.photos_state_label)).onFirst().assertExists()
        // Each with the call slider and the "Ad" pill on its Download button.
        rule.onAllNodesWithContentDescription("Call icon").onFirst().assertIsDisplayed()
        rule.onAllNodesWithText(app.getString(R.string.photos_slider_label)).onFirst().assertIsDisplayed()
        rule.onAllNodes(hasClickAction() and hasText(app.getString(R.string.ad_label))).onFirst().assert(hasText(app.getString(R.string.download_label)))
        // The first two cards showing the sample number share a top edge and do not overlap, so
        // they sit side by side in one row.
        val (first, second) = rule.onAllNodesWithText("+1 (111) 111-1111").fetchSemanticsNodes().map { it.boundsInRoot }
        assertEquals(first.top, second.top)
        assert(first.right <= second.left)
        // The second index-scrollable node is the photo grid; the upper end of its vertical scroll
        // range reads here as its offset.
        val grid = rule.onAllNodes(hasScrollToIndexAction())[1]
        fun offset() = grid.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange].value()
        // Scrolling to item 2 moves the grid off zero, and choosing a category must bring it back
        // to 0.
        grid.performScrollToIndex(2)
        assertNotEquals(0f, offset())
        tap("Anime")
        assertEquals(0f, offset())
    }

    @Test
    fun paidDownloadSavesTheChosenCategorysPhotoToTheGallery() {
        openPhotos(paid = true)
        tap("Relatives")
        tapCard()
        // The one saved photo must come from the chosen category's folder.
        assert(savedPhoto().startsWith("images/Relatives/"))
    }

    @Test
    fun unpaidDownloadOpensTheUnlockDialogCancelWatchAdAndGoPro() {
        openPhotos(paid = false)
        tapCard()
        tap("Cancel")
        // The locked text gone means the unlock dialog closed.
        rule.onAllNodesWithText(LOCKED).assertCountEquals(0)
        tapCard()
        tap("Watch Ad")
        // Watching the ad saves the photo, and the dialog closes afterwards.
        savedPhoto()
        rule.onAllNodesWithText(LOCKED).assertCountEquals(0)
        tapCard()
        // Go Pro leads to the paywall, seen by its subscribe label.
        tap("Go Pro")
        rule.onNodeWithText(app.getString(R.string.subscribe_label)).assertExists()
    }

    @Test
    fun watchAdWithoutAnAdToHaveSaysAdNotAvailable() {
        openPhotos(paid = false)
        // Consent withdrawn after home asked for it: no ad may be requested.
        Application.consentInformation.reset()
        tapCard()
        tap("Watch Ad")
        // Gives the ad request half a second on the compose clock before polling for the toast.
        rule.mainClock.advanceTimeBy(500)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Ad not available. Please try again." }
        // The dialog stays open and the gallery stays empty, because nothing was unlocked.
        rule.onNodeWithText(LOCKED).assertExists()
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { assertEquals(0, it.count) }
    }

    @Test
    fun bottomBarOpensSettingsAndGoesHome() {
        openPhotos(paid = true)
        rule.onNodeWithContentDescription("Settings icon").performClick()
        rule.waitForIdle()
        // The share row proves settings is open; from photos, the ringtone icon must lead back to
        // home.
        rule.onNodeWithText(app.getString(R.string.share_title)).assertExists()
        rule.onNodeWithContentDescription("Photo icon").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Ringtone icon").performClick()
        rule.waitForIdle()
        rule.onNodeWithText(app.getString(R.string.create_title)).assertExists()
    }

    @Test
    fun categoriesComeInTheirOrderWithTheirAssetPaths() {
        val data = getPhotosData(app)
        assertEquals(categories, data.map { it.category })
        // Each category must list three paths under its own folder; the count ignores any entries
        // outside it.
        for ((category, photos) in data) assertEquals(3, photos.count { it.startsWith("images/$category/") })
    }

    @Test
    fun watchAdWithNoAdPreloadedLoadsOneThenRewardsBeforeClosing() {
        // An unpaid state with consent requested on a bare activity, so a rewarded ad may be
        // loaded.
        Application.isPurchased = false
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).get()
        Application.consentInformation.requestConsentInfoUpdate(activity, Application.consentParams, {}, {})
        // Records the order in which the four callbacks fire. The list is checked right after the
        // call returns, so the load, the reward and the close must all finish within the call.
        // Only earned followed by dismissed may appear.
        val calls = mutableListOf<String>()
        AdsViewModel().showRewardedVideoForPhotos(activity,
            { calls += "earned" }, { calls += "dismissed" }, { calls += "not available" }, { calls += "no internet" })
        assertEquals(listOf("earned", "dismissed"), calls)
    }

    /**
     * The unlock dialog's message, used to tell whether that dialog is still open.
     */
    private companion object { const val LOCKED = "This image is locked" }
}
