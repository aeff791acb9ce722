package io.realm.kotlin

import io.realm.t_2

/**
 * 関数を t_2.a_2 インターフェースに適合させるアダプタ
 *
 */
class a_2(
    private val a: (t_2) -> Unit
) : t_2.a_2 {
    /**
     * 保持している関数を呼び出す
     *
     * @param value 渡される値
     */
    override fun a(value: t_2) {
        // Passes the value straight to the wrapped function; anything it throws reaches the
        // caller.
        a.invoke(value)
    }
}
