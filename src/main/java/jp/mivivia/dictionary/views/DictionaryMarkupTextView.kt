/*
 * Turns tagged dictionary text into styled text for a TextView. Unsupported tags are stripped
 * first, with br becoming a newline. Then one tag pair is removed per pass, earliest opening tag
 * first, while a shared span list records where each pair's content now sits. Every pass also
 * moves the spans recorded earlier so they still match the shortened text. setMarkupText clears
 * the list, runs the passes, applies every span, and turns on link handling only when a link span
 * exists.
 */
package jp.mivivia.dictionary.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import androidx.appcompat.widget.AppCompatTextView
import app.util.toResourceColor
import jp.mivivia.dictionary.R
import jp.mivivia.dictionary.style.DictionaryMarkupType
import spans.ColorSpan
import spans.ColorSpan.ColorSet
import spans.LinkSpan
import spans.LinkSpan.LinkColorSet
import spans.NumberSpan
import spans.NumberSpan.NumberColorSet

class DictionaryMarkupTextView(context: Context) : AppCompatTextView(context) {
	/**
	 * A style and the range it covers in the text as it stands after the latest pass; the end is
	 * exclusive.
	 */
	inner class StyledSpan(private val span: CharacterStyle, private val start: Int, private val end: Int) {
		fun getEnd(): Int {
			return end
		}

		fun getSpan(): CharacterStyle {
			return span
		}

		fun getStart(): Int {
			return start
		}
	}

	/**
	 * The position of an opening tag and which markup kind it opens.
	 */
	inner class MarkupMatch(private val index: Int, private val type: DictionaryMarkupType) {
		fun getIndex(): Int {
			return index
		}

		fun getType(): DictionaryMarkupType {
			return type
		}
	}

	/**
	 * Sorts matches by ascending index, so the first element is the earliest opening tag.
	 */
	class PositionComparator : Comparator<MarkupMatch> {
		override fun compare(match1: MarkupMatch, match2: MarkupMatch): Int {
			return compareValues(match1.getIndex(), match2.getIndex())
		}
	}

	/**
	 * Shared by setMarkupText and applyMarkup: each pass rewrites the existing entries and appends
	 * one more.
	 */
	private val spans = arrayListOf<StyledSpan>()

	private lateinit var rubyColors: ColorSet
	private lateinit var glossColors: ColorSet
	private lateinit var numberColors:NumberColorSet
	private lateinit var numberFooterColors:NumberColorSet
	private lateinit var linkColors:LinkColorSet
	/**
	 * Receives the content of a tapped link; when null, taps do nothing.
	 */
	var onLink:((String)->Unit)? = null

	init {
		rubyColors = ColorSet(R.color.appkit_gray.toResourceColor(), Color.TRANSPARENT)
		glossColors = ColorSet(R.color.appkit_primary.toResourceColor(), Color.TRANSPARENT)
		numberColors = NumberColorSet(Color.WHITE, R.color.appkit_primary.toResourceColor())
		numberFooterColors = NumberColorSet(Color.WHITE, R.color.appkit_gray.toResourceColor())
		linkColors = LinkColorSet(R.color.appkit_accent.toResourceColor())
	}

