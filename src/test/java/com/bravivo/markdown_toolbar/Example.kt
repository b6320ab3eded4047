/*
 * Opens a desktop Compose window with the Markdown toolbar above an editable text field, for
 * trying the toolbar by hand.
 */
package com.bravivo.markdown_toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

// A host window: the toolbar and a text field share one TextFieldValue state.
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Markdown toolbar") {
        MaterialTheme {
            // Remembered so the text and selection survive recomposition; the value starts empty
            // with the cursor at 0.
            var value by remember { mutableStateOf(TextFieldValue()) }
            Column {
                // Both callbacks write the same variable, so a tag added by the toolbar appears in
                // the field along with the moved cursor.
                MarkdownToolBar(value = value, onValueChange = { value = it })
                TextField(value = value, onValueChange = { value = it })
            }
        }
    }
}
