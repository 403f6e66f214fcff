/*
 * A modal confirmation dialog built on Compose's Dialog, plus a design-time preview of it. The
 * caller passes a title, a message and two callbacks. Cancel, a back press and a tap outside all
 * call onCancel, and the optional submit button calls onSubmit. The dialog holds no state of its
 * own, so it stays on screen while it is composed, and the caller must stop composing it from
 * those callbacks to close it.
 */
package com.sollano.anytunzringtones.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.ui.theme.Gray650
import com.sollano.anytunzringtones.ui.theme.SecondGradient
import com.sollano.anytunzringtones.ui.theme.Typography

@Composable
fun FullScreenDialog(
    title : String,
    message : String,
    showSubmit: Boolean = true,
    submitText: String = "Remove",
    onCancel : () -> Unit,
    onSubmit : () -> Unit
) {
    // onDismissRequest uses the same callback as the Cancel button, so a back press or an outside
    // tap is handled exactly like Cancel.
    Dialog(onDismissRequest = onCancel) {
        // The outer column fills the dialog window and centres the card vertically, so the card
        // sits in the middle of the screen whatever its height.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(16.dp),
                color = Gray650
            ) {
                // The inner column's fillMaxWidth makes the wrap-sized Surface span the full
                // width, so the centred title and the end-aligned buttons line up with the card's
                // edges.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ){

                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = title,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = Typography.titleLarge
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = message,
                        color = Color.White,
                        style = Typography.bodyMedium
                    )

                    Spacer(Modifier.height(24.dp))
                    // Arrangement.End pushes both buttons to the right edge, with Cancel placed
                    // before the submit button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        TextButton(
                            modifier = Modifier.padding(end = 8.dp),
                            onClick = onCancel
                        ) {
                            Text("Cancel")
                        }
                        // This if has no braces, so it controls only the Button below. When
                        // showSubmit is false, Cancel is the only action left.
                        if (showSubmit)
                        Button(
                            modifier = Modifier.padding(start = 8.dp),
                            onClick = onSubmit,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = SecondGradient
                            )
                        ) {


                            // The label comes from submitText, which defaults to "Remove". It is
                            // bolded on top of the bodyMedium style.
                            Text(
                                text = submitText,
                                fontWeight = FontWeight.Bold,
                                style = Typography.bodyMedium
                            )
                        }
                    }

                }
            }
        }
    }
}

@Preview(
    showBackground = true,
    name = "Portrait Mode",
    device = Devices.PIXEL_5
)
@Composable
private fun PortraitPreview() {
    AnytunzRingtonesTheme {
        // Only the required arguments are passed, so the preview shows the default "Remove" submit
        // button.
        FullScreenDialog(
            title = "Remove ringtone",
            message = "Are you sure you want to remove this ringtone?",
            onCancel = {},
            onSubmit = {}
        )
    }
}
