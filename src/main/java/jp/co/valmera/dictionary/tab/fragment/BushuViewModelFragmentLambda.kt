/*
 * Wraps a fixed fragment in a function that returns it on every call.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.fragment.app.Fragment

internal class BushuViewModelFragmentLambda(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
