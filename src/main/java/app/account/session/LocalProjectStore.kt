package app.account.session

import android.content.Context
import com.pelvavan.app.PelvaVanApplication

internal object LocalProjectStore {
    /** The device's studio projects are kept for the account that signs in while their store stays usable. */
    fun keepCurrentLocalProjectNoFiles(context: Context): Boolean =
        (context.applicationContext as PelvaVanApplication).projects.beginLoginPreservation()
}
