/*
 * Turns kanji, radical and compound entities into list rows, styled text labels and tinted radical
 * images for the dictionary tab. Many builders read the application's light-mode flag on every
 * call and pick the light or regular row variant. buildStrokeSections reuses buildKanjiItems, so
 * its sections hold the same variants. Handwriting recognition merges results from several
 * recognize calls before passing them to the tegaki service.
 */
package dictionary.tab.kanji

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.kanji.model.KanjiEntity
import app.util.toDrawableResourceId
import app.util.toFormattedResourceString
import app.util.toResourceColor
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView

object KanjiItemFactory {
    /**
     * Cast once, when the object is first used; a failed cast would throw at that point.
     */
    private val application = AppkitApplication.instance as DictionaryTabApplication

    /**
     * Loads the drawable named from the radical id and tints its shape with the given color.
     */
    fun createBushuBitmap(model: BushuEntity, color: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The decoded bitmap must be mutable because a Canvas draws onto it.
        options.inMutable = true
        val bushuImageId = "bushu_image_${model.id}".toDrawableResourceId()
        val bitmap =
            BitmapFactory.decodeResource(AppkitApplication.instance.resources, bushuImageId, options)
        val paint = Paint()
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        paint.colorFilter = colorFilter
        val canvas = Canvas(bitmap)
        // Drawing the bitmap onto itself with SRC_IN keeps each pixel's alpha and replaces its
        // color, so the shape stays and takes the new color.
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return bitmap
    }

    fun recognizeKanjiCandidates(input: AppkitTegakiView): List<String> {
        // Merge the recognition results of several code sets, four candidates each
        val candidates = input
            .recognize(3456.toShort(), 4)
            .plus(input.recognize(1024.toShort(), 4))
            .plus(input.recognize(2048.toShort(), 4))
            .plus(input.recognize(128.toShort(), 4))
            .plus(input.recognize(256.toShort(), 4))
            .map {
                when (it) {
                    "漢" -> "漢"
                    else -> it
                }
            }.distinct()
        return AppkitTegakiService.settingOverStrokeKanjis(candidates, input.strokeCount)
    }

    /**
     * Groups radicals by stroke count in ascending order, with a header before each non-empty
     * group. For example, counts [2, 2, 5] give: header 2, two rows, header 5, one row. A null
     * list returns an empty list. Counts below 1 never match a loop value and are dropped.
     */
    fun buildStrokeCountSections(models: List<BushuEntity>?): List<DictionaryTabListView.ListItem> {
        val items = mutableListOf<DictionaryTabListView.ListItem>()
        val list = models ?: return items

        // An empty list falls back to 1, so the loop runs once and adds nothing.
        val maxStrokeCount = list.maxByOrNull { it.stroke_count }?.stroke_count ?: 1
        for (strokeCount in 1..maxStrokeCount) {
            val sectionItems = list.filter { it.stroke_count == strokeCount }
            if (sectionItems.isNotEmpty()) {
                items.add(
                    DictionaryTabListView.ListItem.Section(
                        R.string.appkit_component_d_stroke.toFormattedResourceString(
                            strokeCount
                        )
                    )
                )
                items.addAll(
                    sectionItems.map { DictionaryTabListView.ListItem.Bushu(it) }
                )
            }
        }
        return items
    }

    fun gradeToSpannable(grade: String): SpannableStringBuilder {
        return SpannableStringBuilder(grade)
    }

    fun buildJyukugoItems(models: List<JyukugoEntity>?): List<DictionaryTabListView.ListItem> {
        return models?.let {
            // Checked on each call, so a mode change applies the next time the list is built.
            if (application.isLightMode()) {
                it.map { model ->
                    DictionaryTabListView.ListItem.JyukugoLight(model)
                }
            } else {
                it.map { model ->
                    DictionaryTabListView.ListItem.Jyukugo(model)
                }
            }
        } ?: emptyList()
    }

