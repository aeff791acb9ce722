package io.realm.kotlin

import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmObject

/**
 * 変更リスナを追加
 *
 * @param listener リスナ
 */
@Suppress("unused")
fun <E : RealmModel> E.addChangeListener(listener: RealmChangeListener<E>) {
    RealmObject.addChangeListener(this, listener)
}

/**
 * 同じ値を持つフリーズしたオブジェクトを返却する
 *
 * @param T
 * @return フリーズしたオブジェクト
 */
@Suppress("unused", "UNCHECKED_CAST")
fun <T : RealmModel> RealmModel.freeze(): T {
    // The cast is unchecked, so a result of another type fails only where the caller uses it as T.
    return RealmObject.freeze(this) as T
}

/**
 * 有効
 *
 * @return 有効・無効
 */
@Suppress("unused")
fun RealmModel.isValid(): Boolean {
    return RealmObject.isValid(this)
}

/**
 * 変更リスナを削除
 *
 * @param listener リスナ
 */
@Suppress("unused")
fun <E : RealmModel> E.removeChangeListener(listener: RealmChangeListener<E>) {
    RealmObject.removeChangeListener(this, listener)
}
