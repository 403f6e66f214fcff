/*
 * Shows a short toast asking the user to connect to a network.
 */
package com.sollano.anytunzringtones.ui.editor

import android.content.Context
import android.widget.Toast

fun showNetworkToast(context: Context) {
    Toast.makeText(
        context, "To proceed, please connect to network.", Toast.LENGTH_SHORT
    ).show()
}
