/*
 * Renders a horizontally scrolling row of icons, one for each MarkdownTag, and turns a tap into an
 * edited TextFieldValue that is passed back through onValueChange. The toolbar keeps no text state
 * of its own. The caller owns the value, and each click builds the new value from the current one
 * with addMarkdownTag. That extension either wraps the selection in markers or inserts a prefix at
 * the start of the line, then moves the cursor past the inserted text.
 */
package com.bravivo.markdown_toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MarkdownToolBar(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    backgroundColor: Color = MaterialTheme.colorScheme.primaryContainer,
    iconTint: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconPadding: Dp = 8.dp,
    iconBuilder: ((MarkdownTag) -> ImageVector)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Caching the enum array avoids making a new one on every recomposition. Icons appear in
        // MarkdownTag declaration order.
        val tags = remember { MarkdownTag.values() }
        // Each onClick uses the value captured in this composition, so the caller must pass the
        // updated value back in, or the next click will edit stale text.
        tags.forEach { tag ->
            MarkdownToolBarItemButton(
                tag = tag,
                iconTint = iconTint,
                iconPadding = iconPadding,
                iconBuilder = iconBuilder,
                onClick = { onValueChange(value.addMarkdownTag(tag)) }
            )
        }
    }
}

@Composable
private fun MarkdownToolBarItemButton(
    tag: MarkdownTag,
    iconTint: Color,
    iconPadding: Dp,
    iconBuilder: ((MarkdownTag) -> ImageVector)?,
    onClick: () -> Unit
) {
    // Falls back to the tag's own icon when no builder is given or it returns null
    val imageVector = remember(tag, iconBuilder) {
        // This runs again only when the tag or the builder instance changes. A lambda created anew
        // on each recomposition counts as a change.
        iconBuilder?.invoke(tag) ?: tag.imageVector
    }
    // contentDescription uses the enum name, while the test tag uses the vector's name.
    Icon(
        imageVector = imageVector,
        contentDescription = tag.name,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(iconPadding)
            .semantics { testTag = imageVector.name },
        tint = iconTint
    )
}

fun TextFieldValue.addMarkdownTag(tag: MarkdownTag): TextFieldValue {
    // Taking min and max normalizes a backwards selection, so start is never after end.
    val start = this.selection.min
    val end = this.selection.max
    return when (tag) {
        MarkdownTag.BOLD -> {
            // With the selection at 1..3, the cursor ends at 5, which is end shifted by the
            // two-character opening marker.
            TextFieldValue(
                text = text.wrapWith("**", start, end),
                selection = TextRange(end + 2)
            )
        }

        MarkdownTag.ITALIC -> {
            TextFieldValue(
                text = text.wrapWith("_", start, end),
                selection = TextRange(end + 1)
            )
        }

        MarkdownTag.LINK -> {
            // The offset of 3 counts the one-character "[" plus the two characters of "](".
            TextFieldValue(
                text = text.wrapWith(before = "[", after = "]()", start, end),
                selection = TextRange(end + 3)
            )
        }

        MarkdownTag.LIST_ITEM -> {
            TextFieldValue(
                text = text.insertAtFrontOfLine(insertedText = "- ", position = start),
                selection = TextRange(end + 2)
            )
        }

        MarkdownTag.TASK_LIST_ITEM -> {
            // If the helper returns a changed string, that string is used and the cursor stays at
            // end. Only an unchanged result leads to inserting the checkbox prefix.
            var newText = text.checkIfHasCheckBoxTag(start)
            var newTextRange = TextRange(end)
            if (newText == text) {
                newText = text.insertAtFrontOfLine("- [ ] ", start)
                newTextRange = TextRange(end + 6)
            }

            TextFieldValue(
                text = newText,
                selection = newTextRange
            )
        }

        MarkdownTag.HEADING -> {
            val hasHeadingTag = text.hasHeadingTagAtFrontOfLine(start)
            // A line that already has a heading gets just one more "#" to deepen the level.
            // Otherwise "# " is inserted, so the cursor moves by 1 or 2.
            val headingTag = if (hasHeadingTag) "#" else "# "

            TextFieldValue(
                text = text.insertAtFrontOfLine(headingTag, start),
                selection = TextRange(end + headingTag.length)
            )
        }

        MarkdownTag.STRIKETHROUGH -> {
            TextFieldValue(
                text = text.wrapWith("~~", start, end),
                selection = TextRange(end + 2)
            )
        }

        MarkdownTag.QUOTE -> {
            TextFieldValue(
                text = text.insertAtFrontOfLine("> ", start),
                selection = TextRange(end + 2)
            )
        }

        MarkdownTag.CODE_HIGHLIGHT -> {
            TextFieldValue(
                text = text.wrapWith("`", start, end),
                selection = TextRange(end + 1)
            )
        }

        MarkdownTag.CODE_BLOCK -> {
            // Unlike the other cases, the cursor here is based on start. It moves past the three
            // backticks of the opening fence.
            TextFieldValue(
                text = text.wrapWith(before = "```\n", after = "\n```", start, end),
                selection = TextRange(start + 3)
            )
        }
    }
}

@Preview
@Composable
private fun MarkdownToolBarPreview() {
    // The preview uses an empty value and a no-op callback, so clicks change nothing.
    MarkdownToolBar(
        value = TextFieldValue(),
        onValueChange = {}
    )
}
