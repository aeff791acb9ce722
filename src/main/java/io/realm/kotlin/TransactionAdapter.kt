package io.realm.kotlin

import io.realm.Realm

/**
 * 関数を Realm.Transaction インターフェースに適合させるアダプタ
 *
 */
class TransactionAdapter(
    private val function: (Realm) -> Unit
) : Realm.Transaction {
    /**
     * 保持している関数を呼び出す
     *
     * @param realm 渡される値
     */
    override fun execute(realm: Realm) {
        // Passes the value straight to the wrapped function; anything it throws reaches the
        // caller.
        function.invoke(realm)
    }
}
