package app.ui.list

/**
 * アプリキットリストアイテム
 *
 * @property title タイトル
 * @property onAction アクション
 */
data class AppkitListItem(
    /**
     * タイトル
     *
     */
    val title: String,

    /**
     * アクション
     *
     */
    val onAction: (() -> Unit)? = null
) {
}
