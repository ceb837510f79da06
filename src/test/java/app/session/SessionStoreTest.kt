package app.session

import com.pelvavan.app.PelvaVanApplication
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun aTokenRoundTripsEncryptedAndATamperedBlobIsWiped() {
        val store = SessionStore(RuntimeEnvironment.getApplication() as PelvaVanApplication)
        assertNull(store.read())
        assertFalse(store.write(""))
        check(store.write("token-123"))
        assertEquals("token-123", store.read())
        val blob = store.file.readBytes()
        assertFalse(String(blob, Charsets.ISO_8859_1).contains("token-123"))
        // One flipped bit fails the GCM tag: the blob and its key are dropped.
        blob[blob.size - 1] = (blob[blob.size - 1].toInt() xor 1).toByte()
        store.file.writeBytes(blob)
        assertNull(store.read())
        assertFalse(store.file.exists())
        // A new write after the wipe makes a new key and reads back again.
        check(store.write("token-456"))
        assertEquals("token-456", store.read())
    }
}
