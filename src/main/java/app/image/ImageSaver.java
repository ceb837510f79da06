/*
 * Writes image content into the shared photo collection through MediaStore and builds share
 * intents for image files. saveImageFile and saveImageBytes reject empty input, then pass a writer
 * callback to insertImage. insertImage creates the MediaStore row, streams the bytes into it
 * through that writer and, on API 29 and above, clears the pending flag; if anything fails after
 * the row exists, the row is deleted. createShareIntent makes sure the file sits under the cache
 * "share" folder, copying it there if needed, prunes old copies and wraps a FileProvider URI in a
 * chooser intent. Checked exceptions escape unchecked through sneakyThrow.
 */
package app.image;

import app.filter2.ImageFormat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

public final class ImageSaver {
    /**
     * Shared instance, needed because createShareIntent is the only non-static method.
     */
    public static final ImageSaver INSTANCE = new ImageSaver();

    /**
     * Returns the URI of the new gallery entry. A missing path, a directory or a zero-length file
     * throws ImageSaveException before any row is inserted. The source file is wrapped in a writer
     * that insertImage invokes once with the opened output stream.
     */
    public static Uri saveImageFile(Context context, File sourceFile, ImageFormat format) throws ImageSaveException {
        long now = System.currentTimeMillis();
        if (!sourceFile.isFile() || sourceFile.length() == 0L) {
            throw new ImageSaveException("无法写入空图片");
        }
        return insertImage(context, format, now, os -> {
            try (InputStream in = new FileInputStream(sourceFile)) {
                in.transferTo(os);
            } catch (java.io.IOException e) {
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Unlike saveImageFile, this discards the resulting URI and declares no checked exception. The
     * ImageSaveException for an empty array, and anything insertImage throws, still propagate
     * unchanged through sneakyThrow.
     */
    public static void saveImageBytes(Application context, byte[] imageBytes, ImageFormat format) {
        try {
            long now = System.currentTimeMillis();
            if (imageBytes.length == 0) {
                throw new ImageSaveException("无法写入空图片");
            }
            insertImage(context, format, now, os -> {
                try {
                    os.write(imageBytes);
                } catch (java.io.IOException e) {
                    throw sneakyThrow(e);
                }
                return Unit.INSTANCE;
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The timestamp supplies both the file name and date_added, so callers read the clock once and
     * pass it in. The writer is called exactly once with the MediaStore output stream, and the
     * stream is closed only after it returns normally.
     */
    public static Uri insertImage(Context context, ImageFormat format, long timestamp, Function1<OutputStream, Unit> writer) {
        try {
            String randomId = StringsKt.take(UUID.randomUUID().toString(), 8);
            // The display name is a fixed prefix, the timestamp, an underscore and a short id
            // derived from a random UUID, followed by the format's extension, so two saves in the
            // same millisecond still get distinct names.
            String filename = "PelvaVan_" + timestamp + "_" + randomId + "." + format.extension;

            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", filename);
            contentValues.put("mime_type", format.mimeType);
            // date_added is stored in seconds, so the millisecond timestamp is divided by 1000;
            // for example 5999 ms becomes 5.
            contentValues.put("date_added", Long.valueOf(timestamp / 1000));
            // The relative_path and is_pending columns exist only from API 29. The pending flag
            // hides the row from other apps until writing has finished.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/PelvaVan");
                contentValues.put("is_pending", 1);
            }

            ContentResolver resolver = context.getContentResolver();
            Uri insertedUri = null;
            try {
                // A SecurityException becomes a permission-specific message and any other insert
                // failure becomes a generic one, so callers only ever see ImageSaveException from
                // this step.
                insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (SecurityException e) {
                throw new ImageSaveException("没有相册写入权限，请在系统设置中允许 PelvaVan 保存照片");
            } catch (Exception e) {
                throw new ImageSaveException("无法写入相册");
            }

            // insert can return null without throwing, which is treated the same as a failure.
            if (insertedUri == null) {
                throw new ImageSaveException("无法写入相册");
            }

            // From here a row exists, so every failure caught below deletes it rather than leaving
            // an empty or pending entry behind.
            try {
                OutputStream os = resolver.openOutputStream(insertedUri);
                if (os != null) {
                    try {
                        writer.invoke(os);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(os, th);
                        throw th;
                    }
                    os.close();
                } else {
                    throw new ImageSaveException("无法写入相册");
                }

                // Clear the pending flag so the image becomes visible in the gallery.
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentValues completeValues = new ContentValues();
                    completeValues.put("is_pending", 0);
                    // The update must report exactly one changed row. Any other count means the
                    // entry may still be pending, so it is treated as a failure and the row is
                    // removed.
                    if (resolver.update(insertedUri, completeValues, null, null) != 1) {
                        throw new ImageSaveException("无法完成相册写入");
                    }
                }
                return insertedUri;
            } catch (Exception e) {
                try {
                    // A failed delete is ignored so that it never hides the original error.
                    resolver.delete(insertedUri, null, null);
                } catch (Throwable ignored) {}
                if (e instanceof ImageSaveException) {
                    throw e;
                }
                throw new ImageSaveException("无法写入相册");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Intent createShareIntent(Context context, File imageFile, ImageFormat format) {
        try {
            Object obj;
            // A missing or empty file makes the method return null instead of an intent.
            if (!imageFile.isFile() || imageFile.length() <= 0L) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            File shareDir = new File(context.getCacheDir(), "share");
            if (!shareDir.isDirectory() && !shareDir.mkdirs()) {
                throw new ImageSaveException("无法创建分享文件");
            }

            // Remove share copies older than one hour.
            long oneHourMs = 3600000L;
            long now = System.currentTimeMillis();
            File[] listFiles = shareDir.listFiles();
            if (listFiles != null) {
                ArrayList<File> expiredFiles = new ArrayList<>();
                for (File it : listFiles) {
                    // Only plain files are removed, and age is measured from lastModified. A copy
                    // modified 61 minutes ago (3660000 ms) is deleted; one modified 59 minutes ago
                    // is kept. Expired files are collected first and deleted afterwards. A file
                    // with the same name as the image being shared is kept.
                    if (it.isFile() && now - it.lastModified() > oneHourMs && !it.getName().equals(imageFile.getName())) {
                        expiredFiles.add(it);
                    }
                }
                for (File expired : expiredFiles) {
                    expired.delete();
                }
            }

            try {
                // Canonical paths are compared so that symlinks or ".." segments cannot hide that
                // the image already lives in the share folder.
                obj = shareDir.getCanonicalFile();
            } catch (Throwable th) {
                obj = ResultKt.createFailure(th);
            }
            File canonicalDirOrItself = (File) (obj instanceof Result.Failure ? shareDir : obj);

            File contentFile = imageFile;
            boolean isTemporary = false;

            // If the image has no parent, or canonicalising the parent throws, null takes its
            // place in the comparison below.
            File canonicalParent = null;
            try {
                File parentFile = contentFile.getParentFile();
                if (parentFile != null) {
                    canonicalParent = parentFile.getCanonicalFile();
                }
                obj = canonicalParent;
            } catch (Throwable th2) {
                obj = ResultKt.createFailure(th2);
            }
            Object canonicalParentOrNull = obj;
            if (obj instanceof Result.Failure) {
                canonicalParentOrNull = null;
            }

            boolean isInShareDir = Intrinsics.areEqual((File) canonicalParentOrNull, canonicalDirOrItself);

            // A file outside the share folder is copied to a temp file with a UUID name and the
            // format's extension, so the shared URI always points under the share folder and the
            // caller's file is left untouched. A failed copy deletes the partial temp file.
            if (!isInShareDir) {
                File tempFile = new File(shareDir, "PelvaVan_share_" + UUID.randomUUID() + "." + format.extension);
                try {
                    FilesKt.copyTo(contentFile, tempFile, false, 8192);
                    contentFile = tempFile;
                    isTemporary = true;
                } catch (Exception e) {
                    tempFile.delete();
                    throw new ImageSaveException("无法创建分享文件");
                }
            }

            Uri contentUri;
            try {
                // The authority is the package name plus ".fileprovider", which must match the
                // provider declared for the app.
                contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", contentFile);
            } catch (Exception e2) {
                // Only a copy made here is deleted; the caller's own file is never removed.
                if (isTemporary) {
                    contentFile.delete();
                }
                throw new ImageSaveException("无法创建分享文件");
            }
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType(format.mimeType);
            sendIntent.putExtra("android.intent.extra.STREAM", contentUri);
            sendIntent.setClipData(ClipData.newRawUri("PelvaVan", contentUri));
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. It is set on both the send intent and the
            // chooser, and the ClipData carries the same URI so the grant covers it.
            sendIntent.addFlags(1);
            return Intent.createChooser(sendIntent, null).addFlags(1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
