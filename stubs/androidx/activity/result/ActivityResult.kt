/*
 * Stand-in for AndroidX Activity's ActivityResult: the result code and data that an activity
 * started for a result sent back.
 */
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}
