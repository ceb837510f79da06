/*
 * Writes exported images into the device photo collection through MediaStore and prunes stale
 * files from a working directory. Both save methods check for non-empty input, then give
 * insertImage a callback that writes the file or the bytes to the stream it opens. insertImage
 * creates the entry and streams the data; on API 29 and later it then publishes the entry by
 * clearing is_pending. On any Exception it deletes the entry and throws an ExportException.
 */
package app.filter3;

import app.filter2.ExportFormat;
import app.ui.compose2.MultiFunction;
import app.util.Closeables;
import app.ui.compose.UiHelpers;
import app.text.StringUtils;
import app.callback.ValueCallback;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class MediaSaver {

    /**
     * The cutoff is taken once on entry, and files are collected before any is deleted. listFiles
     * returns null for a non-directory or an I/O error, which makes the call do nothing.
     */
    public static void deleteOldFiles(File directory) {
        long threshold = System.currentTimeMillis();
        File[] files = directory.listFiles();
        if (files == null) return;
        ArrayList expired = new ArrayList();
        // Only plain files untouched for more than an hour are removed.
        for (File file : files) {
            // 3,600,000 ms is one hour; directories are left alone.
            if (file.isFile() && threshold - file.lastModified() > 3600000) {
                expired.add(file);
            }
        }
        Iterator iter = expired.iterator();
        while (iter.hasNext()) {
            File expiredFile = (File) iter.next();
            expiredFile.delete();
        }
    }

    /**
     * Returns the new content Uri; a path that is not a regular file, or a zero-length file, is
     * rejected before any MediaStore entry exists.
     */
    public static Uri saveFileToGallery(Context context, File file, ExportFormat format) throws ExportException {
        long timestamp = System.currentTimeMillis();
        context.getClass();
        file.getClass();
        if (!file.isFile() || file.length() == 0) {
            throw new ExportException("无法写入空图片");
        }
        return insertImage(context, format, timestamp, new MultiFunction(file, (byte) 23));
    }

    /**
     * Same as saveFileToGallery for in-memory bytes, but the resulting Uri is not returned.
     */
    public static void saveBytesToGallery(Application application, byte[] data, ExportFormat format) throws ExportException {
        long timestamp = System.currentTimeMillis();
        application.getClass();
        data.getClass();
        format.getClass();
        if (data.length == 0) {
            throw new ExportException("无法写入空图片");
        }
        insertImage(application, format, timestamp, new MultiFunction(data, (byte) 22));
    }

    public static Uri insertImage(Context context, ExportFormat format, long dateAdded, ValueCallback writer) throws ExportException {
        String uuidStr = UUID.randomUUID().toString();
        uuidStr.getClass();
        // The name combines a fixed prefix, the millisecond timestamp and the first 8 UUID
        // characters, so saves within the same millisecond still get distinct names.
        String shortId = StringUtils.take(8, uuidStr);
        String fileName = UiHelpers.appendBoth(".", format.extension, new StringBuilder("PelvaVan_").append(dateAdded).append("_").append(shortId));

        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_display_name", fileName);
        values.put("mime_type", format.mimeType);
        // MediaStore date_added is in seconds, hence the division.
        values.put("date_added", Long.valueOf(dateAdded / 1000));
        if (Build.VERSION.SDK_INT >= 29) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(Environment.DIRECTORY_PICTURES);
            pathBuilder.append("/PelvaVan");
            values.put("relative_path", pathBuilder.toString());
            // Hidden from other apps until the write has finished.
            values.put("is_pending", Integer.valueOf(1));
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row.
        if (uri == null) {
            throw new ExportException("无法写入相册");
        }
        try {
            Closeable out = resolver.openOutputStream(uri);
            if (out == null) {
                throw new ExportException("无法写入相册");
            }
            try {
                writer.invoke(out);
            } catch (Throwable th) {
                // Closes the stream while keeping the write error as the primary one, then the
                // outer catch deletes the entry.
                Closeables.closeWithSuppressed(out, th);
                throw th;
            }
            out.close();
            if (Build.VERSION.SDK_INT >= 29) {
                values = new android.content.ContentValues();
                values.put("is_pending", Integer.valueOf(0));
                int updated = resolver.update(uri, values, null, null);
                // Exactly one row must be updated, or the entry is treated as failed and removed
                // below.
                if (updated != 1) {
                    throw new ExportException("无法完成相册写入");
                }
            }
            return uri;
        } catch (Exception e) {
            // Drop the half-written entry before reporting the failure.
            try {
                resolver.delete(uri, null, null);
            } catch (Throwable th) {
            }
            if (e instanceof ExportException) {
                throw (ExportException) e;
            }
            throw new ExportException("无法写入相册");
        }
    }
}
