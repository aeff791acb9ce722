@file:JvmName("b_2")

package io.realm.kotlin

import io.realm.a0_2
import io.realm.u_2
import io.realm.y_2

/**
 * 変更リスナを追加
 *
 * @param listener リスナ
 */
@Suppress("unused")
fun <E : y_2> E.a(listener: u_2<E>) {
    a0_2.n0(this, listener)
}

/**
 * 同じ値を持つフリーズしたオブジェクトを返却する
 *
 * @param T
 * @return フリーズしたオブジェクト
 */
@Suppress("unused", "UNCHECKED_CAST")
fun <T : y_2> y_2.b(): T {
    // The cast is unchecked, so a result of another type fails only where the caller uses it as T.
    return a0_2.q0(this) as T
}

/**
 * 有効
 *
 * @return 有効・無効
 */
@Suppress("unused")
fun y_2.c(): Boolean {
    return a0_2.u0(this)
}

/**
 * 変更リスナを削除
 *
 * @param listener リスナ
 */
@Suppress("unused")
fun <E : y_2> E.d(listener: u_2<E>) {
    a0_2.w0(this, listener)
}
