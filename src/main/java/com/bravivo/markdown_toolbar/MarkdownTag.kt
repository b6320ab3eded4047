/*
 * Lists the formatting actions the toolbar offers, each paired with the default Material icon
 * drawn on its button. The icon's name also serves as the button's test tag. Once an iconBuilder
 * swaps the drawn icon, the default name no longer finds that button.
 */
package com.bravivo.markdown_toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.DataObject
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatQuote
import androidx.compose.material.icons.filled.FormatStrikethrough
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Title
import androidx.compose.ui.graphics.vector.ImageVector

// The toolbar shows one button per tag, in this order.
enum class MarkdownTag(val imageVector: ImageVector) {
    BOLD(Icons.Filled.FormatBold),
    ITALIC(Icons.Filled.FormatItalic),
    LINK(Icons.Filled.Link),
    LIST_ITEM(Icons.AutoMirrored.Filled.FormatListBulleted),
    TASK_LIST_ITEM(Icons.Filled.CheckBox),
    HEADING(Icons.Filled.Title),
    STRIKETHROUGH(Icons.Filled.FormatStrikethrough),
    QUOTE(Icons.Filled.FormatQuote),
    CODE_HIGHLIGHT(Icons.Filled.Code),
    CODE_BLOCK(Icons.Filled.DataObject)
}
