/*
 * Wraps an EditText with a clear button and reports edits and focus to one optional listener.
 * Every change, typed or programmatic, passes through a TextWatcher that trims the text and drops
 * repeats before it updates the clear button and notifies the listener. insertText,
 * deleteBeforeCursor, clear and the text setter all go through setTextAndSelection, so they raise
 * the same callbacks. Cursor edits are worked out by CursorTextEditor, whose returned pair gives
 * the new text and cursor position.
 */
package jp.co.valmera.dictionary.tab.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.tab.binding.InputLayoutBinding
import app.util.setTextSizeDp
import app.util.toResourceColor
import app.util.toResourceString
import jp.co.valmera.appkit.services.CursorTextEditor
import jp.co.valmera.dictionary.tab.R

class DictionaryTabInputLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val binding = InputLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: TextInputListener? = null

    val editText: EditText
        get() = binding.editText

    /**
     * The setter puts the cursor at the end: "abc" leaves the selection at 3.
     */
    var text: String
        get() = binding.editText.text.toString()
        set(value) {
            setTextAndSelection(value, value.length)
        }

    interface TextInputListener {
        fun onTextEdited(text: String)
        fun onFocus()
    }

    init {
        binding.editText.also { editText ->
            editText.setTextSizeDp(20f)
            // Reports focus on a click as well as on focus gain, so a tap on an already focused
            // field still reaches the listener.
            editText.setOnClickListener {
                listener?.onFocus()
            }
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener?.onFocus()
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                // Starts empty, so the initial empty text never triggers a callback.
                private var lastText = ""

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The comparison uses trimmed text: changing "ab" to "ab " gives the same
                    // "ab", so neither the clear button nor the listener is updated.
                    val text = s.toString().trim()
                    if (text != lastText) {
                        lastText = text
                        updateClearButton()
                        listener?.onTextEdited(text)
                    }
                }
            })
        }
        binding.clearButton.also { button ->
            button.imageTint = R.color.appkit_gray.toResourceColor()
            button.backgroundTint = Color.TRANSPARENT
            button.selectable = R.drawable.appkit_selectable_oval_black
            button.setOnClickListener {
                // The listener first sees onTextEdited("") if the trimmed text was non-empty, then
                // onFocus.
                clear()
                listener?.onFocus()
            }
        }
        // Sets the button's starting visibility, since the watcher only fires on later changes.
        updateClearButton()
    }

    private fun setTextAndSelection(text: String, position: Int) {
        binding.editText.also { editText ->
            editText.setText(text)
            // The position must lie within the new text's length for setSelection to accept it.
            editText.setSelection(position)
        }
    }

    private fun updateClearButton() {
        // Uses the untrimmed text, but whitespace-only text such as "  " is blank, so it still
        // hides the button.
        binding.clearButton.isVisible = text.isNotBlank()
    }

    fun deleteBeforeCursor() {
        // Does nothing when the cursor is at the start; with a range selected, only its end is
        // used.
        if (binding.editText.selectionEnd > 0) {
            val text = binding.editText.text
            CursorTextEditor.deleteBeforeCursor(text, binding.editText.selectionEnd).also {
                setTextAndSelection(it.first, it.second)
            }
        }
    }

    fun clear() {
        setTextAndSelection("", 0)
    }

    fun insertText(text: String) {
        val current = binding.editText.text
        // Inserts at selectionEnd, and the pair's first and second values become the new text and
        // cursor position.
        CursorTextEditor.insertAtCursor(current, binding.editText.selectionEnd, text).also {
            setTextAndSelection(it.first, it.second)
        }
    }

    fun setButtonColor(color: Int) {
        // Takes a colour int directly, unlike init, which converts a colour resource.
        binding.clearButton.imageTint = color
    }

    fun setHint(text: String) {
        binding.editText.hint = text
    }

    fun setHintId(id: Int) {
        setHint(id.toResourceString())
    }
}
