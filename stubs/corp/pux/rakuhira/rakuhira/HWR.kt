// Stand-in for the licensed handwriting recognition engine (not available here), written for this
// app. It has no recognizer: hwrInit checks the licence it is handed and refuses it, so hwrExec
// reports an error and recognition gives no candidates.
package corp.pux.rakuhira.rakuhira

import android.app.Application
import android.content.Context
import android.util.Log

class HWR(application: Application) {
    class JNIHwrLicense {
        var body: ByteArray = ByteArray(0)
        var len = 0
        var context: Context? = null
    }

    val recgResult = IntArray(0)

    fun changeHwrDic(dictionaryId: Int) {}

    fun hwrInit(license: JNIHwrLicense): Int {
        // Without the maker's verifier no licence can be accepted, whatever it holds.
        Log.w("HWR", "licence refused (" + license.body.size + "/" + license.len + " bytes)")
        return ERROR_LICENSE.toInt()
    }

    fun hwrMode(mode: Short) {}

    fun hwrTerm() {}

    fun setRecgDataIdata(inkData: Array<ShortArray>, width: Int, height: Int) {}

    fun hwrExec(): Short = ERROR_LICENSE

    private companion object {
        const val ERROR_LICENSE: Short = -1
    }
}
