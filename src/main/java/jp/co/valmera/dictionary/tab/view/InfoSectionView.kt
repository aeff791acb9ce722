/*
 * Shows one labelled detail section: a key label above a stack of value rows inflated from
 * view-binding layouts. Each add method first rewrites the single shared key label and then
 * appends rows to infoKanjisLayout. Several calls on one view therefore keep every row but show
 * only the last key, along with any text size an earlier call set. Rows built from entities or
 * part strings show the accessory image and pass the clicked item to the caller's lambda.
 */
package jp.co.valmera.dictionary.tab.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.util.setTextSizeDp
import app.util.toResourceString

import app.tab.binding.DetailInfoBinding
import app.tab.binding.DetailInfoItemBinding

import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryKanjiPlusApplication
import jp.co.valmera.dictionary.tab.R

import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.kanji.model.KanjiEntity

/**
 * Only the Activity constructor exists, so the view is created in code; the Activity also supplies
 * the layout inflater for every row.
 */
@SuppressLint("ViewConstructor")
class InfoSectionView(private val activity: Activity) : FrameLayout(activity) {

    private val binding = DetailInfoBinding.inflate(activity.layoutInflater)

    init {
        // These LinearLayout params expect the section to be added to a LinearLayout, where it
        // spans the full width and wraps its rows in height.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addView(binding.root)
    }

    /**
     * A fresh row is inflated on each call and never reused, so every item costs one inflation.
     */
    private fun createCellBinding(): DetailInfoItemBinding {
        return DetailInfoItemBinding.inflate(activity.layoutInflater)
    }

    /**
     * The typeface is reset on every call: normal weight under DictionaryKanjiPlusApplication and
     * bold for any other application.
     */
    private fun setInfoKeyText(id: Int) {
        binding.infoKeyView.apply {
            text = id.toResourceString()
            val app = AppkitApplication.instance
            if (app is DictionaryKanjiPlusApplication) {
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            } else {
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
        }
    }

    fun addComponent(value: BushuEntity, onClicked: (BushuEntity) -> Unit) {
        setInfoKeyText(R.string.appkit_component)

        val cellBinding = createCellBinding()
        // Builds "category reading  shape reading" and gives each reading a 15 dp span. For
        // example, a 1-char category gives start 2, and a 3-char reading is spanned over [2, 5).
        val spannableStringBuilder = SpannableStringBuilder(value.category)
        spannableStringBuilder.append(" ")
        var start = spannableStringBuilder.length
        spannableStringBuilder.append(value.category_pronunciation)
        // EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended right after it, so
        // the spaces and the shape keep the default size.
        spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(15, true),
                start,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append("  ")
        spannableStringBuilder.append(value.shape)
        spannableStringBuilder.append(" ")
        start = spannableStringBuilder.length
        spannableStringBuilder.append(value.shape_pronunciation)
        spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(15, true),
                start,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        cellBinding.valueView.text = spannableStringBuilder
        cellBinding.accessoryImageView.visibility = View.VISIBLE

        cellBinding.root.setOnClickListener {
            onClicked.invoke(value)
        }

        binding.infoKanjisLayout.addView(cellBinding.root)
    }

    /**
     * Accessory visibility stays as the row layout defines it, and no click listener is attached.
     */
    fun addTextCell(key: Int, value: String) {
        setInfoKeyText(key)

        val cellBinding = createCellBinding()
        cellBinding.valueView.text = value

        binding.infoKanjisLayout.addView(cellBinding.root)
    }

    /**
     * The builder is shown as given, so any spans the caller placed on it carry over to the row.
     */
    fun addSpannedCell(key: Int, value: SpannableStringBuilder) {
        setInfoKeyText(key)

        val cellBinding = createCellBinding()
        cellBinding.valueView.text = value

        binding.infoKanjisLayout.addView(cellBinding.root)
    }

    /**
     * An empty list still sets the idiom key but adds no rows.
     */
    fun addIdioms(value: List<JyukugoEntity>, onClicked: (JyukugoEntity) -> Unit) {
        setInfoKeyText(R.string.appkit_idiom)

        // Each row's listener captures its own jyukugo, so a click reports that row's entity.
        value.forEach { jyukugo ->
            val cellBinding = createCellBinding()
            val spannableStringBuilder = SpannableStringBuilder(jyukugo.jyukugo)
            spannableStringBuilder.append(" ")
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(jyukugo.pronunciation)
            spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(15, true),
                    start,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            cellBinding.valueView.text = spannableStringBuilder
            cellBinding.accessoryImageView.visibility = View.VISIBLE
            cellBinding.root.setOnClickListener {
                onClicked.invoke(jyukugo)
            }

            binding.infoKanjisLayout.addView(cellBinding.root)
        }
    }

    /**
     * The key is a string resource id, which lets callers label different kanji lists with this
     * one method.
     */
    fun addEntries(key: Int, value: List<KanjiEntity>, onClicked: (KanjiEntity) -> Unit) {
        setInfoKeyText(key)

        value.forEach { kanji ->
            val cellBinding = createCellBinding()
            cellBinding.valueView.text = kanji.kanji
            cellBinding.accessoryImageView.visibility = View.VISIBLE
            cellBinding.root.setOnClickListener {
                onClicked.invoke(kanji)
            }

            binding.infoKanjisLayout.addView(cellBinding.root)
        }
    }

    fun addParts(value: List<String>, onClicked: (String) -> Unit) {
        setInfoKeyText(R.string.appkit_parts)
        // This 10 dp size stays on the shared key view for any later add call on the same section.
        binding.infoKeyView.setTextSizeDp(10f)

        value.forEach { part ->
            val cellBinding = createCellBinding()
            cellBinding.valueView.text = part
            cellBinding.accessoryImageView.visibility = View.VISIBLE
            cellBinding.root.setOnClickListener {
                onClicked.invoke(part)
            }

            binding.infoKanjisLayout.addView(cellBinding.root)
        }
    }
}
