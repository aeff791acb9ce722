/*
 * Edits text at a cursor given as a UTF-16 offset, treating each Unicode code point as one unit so
 * a surrogate pair is never split. Both editors split the text into per-code-point strings and sum
 * their lengths until the sum equals the cursor. They then edit that list and return the rejoined
 * text with the new cursor.
 */
package jp.co.valmera.appkit.services

import android.text.Editable

object CursorTextEditor {

    /**
     * Delete the character before the cursor location.
     *
     */
    fun deleteBeforeCursor(text: Editable, textSelectionEnd: Int): Pair<String, Int> {
        val splitText = this.splitEditableByCodePoint(text).toMutableList()
        if (splitText.isEmpty() || textSelectionEnd <= 0) {
            return Pair("", 0)
        }

        var pointer = 0
        for ((index, c) in splitText.withIndex()) {
            pointer += c.length
            if (textSelectionEnd == pointer) {
                // The new cursor is the start of the removed code point: for "ab" with cursor 2,
                // lengths 1+1 reach 2 at index 1, giving ("a", 1); a surrogate pair moves it back
                // by 2.
                val cursor = textSelectionEnd - splitText[index].length
                splitText.removeAt(index)
                return Pair(splitText.joinToString(""), cursor)
            }
        }

        // Reached when the cursor falls inside a surrogate pair or past the end, returning the
        // same as for empty text.
        return Pair("", 0)
    }

    /**
     * Append text to the cursor location.
     *
     */
    fun insertAtCursor(text: Editable, textSelectionEnd: Int, inserted: String): Pair<String, Int> {
        val splitText = this.splitEditableByCodePoint(text).toMutableList()

        var pointer = 0
        // -1 when the cursor is not after any character, so the text goes first
        var insertedIndex = -1
        for ((index, c) in splitText.withIndex()) {
            pointer += c.length
            if (textSelectionEnd == pointer) {
                insertedIndex = index
                break
            }
        }

        // Cursor 0 leaves index -1 and inserts first; a cursor at the end gives index size and
        // appends; an empty list also appends.
        if (insertedIndex + 1 < splitText.size) {
            splitText.add(insertedIndex + 1, inserted)
        } else {
            splitText.add(inserted)
        }

        // For "ab" with cursor 1 and inserted "x" this gives ("axb", 2); the offset grows by
        // inserted's UTF-16 length.
        return Pair(splitText.joinToString(""), textSelectionEnd + inserted.length)
    }

    fun splitEditableByCodePoint(text: Editable): Array<String> {
        return this.splitByCodePoints(text.toString())
    }

    fun splitByCodePoints(text: String): Array<String> {
        var i = 0
        val substrings = mutableListOf<String>()
        while (i < text.length) {
            val sub = String(Character.toChars(text.codePointAt(i)))
            i = text.offsetByCodePoints(i, 1)
            substrings.add(sub)
        }
        return substrings.toTypedArray()
    }
}
