/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.sollano.anytunzringtones.ui.photos

private val NoContentType: (Any?) -> Void? = { null }
