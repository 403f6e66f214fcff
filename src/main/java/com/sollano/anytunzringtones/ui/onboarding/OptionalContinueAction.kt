package com.sollano.anytunzringtones.ui.onboarding

/**
 * Click action that calls the optional [onClickContinue] callback when one is present.
 */
private class OptionalContinueAction(
    private val onClickContinue: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // With no callback present, the click does nothing instead of failing.
        onClickContinue?.invoke()
    }
}
