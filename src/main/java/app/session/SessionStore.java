/*
 * Keeps one UTF-8 string encrypted on disk with AES-GCM, using a key stored in the Android
 * Keystore under the alias pelvavan.session.v1. write encrypts with a fresh IV, writes the IV plus
 * ciphertext to a temp file, syncs it and renames it over session.bin; read splits the blob and
 * decrypts it. loadKey fetches the key or creates it through createKey, and clear removes the
 * blob, the temp file and the key together. write, read and clear are synchronized on the store,
 * and write and read turn failures into false or null instead of throwing.
 */
package app.session;

import graphics.wrap.DecoderOptions;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import com.pelvavan.app.PelvaVanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class SessionStore {
    /**
     * Blob path in the app's no-backup files directory, which Android leaves out of automatic
     * backups; the temp file sits beside it.
     */
    public final File file;

    private static final SessionCompanion Companion = new SessionCompanion();

    public SessionStore(PelvaVanApplication context) {
        this.file = new File(context.getNoBackupFilesDir(), "session.bin");
    }

    /**
     * Returns true only when the new blob has replaced the old one; on any failure it returns
     * false and the previous blob, if any, stays where it was.
     */
    public final synchronized boolean write(String plaintext) {
        byte[] iv, bytes;
        FileOutputStream out;

        try {
            bytes = plaintext.getBytes(Charsets.UTF_8);
            bytes.getClass(); // Null check

            // The limit is 16384 bytes of UTF-8, not characters; the 16412 cap in read is 12 IV
            // bytes plus this plus a 16-byte tag.
            if (bytes.length == 0 || bytes.length > 16 * 1024) // Empty or too large
                throw new IllegalArgumentException("Failed requirement.");

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the Keystore cipher generates a random one; loadKey may create
            // the key on first use.
            cipher.init(Cipher.ENCRYPT_MODE, loadKey());

            iv = cipher.getIV();

            if (iv.length != 12) // Unexpected GCM IV length
                throw new IllegalStateException("Check failed.");

            // Written to a temp file first, then renamed over the stored blob
            File file = new File(this.file.getParentFile(), "session.bin.tmp");

            out = new FileOutputStream(file);

            try {
                byte[] ciphertext = cipher.doFinal(bytes);
                ciphertext.getClass(); // Null check

                // Blob layout: IV followed by ciphertext and GCM tag
                int splitIdx = iv.length + ciphertext.length;
                // Example: a 3-byte plaintext gives 19 bytes of ciphertext with tag, so splitIdx
                // is 31; copyOf copies the 12 IV bytes and zero-fills the rest, which arraycopy
                // then overwrites from index 12.
                byte[] b = Arrays.copyOf(iv, splitIdx);

                System.arraycopy(ciphertext, 0, b, iv.length, ciphertext.length);

                out.write(b);
                // Syncing makes the bytes reach storage before the rename turns them into the
                // stored blob.
                out.getFD().sync();
            } catch (Throwable e) {
                // Closes the stream with the original error attached, and the catch then turns any
                // failure into false; the temp file is left on this path, and clear deletes it.
                try {
                    throw e;
                } catch (Throwable e_) {
                    try {
                        CloseableKt.closeFinally(out, e);
                        throw e_;
                    } catch (Exception e1) {
                        return false;
                    }
                }
            }

            out.close();

            boolean renamed;

            // If the rename fails, the temp file is removed and the old blob stays.
            if (!(renamed = file.renameTo(this.file)))
                file.delete();

            return renamed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the stored string, or null when there is no blob; any failure, including a GCM tag
     * mismatch from a changed file, wipes everything through clear and also returns null.
     */
    public final synchronized String read() {
        if (!this.file.exists())
            return null;

        try {
            // Checking the size first keeps an oversized file from being read into memory.
            if (this.file.length() > 16412L) // Blob too large
                throw new IllegalStateException("Check failed.");

            byte[] blob = FilesKt.readBytes(file);

            // 28 bytes is the IV plus the tag alone; a valid blob has at least one ciphertext
            // byte, since write refuses empty input.
            if (blob.length <= 28) // Blob too short
                throw new IllegalStateException("blob too short");

            byte[] iv = ArraysKt.copyOfRange(blob, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, loadKey(), new GCMParameterSpec(128, iv));

            // doFinal checks the 128-bit tag at the end and throws if any byte of IV, ciphertext
            // or tag changed or if the key differs.
            byte[] bytes = cipher.doFinal(blob, 12, blob.length - 12);

            bytes.getClass(); // Null check

            return new String(bytes, Charsets.UTF_8);
        } catch (Exception e) {
            this.clear();
            return null;
        }
    }

    /**
     * Removing the key as well makes any leftover blob undecryptable; the next write creates a
     * fresh key through loadKey. Keystore errors are swallowed, so clear never throws from that
     * step.
     */
    public final synchronized void clear() {
        this.file.delete();
        new File(this.file.getParentFile(), "session.bin.tmp").delete();

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry("pelvavan.session.v1");
        } catch (Throwable ignored) {

        }
    }

    /**
     * Generates a 256-bit AES/GCM key with randomized encryption required, so callers cannot
     * supply their own IV when encrypting. When strongBox is true and the SDK is 28 or higher, the
     * builder is also passed to DecoderOptions.setStrongBoxBacked. If anything fails with
     * strongBox true, it retries once with false, and failures from that call propagate.
     */
    public static final SecretKey createKey(boolean strongBox) throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException, NoSuchProviderException {
        try {
            KeyGenParameterSpec.Builder builder = (new KeyGenParameterSpec
                    .Builder("pelvavan.session.v1", 3))
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(true);

            if (strongBox && Build.VERSION.SDK_INT >= 28)
                DecoderOptions.setStrongBoxBacked(builder);

            KeyGenParameterSpec spec = builder.build();

            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            generator.init(spec);

            SecretKey key = generator.generateKey();
            key.getClass(); // Null check

            return key;
        } catch (Exception e) {
            if (!strongBox) throw e;

            // Retry without StrongBox
            return createKey(false);
        }
    }

    /**
     * Returns the existing key for the alias, or creates one when the entry is missing or is not a
     * secret key; a first call on SDK 28 or higher tries StrongBox first.
     */
    public static final SecretKey loadKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        Key key = keyStore.getKey("pelvavan.session.v1", null);
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey)key : null;

        if (secretKey != null)
            return secretKey;

        return createKey(Build.VERSION.SDK_INT >= 28);
    }
}
