// Stand-in for the handwriting engine's licence data, written for this app. The licence key is the
// engine maker's and is not part of this build: no key is shipped, so the engine refuses it.
package corp.pux.license

object LicenseInfo {
    val LICENSE_INFO = ByteArray(0)
}
