/*
 * String helpers that splice Markdown syntax into text at character offsets, either around a range
 * or at the front of the line that holds a position. Each returns a new string, and substring
 * throws if an offset lies outside the text.
 */
package com.bravivo.markdown_toolbar

/** Wraps the text between start and end with the same tag on both sides. */
fun String.wrapWith(tag: String, start: Int, end: Int): String = wrapWith(tag, tag, start, end)

/** Inserts before at start and after at end. */
fun String.wrapWith(before: String, after: String, start: Int, end: Int): String =
    substring(0, start) + before + substring(start, end) + after + substring(end)

fun String.insertAtFrontOfLine(insertedText: String, position: Int): String {
    val lineStart = frontOfLine(position)
    return substring(0, lineStart) + insertedText + substring(lineStart)
}

fun String.hasHeadingTagAtFrontOfLine(position: Int): Boolean =
    startsWith("#", frontOfLine(position))

/**
 * Toggles the checkbox of a task list item on the line that holds position; any other line
 * leaves the string as it was.
 */
fun String.checkIfHasCheckBoxTag(position: Int): String {
    // The checkbox mark sits at lineStart + 3, between the brackets, so only that one character is
    // replaced.
    val lineStart = frontOfLine(position)
    return when {
        startsWith("- [ ] ", lineStart) -> replaceRange(lineStart + 3, lineStart + 4, "x")
        startsWith("- [x] ", lineStart) -> replaceRange(lineStart + 3, lineStart + 4, " ")
        else -> this
    }
}

/**
 * Gives the index just past the last newline before position, or 0 when there is none. For
 * example, in "a\nb" position 3 gives 2, and position 0 gives 0.
 */
private fun String.frontOfLine(position: Int): Int = lastIndexOf('\n', position - 1) + 1
