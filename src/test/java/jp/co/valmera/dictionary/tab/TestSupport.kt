package jp.co.valmera.dictionary.tab

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

val app: DictionaryKanjiPlusApplication
    get() = RuntimeEnvironment.getApplication() as DictionaryKanjiPlusApplication

/** Runs the main looper (and its clock) until the condition holds; work on other threads is waited for. */
fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
    }
}

/** The next value the LiveData publishes after the call. */
fun <T> LiveData<T>.next(action: () -> Unit): T {
    var value: T? = null
    val observer = androidx.lifecycle.Observer<T> { value = it }
    action()
    observeForever(observer)
    value = null
    idleUntil { value != null }
    removeObserver(observer)
    return value!!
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