    fun buildKanjiItems(models: List<KanjiEntity>?): List<DictionaryTabListView.ListItem> {
        return models?.let {
            if (application.isLightMode()) {
                it.map { model ->
                    if (model.id != 0) {
                        DictionaryTabListView.ListItem.KanjiLight(model)
                    } else {
                        DictionaryTabListView.ListItem.RequestLight(model)
                    }
                }
            } else {
                it.map { model ->
                    if (model.id != 0) {
                        DictionaryTabListView.ListItem.Kanji(model)
                    } else {
                        DictionaryTabListView.ListItem.Request(model)
                    }
                }
            }
        } ?: emptyList()
    }

    /**
     * Adds a search row for the given text after the kanji rows. The search row is still added
     * when models is null or empty.
     */
    fun buildKanjiItemsWithFooter(
        models: List<KanjiEntity>?,
        text: String,
    ): List<DictionaryTabListView.ListItem> {
        val list = buildKanjiItems(models).toMutableList()
        if (application.isLightMode()) {
            list.add(
                DictionaryTabListView.ListItem.SearchLight(text),
            )
        } else {
            list.add(
                DictionaryTabListView.ListItem.Search(text)
            )
        }
        return list
    }

    /**
     * Same grouping as buildStrokeCountSections, with a different header string. Each group is
     * built through buildKanjiItems, so id-0 entries become request rows.
     */
    fun buildStrokeSections(models: List<KanjiEntity>?): List<DictionaryTabListView.ListItem> {
        val items = mutableListOf<DictionaryTabListView.ListItem>()
        val list = models ?: return items

        val maxStrokeCount = list.maxByOrNull { it.stroke_count }?.stroke_count ?: 1
        for (strokeCount in 1..maxStrokeCount) {
            val sectionItems = list.filter { it.stroke_count == strokeCount }
            if (sectionItems.isNotEmpty()) {
                items.add(
                    DictionaryTabListView.ListItem.Section(
                        R.string.appkit_d_stroke.toFormattedResourceString(
                            strokeCount
                        )
                    )
                )
                items.addAll(
                    buildKanjiItems(sectionItems)
                )
            }
        }
        return items
    }

    /**
     * Removes the prefix and the suffix wherever they appear, then appends one suffix at 70% size.
     * For example, "漢検3級" becomes "3" plus a smaller "級".
     */
    fun kankenLabel(kanken: String): SpannableStringBuilder {
        val kankenLabel = kanken.replace("漢検", "").replace("級", "")
        val spannable = SpannableStringBuilder()
        spannable.append(kankenLabel)
        val start = spannable.length
        spannable.append("級")
        spannable.setSpan(RelativeSizeSpan(0.7f), start, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun formatReadingText(input: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        // Blank input or "-" yields " -" in both modes.
        if (input.isBlank() || input == "-") {
            spannable.append(" -")
            return spannable
        }
        if (application.isLightMode()) {
            // Light mode removes ▲, splits the text on ・ and joins the parts back with ・. In each
            // part, the text after the first "-" is drawn gray. For example, "あ-い・う" becomes
            // "あい・う" with "い" in gray.
            input
                .replace("▲", "")
                .split("・")
                .forEach { item ->
                    if (spannable.isNotEmpty()) spannable.append("・")
                    val strings = item.split("-")
                    if (1 < strings.size) {
                        spannable.append(strings[0])
                        val start = spannable.length
                        spannable.append(strings[1])
                        spannable.setSpan(ForegroundColorSpan(R.color.appkit_gray.toResourceColor()), start, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else spannable.append(item)
                }
        } else {
            // The regular mode copies every character and keeps ▲, drawn at 60% size.
            for (i in input.indices) {
                val ch = input[i]
                val start = spannable.length
                spannable.append(ch)
                if (ch == '▲') {
                    spannable.setSpan(RelativeSizeSpan(0.6f), start, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannable
    }

    /**
     * Builds the number followed by "画" at 70% size. For example, 12 gives "12" and a smaller "画".
     */
    fun strokeCountLabel(strokeCount: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        spannable.append("${strokeCount}",)
        val start = spannable.length
        spannable.append("画")
        spannable.setSpan(RelativeSizeSpan(0.7f),start,spannable.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
