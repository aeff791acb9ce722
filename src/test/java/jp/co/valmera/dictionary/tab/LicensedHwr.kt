package jp.co.valmera.dictionary.tab

import corp.pux.rakuhira.rakuhira.HWR
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Tests only: an engine past its licence check, answering the candidates a test hands in. Use with
 * `@Config(instrumentedPackages = ["corp.pux.rakuhira.rakuhira"], shadows = [LicensedHwr::class])`.
 */
@Implements(HWR::class)
class LicensedHwr {
    @Implementation
    fun hwrExec(): Short = getRecgResult().size.toShort()

    @Implementation
    fun getRecgResult(): IntArray = candidates.codePoints().toArray()

    companion object {
        var candidates = ""
    }
}
