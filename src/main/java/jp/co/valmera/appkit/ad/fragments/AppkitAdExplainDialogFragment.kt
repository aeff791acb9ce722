/*
 * Builds a full-screen dialog from the explain-dialog layout that back presses and outside taps
 * cannot cancel; its OK button only calls clickCallback, so the caller decides what happens next,
 * including closing it.
 */
package jp.co.valmera.appkit.ad.fragments

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import databinding.ExplainDialogBinding
import jp.co.valmera.appkit.ad.R
import jp.co.valmera.appkit.fragments.BaseDialogFragment

@Suppress("unused")
class AppkitAdExplainDialogFragment : BaseDialogFragment() {
    var clickCallback: (() -> Unit)? = null

    override fun createDialog(activity: FragmentActivity): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AppkitFullscreenDialog)

        configureWindow()

        val binding = ExplainDialogBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)

        isCancelable = false

        binding.okButton.setOnClickListener {
            clickCallback?.invoke()
        }

        return dialog
    }
}
