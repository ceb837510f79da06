/*
 * Stand-in for AndroidX Activity's ActivityResultRegistryOwner.
 */
package androidx.activity.result

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}
