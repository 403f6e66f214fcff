/*
 * A closed set of two premium plans, so when matches can be exhaustive.
 */
package com.sollano.anytunzringtones.utils

sealed class PremiumType {
    data object Weekly : PremiumType()
    data object Yearly : PremiumType()
}
