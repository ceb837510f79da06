/*
 * Stand-in for AndroidX Activity's ActivityResultRegistry: each registered key gets a request
 * code; a result that comes back under that code is parsed by the key's contract and handed to
 * its callback. The owner launches the requests.
 */
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ActivityResultRegistry {
    private val keyToRequestCode = HashMap<String, Int>()
    private val requestCodeToKey = HashMap<Int, String>()
    private val keyToCallback = HashMap<String, Pair<ActivityResultCallback<Any?>, ActivityResultContract<*, *>>>()
    // A key whose request is out keeps its request code across re-registration, so the result
    // still finds the callback registered under it now.
    private val launchedKeys = HashSet<String>()
    private var nextRequestCode = 0x10000

    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    @Suppress("UNCHECKED_CAST")
    fun <I, O> register(
        key: String,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val requestCode = keyToRequestCode.getOrPut(key) { nextRequestCode++.also { requestCodeToKey[it] = key } }
        keyToCallback[key] = (callback as ActivityResultCallback<Any?>) to contract
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                launchedKeys.add(key)
                onLaunch(requestCode, contract, input)
            }

            override fun unregister() {
                keyToCallback.remove(key)
                if (key in launchedKeys) return
                keyToRequestCode.remove(key)
                requestCodeToKey.remove(requestCode)
            }
        }
    }

    /** Parses a result sent back under requestCode; false when no key has that code. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = requestCodeToKey[requestCode] ?: return false
        launchedKeys.remove(key)
        keyToCallback[key]?.let { (callback, contract) -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return true
    }

    /** Hands a result that needed no activity to the callback registered under requestCode. */
    fun <O> dispatchResult(requestCode: Int, result: O): Boolean {
        val key = requestCodeToKey[requestCode] ?: return false
        launchedKeys.remove(key)
        keyToCallback[key]?.first?.onActivityResult(result)
        return true
    }
}
