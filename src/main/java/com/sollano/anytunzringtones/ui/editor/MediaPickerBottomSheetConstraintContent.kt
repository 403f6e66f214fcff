/*
 * Emits the media picker bottom sheet's content by calling the Compose Composer directly: a title
 * text, a close icon and a column of three clickable rows for sounds, gallery and documents, all
 * placed inside a ConstraintLayoutScope. Control enters through invoke, which either skips the
 * whole group or resets the scope, creates three references, constrains the title, close icon and
 * column with remembered constraint blocks, and then emits the column and row nodes by hand. Click
 * handlers and constraint blocks are wrapped in small remembered objects, each keyed on the
 * callback or reference it captures. Once the content is built, a remembered capture object over
 * the scope, the start and end states and the channel is scheduled as a SideEffect. The
 * suppression lets the file call Compose members that are not normally visible from this module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.editor

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Typography

import kotlinx.coroutines.channels.Channel

/**
 * ConstraintLayout content of the media picker bottom sheet: a title, a close icon and
 * a column with the sounds, gallery and documents entries.
 */
internal class MediaPickerBottomSheetConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onDismiss: () -> Unit,
    private val onSoundClick: () -> Unit,
    private val galleryLauncher: ActivityResultLauncher<String>,
    private val filePickerLauncher: ActivityResultLauncher<Intent>,
) {
    /**
     * Runs with the caller's Composer and changed bitmask, and everything it shows or wires up
     * comes from the constructor fields. Each remembered value is read through rememberedValue in
     * a fixed order, so the calls below must keep that order on every pass. Otherwise slots would
     * be read back for the wrong entry.
     */
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(composer: Composer, changed: Int) {
        // Attaches source-information metadata to the group. Nothing below reads it, so it has no
        // effect on layout or behaviour.
        sourceInformation(composer, "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8")
        // Skip only when the parameters are unchanged and the composer allows skipping
        if (((changed and 0b0011) != 0b0010) || !composer.skipping) {
            // Trace events are started only while a trace is being recorded. The matching
            // traceEventEnd near the end of the group is guarded by the same check, so start and
            // end always pair.
            if (isTraceInProgress()) {
                traceEventStart(-74958949,
                    changed, -0b0001,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous>" +
                            " (ConstraintLayout.kt:371)",)
            }
            // Writes contentTracker on every run of this content. Because the value is always
            // Unit, whether observers treat the write as a change depends on the equality policy
            // of that state.
            contentTracker.value = Unit
            // Only the Unknown value is replaced with Content. Any other source already recorded
            // in the ref is left untouched.
            if ((compositionSource.value === CompositionSource.Unknown)) {
                compositionSource.value = CompositionSource.Content
            }
            // Resets the scope on each run, before createRefs and the constrainAs calls register
            // references and constraints again for this pass.
            scope.reset()
            // Opens a replaceable group that stays open until endReplaceGroup after the column
            // node. Everything emitted in between belongs to that one group.
            composer.startReplaceGroup(-768189564)
            sourceInformation(composer, "C104@3959L205,110@4189L42,103@3898L427,117@4425L117,122@4616L59,125" +
                        "@4703L50,115@4339L488,131@4927L125,129@4841L3107:MediaPickerUtils.kt#gp6769",)
            // Destructuring takes the first three references from createRefs in order: title, then
            // closeIcon, then column.
            val (title, closeIcon, column) = scope.createRefs()
            val constraintLayoutBaseScope5_recomposable1 = Modifier
            sourceInformationMarkerStart(composer, -440422369, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // The title's constraint block is rebuilt only when closeIcon compares unequal to the
            // stored value or the slot is still empty (Composer.Empty). Otherwise the block stored
            // on an earlier pass is reused.
            val closeIconChanged = composer.changed(closeIcon)
            var value8 = composer.rememberedValue()
            if ((closeIconChanged || (value8 === Composer.Empty))) {
                val value13 = BottomSheetCloseButtonConstraints(closeIcon)
                composer.updateRememberedValue(value13)
                value8 = value13
            }
            sourceInformationMarkerEnd(composer)
            // The title is positioned relative to the close icon through the
            // remembered block.
            val constraintLayoutBaseScope5_result1 = with(scope) {
                // constrainAs attaches the block to the title reference. The cast is needed
                // because rememberedValue returns an untyped value.
                constraintLayoutBaseScope5_recomposable1.constrainAs(title,
                        value8 as ConstrainScope.() -> Unit,)
            }
            // The title colour Gray200 is passed positionally as the modifier's next argument,
            // with Typography.titleLarge as the style.
            androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.import_from_title),
                        constraintLayoutBaseScope5_result1, Gray200,
                        style = Typography.titleLarge,)
            val constraintLayoutBaseScope6_recomposable2 = Modifier
            sourceInformationMarkerStart(composer, -440407545, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // This slot has no key, so the top-end block is stored on the first pass and the same
            // value comes back on every later pass.
            var value9 = composer.rememberedValue()
            if ((value9 === Composer.Empty)) {
                val value16 = BottomSheetTopEndConstraints
                composer.updateRememberedValue(value16)
                value9 = value16
            }
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope6_result2 = with(scope) {
                constraintLayoutBaseScope6_recomposable2.constrainAs(closeIcon,
                        value9 as ConstrainScope.() -> Unit,)
            }
            // padding takes start, top, end and bottom in that order, so the close icon gets 16dp
            // only at its end. Because clickable is chained after this padding, that 16dp gap lies
            // outside the touch area.
            val constraintLayoutBaseScope6_recomposable3_3 = constraintLayoutBaseScope6_result2.padding(
                        0.dp, 0.dp, 16.dp, 0.dp,)
            sourceInformationMarkerStart(composer, -440401491, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // changed compares onDismiss by equality. A new lambda that is not equal to the old
            // one produces a new BottomSheetDismissAction, while an equal one keeps the stored
            // action.
            val onDismissChanged = composer.changed(onDismiss)
            var value10 = composer.rememberedValue()
            if ((onDismissChanged || (value10 === Composer.Empty))) {
                val value17 = BottomSheetDismissAction(onDismiss)
                composer.updateRememberedValue(value17)
                value10 = value17
            }
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope6_recomposable3_result4 = constraintLayoutBaseScope6_recomposable3_3.clickable(
                        onClick = value10 as () -> Unit,)
            val maxMargin5_recomposable9_4res5 = painterResource(R.drawable.close_dialog_icon)
            // Draws close_dialog_icon with a fixed content description string, and this image
            // carries the dismiss click.
            androidx.compose.foundation.Image(maxMargin5_recomposable9_4res5,
                        "Close dialog button", constraintLayoutBaseScope6_recomposable3_result4,)
            val constraintLayoutBaseScope8_recomposable4 = Modifier
            sourceInformationMarkerStart(composer, -440391473, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // The column's constraint block captures the title's reference, so the
            // column is laid out relative to the title.
            val titleChanged = composer.changed(title)
            var value11 = composer.rememberedValue()
            // Same keyed pattern as the title block: a new column block is stored when title
            // changes or the slot is empty.
            if ((titleChanged || (value11 === Composer.Empty))) {
                val value18 = BottomSheetTitleConstraints(title)
                composer.updateRememberedValue(value18)
                value11 = value18
            }
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope8_result6 = with(scope) {
                constraintLayoutBaseScope8_recomposable4.constrainAs(column,
                        value11 as ConstrainScope.() -> Unit,)
            }
            // padding(24.dp, 24.dp) means 24dp horizontal and 24dp vertical. The next call adds a
            // further 24dp at the bottom, so the column ends up with 24dp at start, top and end
            // and 48dp at the bottom.
            val paddedColumnModifier = constraintLayoutBaseScope8_result6.padding(
                        24.dp, 24.dp,)
            val constraintLayoutBaseScope8_recomposable7_3 = paddedColumnModifier.padding(
                        0.dp, 0.dp, 0.dp, 24.dp,)
            sourceInformationMarkerStart(composer, -483455358, "CC(Column)P(2,3,1)86@4330L61,87@4396L133:Column.kt#2w3rfo")
            // The column stacks its rows from the top and aligns them to the start. The only
            // spacing between rows is their own padding.
            val columnMeasurePolicyKey10 = columnMeasurePolicy(Arrangement.Top,
                        Alignment.Start,)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            // The composite key hash and current composition locals are read before the node is
            // created or reused, because both are written into that node below.
            val currentCompositeKeyHash11 = composer.compoundKeyHash
            val value12 = composer.currentCompositionLocalMap
            // materialize resolves any composed parts of the modifier chain against this composer,
            // so the node receives a resolved modifier.
            val value13 = composer.materialize(constraintLayoutBaseScope8_recomposable7_3)
            val Constructor11 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            // Guard before emitting a node: a composer whose applier fails this check goes to
            // invalidApplier instead of emitting.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // While inserting, a fresh node is built with ComposeUiNode.Constructor. On
            // recomposition the node already at this position is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(Constructor11)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(composer)
            // Updater.set writes the measure policy and composition locals into the node. The
            // composite key hash is then handled by hand with its own remembered check.
            columnUpdater.set(columnMeasurePolicyKey10, ComposeUiNode.SetMeasurePolicy,)
            columnUpdater.set(value12, ComposeUiNode.SetResolvedCompositionLocals,)
            val setValue14 = ComposeUiNode.SetCompositeKeyHash
            // For example, on first composition inserting is true, so the hash is stored and
            // applied. On a later pass with an equal hash neither condition holds, so nothing is
            // applied.
            if ((composer.inserting || (composer.rememberedValue() != currentCompositeKeyHash11))) {
                composer.updateRememberedValue(currentCompositeKeyHash11)
                composer.apply(currentCompositeKeyHash11, setValue14)
            }
            // The modifier is set last, after the measure policy, locals and key hash are in
            // place.
            columnUpdater.set(value13, ComposeUiNode.SetModifier,)
            sourceInformationMarkerStart(composer, -384784025, "C88@4444L9:Column.kt#2w3rfo")
            sourceInformationMarkerStart(composer, 1891001046,
                        "C139@5252L69,138@5197L775,162@6116L89,159@5990L870,185@7020L260,182@6878L1056:MediaPickerUtils.kt#gp6769",)
            val constraintLayoutBaseScope11_recomposable10 = Modifier
            sourceInformationMarkerStart(composer, -631737535, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // The sounds row's action is rebuilt only when onSoundClick is unequal to the stored
            // callback or the slot is still empty.
            val onSoundClickChanged = composer.changed(onSoundClick)
            var value15 = composer.rememberedValue()
            if ((onSoundClickChanged || (value15 === Composer.Empty))) {
                val value22 = BottomSheetSoundClickAction(onSoundClick)
                composer.updateRememberedValue(value22)
                value15 = value22
            }
            sourceInformationMarkerEnd(composer)
            // clickable is applied to a bare Modifier, so the whole row, icon and label together,
            // forms the touch target.
            val constraintLayoutBaseScope11_recomposable10_result6 = constraintLayoutBaseScope11_recomposable10.clickable(
                        onClick = value15 as () -> Unit,)
            val maxMargin6_recomposable10_2 = Alignment.CenterVertically
            sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            // Each row places its children from the start and centres them vertically, so the
            // label lines up with the middle of its icon.
            val rowMeasurePolicyKey11 = rowMeasurePolicy(Arrangement.Start,
                        maxMargin6_recomposable10_2,)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val currentCompositeKeyHash12 = composer.compoundKeyHash
            val value16 = composer.currentCompositionLocalMap
            val value17 = composer.materialize(constraintLayoutBaseScope11_recomposable10_result6)
            val Constructor12 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // Same insert-or-reuse step as for the column, here creating or reusing the sounds row
            // node.
            if (composer.inserting) {
                composer.createNode(Constructor12)
            } else {
                composer.useNode()
            }
            val soundsRowUpdater = Updater<ComposeUiNode>(composer)
            soundsRowUpdater.set(rowMeasurePolicyKey11, ComposeUiNode.SetMeasurePolicy,)
            soundsRowUpdater.set(value16, ComposeUiNode.SetResolvedCompositionLocals,)
            val setValue15 = ComposeUiNode.SetCompositeKeyHash
            if ((composer.inserting || (composer.rememberedValue() != currentCompositeKeyHash12))) {
                composer.updateRememberedValue(currentCompositeKeyHash12)
                composer.apply(currentCompositeKeyHash12, setValue15)
            }
            soundsRowUpdater.set(value17, ComposeUiNode.SetModifier,)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            sourceInformationMarkerStart(composer, -200689729,
                        "C147@5565L43,144@5430L262,152@5751L42,151@5714L240:MediaPickerUtils.kt#gp6769",)
            val rowScopeInstance9_recomposable11 = Modifier
            // The 8dp at the icon's end is the only gap between icon and label.
            val rowScopeInstance9_recomposable11_1 = rowScopeInstance9_recomposable11.padding(
                        0.dp, 0.dp, 8.dp, 0.dp,)
            val maxMargin9_recomposable12_2res4 = painterResource(R.drawable.sound_icon)
            androidx.compose.foundation.Image(maxMargin9_recomposable12_2res4,
                        "Sounds button", rowScopeInstance9_recomposable11_1,)
            // The explicit colour Gray100 and fontSize 20.sp are passed alongside
            // Typography.titleMedium, and the style supplies everything not set here.
            androidx.compose.material3.Text(stringResource(R.string.sounds_title),
                        color = Gray100, fontSize = 20.sp,
                        style = Typography.titleMedium,)
            // These markers close, innermost first, the two row-content markers. After endNode,
            // the next three close the ReusableComposeNode, Layout and Row markers opened for this
            // row, and each end must pair with a start above.
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope11_recomposable14 = Modifier
            // padding(0, 16, 0, 0) puts 16dp above the gallery row. It comes before clickable, so
            // that space is not part of the touch target.
            val constraintLayoutBaseScope11_recomposable14_1 = constraintLayoutBaseScope11_recomposable14.padding(
                        0.dp, 16.dp, 0.dp, 0.dp,)
            sourceInformationMarkerStart(composer, -631709867, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // changedInstance compares by identity, so any different launcher object rebuilds the
            // gallery action.
            val galleryLauncherChanged = composer.changedInstance(galleryLauncher)
            var value18 = composer.rememberedValue()
            if ((galleryLauncherChanged || (value18 === Composer.Empty))) {
                val value25 = BottomSheetGalleryAction(galleryLauncher)
                composer.updateRememberedValue(value25)
                value18 = value25
            }
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope11_recomposable14_result7 = constraintLayoutBaseScope11_recomposable14_1.clickable(
                        onClick = value18 as () -> Unit,)
            val maxMargin14_recomposable8_2 = Alignment.CenterVertically
            sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            val rowMeasurePolicyKey15 = rowMeasurePolicy(Arrangement.Start,
                        maxMargin14_recomposable8_2,)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val currentCompositeKeyHash16 = composer.compoundKeyHash
            val value19 = composer.currentCompositionLocalMap
            val value20 = composer.materialize(constraintLayoutBaseScope11_recomposable14_result7)
            val Constructor16 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // Insert-or-reuse step for the gallery row node, following the same sequence as the
            // sounds row.
            if (composer.inserting) {
                composer.createNode(Constructor16)
            } else {
                composer.useNode()
            }
            val galleryRowUpdater = Updater<ComposeUiNode>(composer)
            galleryRowUpdater.set(rowMeasurePolicyKey15, ComposeUiNode.SetMeasurePolicy,)
            galleryRowUpdater.set(value19, ComposeUiNode.SetResolvedCompositionLocals,)
            val setValue19 = ComposeUiNode.SetCompositeKeyHash
            if ((composer.inserting || (composer.rememberedValue() != currentCompositeKeyHash16))) {
                composer.updateRememberedValue(currentCompositeKeyHash16)
                composer.apply(currentCompositeKeyHash16, setValue19)
            }
            galleryRowUpdater.set(value20, ComposeUiNode.SetModifier,)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            sourceInformationMarkerStart(composer, 84763058,
                        "C170@6449L45,167@6314L265,175@6638L43,174@6601L241:MediaPickerUtils.kt#gp6769",)
            val rowScopeInstance11_recomposable17 = Modifier
            val rowScopeInstance11_recomposable17_1 = rowScopeInstance11_recomposable17.padding(
                        0.dp, 0.dp, 8.dp, 0.dp,)
            val maxMargin12_recomposable15_2res4 = painterResource(R.drawable.gallery_icon)
            androidx.compose.foundation.Image(maxMargin12_recomposable15_2res4,
                        "Gallery button", rowScopeInstance11_recomposable17_1,)
            androidx.compose.material3.Text(stringResource(R.string.gallery_title),
                        color = Gray100, fontSize = 20.sp,
                        style = Typography.titleMedium,)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope13_recomposable20 = Modifier
            // The documents row gets 16dp above and 24dp below. Together with the column's 48dp
            // bottom padding, this leaves 72dp under this row's touch area.
            val constraintLayoutBaseScope13_recomposable20_3 = constraintLayoutBaseScope13_recomposable20.padding(
                        0.dp, 16.dp, 0.dp, 24.dp,)
            sourceInformationMarkerStart(composer, -631680768, "CC(remember):MediaPickerUtils.kt#9igjgp")
            // Identity check again: the file picker action is replaced whenever filePickerLauncher
            // is a different object.
            val filePickerLauncherChanged = composer.changedInstance(filePickerLauncher)
            var value21 = composer.rememberedValue()
            if ((filePickerLauncherChanged || (value21 === Composer.Empty))) {
                val value28 = BottomSheetFilePickerAction(filePickerLauncher)
                composer.updateRememberedValue(value28)
                value21 = value28
            }
            sourceInformationMarkerEnd(composer)
            val constraintLayoutBaseScope13_recomposable20_result4 = constraintLayoutBaseScope13_recomposable20_3.clickable(
                        onClick = value21 as () -> Unit,)
            val maxMargin17_recomposable4_2 = Alignment.CenterVertically
            sourceInformationMarkerStart(composer, 693286680, "CC(Row)P(2,1,3)99@5018L58,100@5081L130:Row.kt#2w3rfo")
            val rowMeasurePolicyKey18 = rowMeasurePolicy(Arrangement.Start,
                        maxMargin17_recomposable4_2,)
            sourceInformationMarkerStart(composer, -1323940314, "CC(Layout)P(!1,2)79@3208L23,82@3359L411:Layout.kt#80mrfh")
            val currentCompositeKeyHash17 = composer.compoundKeyHash
            val value22 = composer.currentCompositionLocalMap
            val value23 = composer.materialize(constraintLayoutBaseScope13_recomposable20_result4)
            val Constructor17 = ComposeUiNode.Constructor
            sourceInformationMarkerStart(composer, -692256719, "CC(ReusableComposeNode)P(1,2)376@14062L9:Composables.kt#9igjgp")
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // Insert-or-reuse step for the documents row node, the third and last child of the
            // column.
            if (composer.inserting) {
                composer.createNode(Constructor17)
            } else {
                composer.useNode()
            }
            val documentsRowUpdater = Updater<ComposeUiNode>(composer)
            documentsRowUpdater.set(rowMeasurePolicyKey18, ComposeUiNode.SetMeasurePolicy,)
            documentsRowUpdater.set(value22, ComposeUiNode.SetResolvedCompositionLocals,)
            val setValue20 = ComposeUiNode.SetCompositeKeyHash
            if ((composer.inserting || (composer.rememberedValue() != currentCompositeKeyHash17))) {
                composer.updateRememberedValue(currentCompositeKeyHash17)
                composer.apply(currentCompositeKeyHash17, setValue20)
            }
            documentsRowUpdater.set(value23, ComposeUiNode.SetModifier,)
            sourceInformationMarkerStart(composer, -407840262, "C101@5126L9:Row.kt#2w3rfo")
            sourceInformationMarkerStart(composer, -739047788,
                        "C197@7524L43,194@7389L262,202@7710L45,201@7673L243:MediaPickerUtils.kt#gp6769",)
            val rowScopeInstance15_recomposable23 = Modifier
            val rowScopeInstance15_recomposable23_1 = rowScopeInstance15_recomposable23.padding(
                        0.dp, 0.dp, 8.dp, 0.dp,)
            val maxMargin15_recomposable18_2res4 = painterResource(R.drawable.files_icon)
            androidx.compose.foundation.Image(maxMargin15_recomposable18_2res4,
                        "Folder button", rowScopeInstance15_recomposable23_1,)
            androidx.compose.material3.Text(stringResource(R.string.documents_title),
                        color = Gray100, fontSize = 20.sp,
                        style = Typography.titleMedium,)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // After the documents row closes, these two markers end the column's content groups
            // and endNode closes the column node itself. The three markers after it close the
            // ReusableComposeNode, Layout and Column starts.
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            composer.endNode()
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            sourceInformationMarkerEnd(composer)
            // Closes the replaceable group opened after scope.reset, so the title, close icon and
            // column all sit inside it.
            composer.endReplaceGroup()
            sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
            // or is used instead of || so that both changedInstance calls always run. With
            // short-circuiting, a change in scope would skip the channel check and shift every
            // slot read after it. start and end are captured but are not keys.
            val scopeOrChannelChanged = composer.changedInstance(scope) or composer.changedInstance(channel)
            var value31 = composer.rememberedValue()
            if ((scopeOrChannelChanged || (value31 === Composer.Empty))) {
                val value36 = BottomSheetConstraintSetCapture(scope, start, end, channel)
                composer.updateRememberedValue(value36)
                value31 = value36
            }
            sourceInformationMarkerEnd(composer)
            // SideEffect runs the captured object after this composition is applied, on every
            // successful pass and never during composition itself, so it runs after the
            // constrainAs calls above.
            SideEffect(value31 as () -> Unit)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the low bits of changed equal 0b10 and the composer is skipping.
            // For example, changed = 0b0110 gives 0b0110 and 0b0011 = 0b0010. The group's previous
            // output is then kept as it is.
            composer.skipToGroupEnd()
        }
    }
}
