package jp.co.valmera.appkit.services

import android.graphics.Typeface

/**
 * Typefaces by use; each maps to one of the system's typefaces.
 */
object AppkitTypefaceService {
    enum class TYPE(val typeface: Typeface) {
        STROKE_ORDER(Typeface.SERIF),
        HAN_SERIF(Typeface.SERIF),
    }

    fun getTypeface(type: TYPE): Typeface = type.typeface
}
