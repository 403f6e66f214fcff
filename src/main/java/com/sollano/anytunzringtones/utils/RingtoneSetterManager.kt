/*
 * Reports whether the app may modify system settings and opens the system screen for granting
 * that. checkPermissions asks Settings.System.canWrite, and launchSettings opens
 * ACTION_MANAGE_WRITE_SETTINGS for a fixed package URI.
 */
package com.sollano.anytunzringtones.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import javax.inject.Singleton

@Singleton
class RingtoneSetterManager {
    companion object {

        fun checkPermissions(context: Context): Boolean {
            return Settings.System.canWrite(context)
        }

        fun launchSettings(activityContext: Context) {
            val intent =
                Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    .apply {
                        data =
                            Uri.parse(
                                "package:best.create.ringtone.maker.audio.mp3.converter.garage"
                            )
                    }

            // No new-task flag is added, so this needs an Activity context.
            activityContext.startActivity(intent)
        }
    }
}
