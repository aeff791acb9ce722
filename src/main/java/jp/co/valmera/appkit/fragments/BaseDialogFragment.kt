package jp.co.valmera.appkit.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Dialog fragments build their dialog in createDialog and are shown with showIn.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * メニュー項目
     *
     * @property titleId 表示する文字列のID
     * @property action 選択時の処理
     */
    data class DialogItem(val titleId: Int, val action: () -> Unit)

    private var fullscreen = false

    abstract fun createDialog(activity: FragmentActivity): Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(requireActivity())

    // The window exists only once the dialog is shown, so the size is applied in onStart.
    protected fun configureWindow() {
        fullscreen = true
    }

    override fun onStart() {
        super.onStart()
        if (fullscreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun showIn(manager: FragmentManager) {
        show(manager, javaClass.name)
    }
}
