/*
 * Lists the open and close tag strings for each summary field kind.
 */
package jp.mivivia.dictionary.style

class DictionarySummarySpan {
	enum class Type(val start:String, val end:String) {
		MIDASHI("<m>","</m>"),
		YOMI("<y>","</y>"),
		HINSHI("<s>","</s>"),
		NUMBER("<n>","</n>"),
		ISO("<g>","</g>")
	}
}
