/*
 * Checks the toolbar through a compose test rule and the tagging logic directly through
 * addMarkdownTag. Whole TextFieldValues are compared, so both the new text and the cursor are
 * asserted.
 */
package com.bravivo.markdown_toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.bravivo.markdown_toolbar.MarkdownTag.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class MarkdownToolBarTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Starts as "a b" with "b" selected, so a click tags that one character.
     */
    private val value = mutableStateOf(TextFieldValue("a b", TextRange(2, 3)))

    /**
     * Builds a value with the given selection, a collapsed cursor by default, and returns the
     * tagged result.
     */
    private fun apply(tag: MarkdownTag, text: String, start: Int, end: Int = start) =
        TextFieldValue(text, TextRange(start, end)).addMarkdownTag(tag)

    @Test
    fun toolbarShowsEveryTagAndAppliesTheClickedOne() {
        rule.setContent { MarkdownToolBar(value = value.value, onValueChange = { value.value = it }) }
        MarkdownTag.values().forEach { rule.onNodeWithTag(it.imageVector.name).assertExists() }
        rule.onNodeWithTag(BOLD.imageVector.name).performClick()
        // Selection 2..3 becomes "**b**", and the cursor lands at the old end 3 plus the opening
        // tag's length of 2.
        assertEquals(TextFieldValue("a **b**", TextRange(5)), value.value)
    }

    @Test
    fun iconBuilderReplacesTheDefaultIcon() {
        rule.setContent {
            MarkdownToolBar(
                value = value.value,
                onValueChange = { value.value = it },
                iconBuilder = { if (it == HEADING) Icons.Filled.Star else it.imageVector }
            )
        }
        rule.onNodeWithTag(HEADING.imageVector.name).assertDoesNotExist()
        rule.onNodeWithTag(Icons.Filled.Star.name).performClick()
        assertEquals(TextFieldValue("# a b", TextRange(5)), value.value)
    }

    @Test
    fun wrapsTheSelectionOrTheCursor() {
        assertEquals(TextFieldValue("a__b", TextRange(2)), apply(ITALIC, "ab", 1))
        assertEquals(TextFieldValue("~~ab~~", TextRange(4)), apply(STRIKETHROUGH, "ab", 0, 2))
        // A reversed selection 2..0 still wraps both characters, and the cursor ends at 3, just
        // before the closing backtick.
        assertEquals(TextFieldValue("`ab`", TextRange(3)), apply(CODE_HIGHLIGHT, "ab", 2, 0))
        // The selected "docs" becomes link text, and the cursor at 11 sits inside the empty
        // parentheses.
        assertEquals(TextFieldValue("see [docs]()", TextRange(11)), apply(LINK, "see docs", 8, 4))
        assertEquals(TextFieldValue("```\nab\n```", TextRange(3)), apply(CODE_BLOCK, "ab", 0, 2))
    }

    @Test
    fun prefixesTheLineThatHoldsTheCursor() {
        assertEquals(TextFieldValue("a\n- b", TextRange(5)), apply(LIST_ITEM, "a\nb", 3))
        assertEquals(TextFieldValue("a\n> b", TextRange(4)), apply(QUOTE, "a\nb", 2))
        assertEquals(TextFieldValue("# x", TextRange(3)), apply(HEADING, "x", 1))
        // A line that already has a heading gains only "#", so the cursor moves by 1 rather than
        // 2.
        assertEquals(TextFieldValue("## x", TextRange(4)), apply(HEADING, "# x", 3))
    }

    @Test
    fun taskListItemIsInsertedThenToggled() {
        assertEquals(TextFieldValue("- [ ] a", TextRange(7)), apply(TASK_LIST_ITEM, "a", 1))
        // An existing checkbox is toggled in place, so the length is unchanged and the cursor
        // stays at 7.
        assertEquals(TextFieldValue("- [x] a", TextRange(7)), apply(TASK_LIST_ITEM, "- [ ] a", 7))
        assertEquals(TextFieldValue("- [ ] a", TextRange(7)), apply(TASK_LIST_ITEM, "- [x] a", 7))
    }
}
