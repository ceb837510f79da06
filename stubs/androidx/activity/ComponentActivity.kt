/*
 * Stand-in for AndroidX Activity's ComponentActivity: an Activity that is the LifecycleOwner,
 * ViewModelStoreOwner (with a default factory that hands AndroidViewModels their Application),
 * OnBackPressedDispatcherOwner and ActivityResultRegistryOwner of its content. Results and
 * permission answers that come back to the activity go to its registry.
 */
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.EXTRA_PERMISSIONS
import androidx.activity.result.contract.EXTRA_PERMISSION_GRANT_RESULTS
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner,
    HasDefaultViewModelProviderFactory, OnBackPressedDispatcherOwner, ActivityResultRegistryOwner {

    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    /**
     * A new ViewModelStore comes with each instance here, so view models do not outlive a
     * configuration change, whereas AndroidX hands the store on to the recreated activity.
     */
    override val viewModelStore = ViewModelStore()

    /**
     * Only a no-argument or an Application constructor is used here, while the AndroidX default
     * factory also builds view models that take a SavedStateHandle.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
            val type = modelClass.java
            return if (AndroidViewModel::class.java.isAssignableFrom(type)) {
                type.getConstructor(android.app.Application::class.java).newInstance(application)
            } else {
                type.getConstructor().newInstance()
            }
        }
    }

    override val onBackPressedDispatcher = OnBackPressedDispatcher { super.onBackPressed() }

    /**
     * Keys and request codes are not saved with the instance state here, unlike AndroidX, which
     * saves and restores them with the activity's state.
     */
    override val activityResultRegistry: ActivityResultRegistry = object : ActivityResultRegistry() {
        override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I) {
            val synchronous = contract.getSynchronousResult(this@ComponentActivity, input)
            if (synchronous != null) {
                Handler(Looper.getMainLooper()).post { dispatchResult(requestCode, synchronous.value) }
                return
            }
            val intent = contract.createIntent(this@ComponentActivity, input)
            if (intent.action == ACTION_REQUEST_PERMISSIONS) {
                requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS)!!, requestCode)
            } else {
                startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }

    @Deprecated("Activity API")
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    @Deprecated("Activity API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Activity API")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val data = Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, permissions)
            .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults)
        if (!activityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
