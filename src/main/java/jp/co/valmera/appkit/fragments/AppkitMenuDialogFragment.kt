package jp.co.valmera.appkit.fragments

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/**
 * メニューダイアログ: lists the items' titles in the order they were added and runs the chosen
 * one's action.
 */
class AppkitMenuDialogFragment : BaseDialogFragment() {
    val items = mutableListOf<DialogItem>()

    override fun createDialog(activity: FragmentActivity): Dialog {
        return AlertDialog.Builder(activity)
            .setItems(items.map { activity.getString(it.titleId) }.toTypedArray()) { _, which ->
                items[which].action()
            }
            .create()
    }
}
