package jp.co.valmera.dictionary.tab

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

val app: DictionaryKanjiPlusApplication
    get() = RuntimeEnvironment.getApplication() as DictionaryKanjiPlusApplication

/** Runs the main looper (and its clock) until the condition holds; work on other threads is waited for. */
fun idleUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
    }
}

/**
 * Starts the activity the intent names and follows the screens it opens as Android would: a
 * started screen goes on top of the stack, a finished one is removed and the one below resumes.
 * Returns when nothing changes any more (or after maxSteps).
 */
fun follow(intent: Intent, maxSteps: Int = 400): Activity {
    val stack = ArrayDeque<ActivityController<out Activity>>()
    fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
    }
    start(intent)
    repeat(maxSteps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val top = stack.last()
        val next = shadowOf(app).nextStartedActivity
        if (next != null) {
            if (top.get().isFinishing) stack.removeLast().pause().stop().destroy() else top.pause().stop()
            start(next)
        } else if (top.get().isFinishing) {
            stack.removeLast().pause().stop().destroy()
            stack.lastOrNull()?.restart()?.resume() ?: return top.get()
        }
    }
    return stack.last().get()
}

/** The top screen, started directly, with its three pages created. */
fun startTopScreen(): DictionaryTabTopLightActivity {
    val top = Robolectric.buildActivity(DictionaryTabTopLightActivity::class.java).setup().get()
    idleUntil { top.supportFragmentManager.fragments.size == 3 }
    return top
}

inline fun <reified T : Fragment> DictionaryTabTopLightActivity.page(): T =
    supportFragmentManager.fragments.filterIsInstance<T>().single()

val DictionaryTabListView.items: List<DictionaryTabListView.ListItem>
    get() = (adapter as DictionaryTabListView.Adapter).items

/** Clicks the row at the position as a user would. */
fun RecyclerView.clickRow(position: Int) {
    scrollToPosition(position)
    idleUntil { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

fun View.touch(action: Int, x: Float, y: Float) {
    dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
}

/** Draws one stroke and lets its end (200 ms later) be reported. */
fun AppkitTegakiView.stroke() {
    touch(MotionEvent.ACTION_DOWN, 10f, 10f)
    touch(MotionEvent.ACTION_MOVE, 60f, 60f)
    touch(MotionEvent.ACTION_UP, 60f, 60f)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

val latestDialog: Dialog
    get() = ShadowDialog.getLatestDialog()

val Dialog.message: String
    get() = findViewById<TextView>(android.R.id.message).text.toString()

fun Dialog.ok() {
    (this as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idleUntil { true }
}

fun analyticsLog() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

/** Starts another application instance over the same files, as a new process would. */
fun <T : Application> restart(newApp: T): T {
    Application::class.java.getDeclaredMethod("attach", Context::class.java).apply { isAccessible = true }.invoke(newApp, app.baseContext)
    newApp.onCreate()
    return newApp
}
