/*
 * Maps each markup kind to its open and close tags, and wraps text in them.
 */
package jp.mivivia.dictionary.style

enum class DictionaryMarkupType(val start:String, val end:String) {
	R("<r>","</r>"),
	G("<g>","</g>"),
	L("<l>","</l>"),
	N("<n>","</n>"),
	NF("<nf>","</nf>");

	fun markup(value:String)=start+value+end
}
