/*
 * Callable that forwards each invocation to the activity's openSettings.
 */
package jp.mivivia.dictionary.activities

internal class DictionaryTopActivitySettingsItem(private val activity: DictionaryTopActivity) : () -> Unit {
    override fun invoke() {
        activity.openSettings()
    }
}
