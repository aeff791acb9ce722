package app.kanji.model

import io.realm.RealmObject

/**
 * palabra clave de un kanji.
 */
open class KanjiKeywordEntity(open var kanji_id: Int = 0,
                              open var keyword: String = "") : RealmObject()
