package app.kanji.model

/**
 * datos necesarios para mostrar la página en detalle del kanji en la pestaña del diccionario.
 */
data class DictionaryTabKanjiDetailModel(
        val kanji: KanjiEntity = KanjiEntity(),
        val bushu: BushuEntity = BushuEntity(),
        val itaijiKanjis: List<KanjiEntity> = mutableListOf(),
        val kyujiKanjis: List<KanjiEntity> = mutableListOf(),
        val shinjiKanjis: List<KanjiEntity> = mutableListOf(),
        val jyukugos: List<JyukugoEntity> = mutableListOf()
)
