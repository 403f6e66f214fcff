/*
 * Declares one top-level integer constant for the utils package.
 */
package com.sollano.anytunzringtones.utils

const val TABLET_START_WIDTH = 790
