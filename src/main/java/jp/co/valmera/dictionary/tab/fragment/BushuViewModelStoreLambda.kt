/*
 * Each call asks the wrapped producer for an owner, then returns that owner's view model store.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class BushuViewModelStoreLambda(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