	/**
	 * Each call removes one tag pair and recurses, stopping once no opening tag of any kind
	 * remains.
	 */
	private fun formatMarkup(markupText: String):String{
		val markups = findMarkups(markupText)
		if(markups.isNotEmpty()){
			val text = applyMarkup(markupText, markups[0])
			return formatMarkup(text)
		}
		return markupText
	}
	/**
	 * Removes one tag pair, records a span over its content at the old opening tag's position, and
	 * returns the shorter text.
	 */
	private fun applyMarkup(markupText: String, match:MarkupMatch):String{
		//Get markup element (text, markup start position, markup end position)
		val chunks = Triple(markupText,match.getIndex(),markupText.indexOf(match.getType().end))
		//Split into leading text, tag content, trailing text
		val leftOverStart = chunks.first.substring(0, chunks.second)
		val extractedString = extractContent(match.getType(), chunks)
		// Spans of earlier passes move left by the two tags removed here, so an outer pair removed
		// first still ends where its content ends.
		val startTagEnd = chunks.second + match.getType().start.length
		val endTagEnd = chunks.third + match.getType().end.length
		// For example, "<g>a<r>b</r></g>" first gives "a<r>b</r>" with G at 0..9. The R pass then
		// has startTagEnd 4 and endTagEnd 9, so 9 becomes 9-3-4=2. G ends up at 0..2 and R at 1..2
		// in "ab".
		fun shift(index: Int) = index - (if (index >= startTagEnd) match.getType().start.length else 0) -
				(if (index >= endTagEnd) match.getType().end.length else 0)
		spans.replaceAll { StyledSpan(it.getSpan(), shift(it.getStart()), shift(it.getEnd())) }
		// The span starts at the old tag index because the text before the tag is unchanged.
		when(match.getType()){
			DictionaryMarkupType.R -> {
				spans.add(StyledSpan(ColorSpan(rubyColors), chunks.second, chunks.second+extractedString.length))
			}
			DictionaryMarkupType.N -> {
				spans.add(StyledSpan(NumberSpan(numberColors), chunks.second, chunks.second+extractedString.length))
			}
			DictionaryMarkupType.NF -> {
				spans.add(StyledSpan(NumberSpan(numberFooterColors), chunks.second, chunks.second+extractedString.length))
			}
			DictionaryMarkupType.G -> {
				spans.add(StyledSpan(ColorSpan(glossColors), chunks.second, chunks.second+extractedString.length))
			}
			DictionaryMarkupType.L -> {
				val linkSpan = LinkSpan(linkColors) { onLink?.invoke(extractedString) }
				spans.add(StyledSpan(linkSpan, chunks.second, chunks.second+extractedString.length))
			}
		}

		//Reassemble
		val leftOverEnd = chunks.first.substring(chunks.third+match.getType().end.length, chunks.first.length)
		return "${leftOverStart}${extractedString}${leftOverEnd}"
	}
	/**
	 * Reads the text between the end of the opening tag and the start of the closing tag; the
	 * Triple holds the text, the tag index and the closing-tag index.
	 */
	private fun extractContent(tag: DictionaryMarkupType, data:Triple<String, Int, Int>): String {
		return data.first.substring(data.second + tag.start.length, data.third)
	}
	/**
	 * Finds only the first occurrence of each kind, so there are at most five matches. Later
	 * occurrences are found in later passes.
	 */
	private fun findMarkups(markupText:String): List<MarkupMatch> {
		val locations = arrayListOf<MarkupMatch>()
		DictionaryMarkupType.values().forEach {
			val index = markupText.indexOf(it.start)
			if(-1 < index){
				locations.add(MarkupMatch(index, it))
			}
		}
		return locations.sortedWith(PositionComparator())
	}
	/**
	 * Ruby and u tags are dropped but their content is kept, while each rt element is removed
	 * along with its content.
	 */
	private fun stripUnsupportedTags(text:String):String{
		return text.replace("<br>", "\n")
			.replace("<ruby>","")
			.replace("</ruby>","")
			.replace("<rt>.+?</rt>".toRegex(), "")
			.replace("<u>","")
			.replace("</u>","")
	}
	fun setMarkupText(markupText:String){
		// Needed because spans persists from any earlier call on this view.
		spans.clear()
		var formatted = stripUnsupportedTags(markupText)
		formatted = formatMarkup(formatted)
		val textSpan = SpannableStringBuilder(formatted)
		spans.forEach {
			textSpan.setSpan(it.getSpan(), it.getStart(), it.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		super.setText(textSpan)
		// Reset so that a view reused for text without links does not keep link handling.
		movementMethod = null
		val linkSpans = spans.filter {
			it.getSpan() is LinkSpan
		}
		if(0<linkSpans.count()) {
			movementMethod = LinkMovementMethod.getInstance()
		}
	}
}
