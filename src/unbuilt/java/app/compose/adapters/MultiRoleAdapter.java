/*
 * Implements six unrelated callback interfaces in one class, with the kind byte choosing behaviour
 * only inside apply and findExtractorConstructor; accept, createExtractors, calculate, cancel and
 * shouldPause act the same for every kind. apply turns a Bundle into a Caption for kind 11, a
 * Caption back into a Bundle for kind 12, and otherwise reads a time value. Both caption
 * directions share one Bundle layout: the keys kind 12 writes are the keys kind 11 reads, and the
 * span type codes 1 to 4 must match on both sides. The static helpers build an exception message
 * and always throw, so calls to them never return normally.
 */
package app.compose.adapters;

import android.graphics.BitmapFactory;

public final class MultiRoleAdapter implements androidx.compose.foundation.layout.WindowInsetsHeightCalculator, app.extractor.ExtractorFactory, app.util.ValueConsumer, androidx.compose.runtime.CancellationHandle, androidx.compose.runtime.ShouldPauseCallback, app.base.Mapper {
    /**
     * Fixed at construction; every value other than 11, 12 and 18 reaches a default branch.
     */
    public final byte kind;

    public MultiRoleAdapter(byte kind) {
        this.kind = kind;
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /**
     * Appends the number after the message, so message "size=" with value 3 yields "size=3".
     */
    public static void throwIllegalStateWithNumber(int value, java.lang.String message) {
        throw new java.lang.IllegalStateException(new java.lang.StringBuilder(message).append(value).toString());
    }

    /**
     * The message reads, for example, position=5, limit=4.
     */
    public static void throwPositionOutOfBounds(int position, int limit) {
        java.lang.String message = "position=" + position + ", limit=" + limit;
        throw new java.lang.IndexOutOfBoundsException(message);
    }

    public static void throwAssertionError(java.lang.Object obj) {
        throw new java.lang.AssertionError(obj);
    }

    /**
     * Calling toString first makes a null obj fail with NullPointerException instead of turning
     * into the text "null" during concatenation.
     */
    public static void throwHttpException(java.lang.Object obj, java.lang.Integer num) throws com.alipay.android.phone.mrpc.core.HttpException {
        obj.toString();
        throw new com.alipay.android.phone.mrpc.core.HttpException(num, "" + obj);
    }

    /**
     * The checked IOException is caught at once and passed to throwUnchecked, which rethrows the
     * same object. It therefore leaves this method even though the signature declares no checked
     * exception, and callers catching IOException get the original type with obj followed by obj2
     * as its message.
     */
    public static void throwIoExceptionOf(java.lang.Object obj, java.lang.Object obj2) {
        try {
            throw new java.io.IOException("" + obj + obj2);
        } catch (java.lang.Throwable th) {
            throw throwUnchecked(th);
        }
    }

    public static void throwIllegalStateWithValue(java.lang.Object obj, java.lang.String message) {
        throw new java.lang.IllegalStateException(new java.lang.StringBuilder(message).append(obj).toString());
    }

    /**
     * Same pattern as throwIoExceptionOf: the FileNotFoundException escapes unchanged through
     * throwUnchecked.
     */
    public static void throwFileNotFound(java.lang.String str) {
        try {
            throw new java.io.FileNotFoundException(str);
        } catch (java.lang.Throwable th) {
            throw throwUnchecked(th);
        }
    }

    public static void throwIllegalArgument(java.lang.String str) {
        throw new java.lang.IllegalArgumentException(str);
    }

    public static void throwNoSuchElementWithMessage(java.lang.String str) {
        throw new java.util.NoSuchElementException(str);
    }

    /**
     * The message and both values are joined with no separator, so "bad " with 1 and 2 gives "bad
     * 12".
     */
    public static void throwIllegalArgumentWithValues(java.lang.String message, java.lang.Object obj, java.lang.Object obj2) {
        java.lang.String text = new java.lang.StringBuilder(message).append(obj).append(obj2).toString();
        throw new java.lang.IllegalArgumentException(text);
    }

    /**
     * Keeps the given cause attached, so its stack trace stays alongside the built message.
     */
    public static void throwRuntimeWithCause(java.lang.String message, java.lang.Object obj, java.lang.Throwable cause) {
        throw new java.lang.RuntimeException(new java.lang.StringBuilder(message).append(obj).toString(), cause);
    }

    /**
     * Appends obj to the caller's own builder, changing it, before throwing.
     */
    public static void throwIllegalArgumentFromBuilder(java.lang.StringBuilder builder, java.lang.Object obj) {
        builder.append(obj);
        java.lang.String text = builder.toString();
        throw new java.lang.IllegalArgumentException(text);
    }

    public static void throwUnreachable() {
        throw new app.errors.UnreachableException();
    }

    public static void throwIoExceptionWithValue(java.lang.Object obj, java.lang.String message) {
        try {
            java.lang.String text = new java.lang.StringBuilder(message).append(obj).toString();
            throw new java.io.IOException(text);
        } catch (java.lang.Throwable th) {
            throw throwUnchecked(th);
        }
    }

    /**
     * Like the IOException helpers, this lets the checked ProtocolException escape through
     * throwUnchecked.
     */
    public static void throwProtocolException(java.lang.String str) {
        try {
            throw new java.net.ProtocolException(str);
        } catch (java.lang.Throwable th) {
            throw throwUnchecked(th);
        }
    }

    public static void throwNullPointerWithValues(java.lang.String message, java.lang.Object obj, java.lang.Object obj2) {
        throw new java.lang.NullPointerException(new java.lang.StringBuilder(message).append(obj).append(obj2).toString());
    }

    public static void throwIllegalState(java.lang.String str) {
        throw new java.lang.IllegalStateException(str);
    }

    public static void throwUnsupportedOperation(java.lang.String str) {
        throw new java.lang.UnsupportedOperationException(str);
    }

    public static void throwIoException(java.lang.String str) {
        try {
            throw new java.io.IOException(str);
        } catch (java.lang.Throwable th) {
            throw throwUnchecked(th);
        }
    }

    /**
     * Shuts down whatever ExecutorService is passed, and any other argument fails with
     * ClassCastException; shutdown lets already submitted tasks run but accepts no new ones.
     */
    @Override
    public void accept(Object obj) {
        ((java.util.concurrent.ExecutorService) obj).shutdown();
    }

    /**
     * Returns a fresh one-element array holding a new FormatExtractor on every call, so callers
     * never share an extractor instance.
     */
    @Override
    public app.extractor.ContainerExtractor[] createExtractors() {
        return new app.extractor.ContainerExtractor[]{new app.formats.FormatExtractor()};
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException throwUnchecked(java.lang.Throwable th) throws T {
        // T is inferred as an unchecked type at each call site, so the compiler demands no throws
        // clause; the cast is erased at run time, so a checked exception passes through unchanged.
        // The RuntimeException return type only lets callers write throw throwUnchecked(th).
        throw (T) th;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 11:
                android.os.Bundle bundle = (android.os.Bundle) obj;
                // A missing text key leaves charSequence null. Spans are rebuilt only when both
                // the text and a span list are present; otherwise the stored text is kept as read.
                java.lang.CharSequence charSequence = bundle.getCharSequence(app.text.Caption.KEY_TEXT);
                if (charSequence != null) {
                    java.util.ArrayList parcelableArrayList = bundle.getParcelableArrayList(app.text.Caption.KEY_SPANS);
                    if (parcelableArrayList != null) {
                        android.text.SpannableString spannable = android.text.SpannableString.valueOf(charSequence);
                        java.util.Iterator it = parcelableArrayList.iterator();
                        while (it.hasNext()) {
                            android.os.Bundle spanBundle = (android.os.Bundle) it.next();
                            int start = spanBundle.getInt(app.text.SpanBundles.KEY_START);
                            int end = spanBundle.getInt(app.text.SpanBundles.KEY_END);
                            int flags = spanBundle.getInt(app.text.SpanBundles.KEY_FLAGS);
                            // Type defaults to -1 when absent, and -1 or any code outside 1 to 4
                            // matches no branch, so that span is skipped without error.
                            int type = spanBundle.getInt(app.text.SpanBundles.KEY_TYPE, -1);
                            android.os.Bundle params = spanBundle.getBundle(app.text.SpanBundles.KEY_PARAMS);
                            // Codes map to span classes: 1 is AnnotationSpan, 2 EmphasisSpan, 3
                            // MarkerSpan and 4 LabelSpan, the same codes kind 12 writes. Types 1,
                            // 2 and 4 need a params bundle: getClass throws on a null one, and
                            // requireNonNull throws when the required string is missing.
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type == 4) {
                                            params.getClass();
                                            spannable.setSpan(new app.text.LabelSpan((java.lang.String) java.util.Objects.requireNonNull(params.getString(app.text.LabelSpan.KEY_LABEL))), start, end, flags);
                                        }
                                    } else {
                                        spannable.setSpan(new app.text.MarkerSpan(), start, end, flags);
                                    }
                                } else {
                                    params.getClass();
                                    spannable.setSpan(new app.text.EmphasisSpan(params.getInt(app.text.EmphasisSpan.KEY_SHAPE), params.getInt(app.text.EmphasisSpan.KEY_FILL), params.getInt(app.text.EmphasisSpan.KEY_POSITION)), start, end, flags);
                                }
                            } else {
                                params.getClass();
                                spannable.setSpan(new app.text.AnnotationSpan((java.lang.String) java.util.Objects.requireNonNull(params.getString(app.text.AnnotationSpan.KEY_TEXT)), params.getInt(app.text.AnnotationSpan.KEY_POSITION)), start, end, flags);
                            }
                        }
                        // The spannable built above replaces the plain text only once every entry
                        // has been applied.
                        charSequence = spannable;
                    }
                } else {
                    charSequence = null;
                }
                android.text.Layout.Alignment alignmentValue = (android.text.Layout.Alignment) bundle.getSerializable(app.text.Caption.KEY_ALIGNMENT);
                android.text.Layout.Alignment alignment = alignmentValue != null ? alignmentValue : null;
                android.text.Layout.Alignment secondaryAlignmentValue = (android.text.Layout.Alignment) bundle.getSerializable(app.text.Caption.KEY_SECONDARY_ALIGNMENT);
                android.text.Layout.Alignment secondaryAlignment = secondaryAlignmentValue != null ? secondaryAlignmentValue : null;
                android.graphics.Bitmap bitmap = (android.graphics.Bitmap) bundle.getParcelable(app.text.Caption.KEY_BITMAP);
                // A parcelled bitmap takes precedence over stored bytes, and if either source is
                // present the text is cleared, so the resulting caption never holds both a bitmap
                // and text. If the byte array fails to decode, bitmap ends up null but the text
                // has still been cleared.
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(app.text.Caption.KEY_BITMAP_BYTES);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        charSequence = null;
                    } else {
                        bitmap = null;
                    }
                } else {
                    charSequence = null;
                }
                // -3.4028235E38f equals -Float.MAX_VALUE; like Integer.MIN_VALUE it is the value
                // used when a key is absent.
                float line = -3.4028235E38f;
                int lineType = Integer.MIN_VALUE;
                // Line and its type are read as a pair: if only one of the two keys exists, both
                // keep their defaults. Text size and its type follow the same rule below.
                if (bundle.containsKey(app.text.Caption.KEY_LINE) && bundle.containsKey(app.text.Caption.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(app.text.Caption.KEY_LINE);
                    lineType = bundle.getInt(app.text.Caption.KEY_LINE_TYPE);
                }
                int lineAnchor = bundle.containsKey(app.text.Caption.KEY_LINE_ANCHOR) ? bundle.getInt(app.text.Caption.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(app.text.Caption.KEY_POSITION) ? bundle.getFloat(app.text.Caption.KEY_POSITION) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(app.text.Caption.KEY_POSITION_ANCHOR) ? bundle.getInt(app.text.Caption.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;
                float textSize = -3.4028235E38f;
                int textSizeType = Integer.MIN_VALUE;
                if (bundle.containsKey(app.text.Caption.KEY_TEXT_SIZE) && bundle.containsKey(app.text.Caption.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(app.text.Caption.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(app.text.Caption.KEY_TEXT_SIZE_TYPE);
                }
                float size = bundle.containsKey(app.text.Caption.KEY_SIZE) ? bundle.getFloat(app.text.Caption.KEY_SIZE) : -3.4028235E38f;
                float bitmapHeight = bundle.containsKey(app.text.Caption.KEY_BITMAP_HEIGHT) ? bundle.getFloat(app.text.Caption.KEY_BITMAP_HEIGHT) : -3.4028235E38f;
                // Window color defaults to -16777216. The flag passed to Caption is true only when
                // the stored boolean is true and the color key is present, so a bundle that has
                // the flag but no color gives false.
                int windowColor = -16777216;
                boolean hasWindowColor = bundle.containsKey(app.text.Caption.KEY_WINDOW_COLOR);
                if (hasWindowColor) {
                    windowColor = bundle.getInt(app.text.Caption.KEY_WINDOW_COLOR);
                }
                boolean windowColorSet = bundle.getBoolean(app.text.Caption.KEY_WINDOW_COLOR_SET, false);
                int verticalType = bundle.containsKey(app.text.Caption.KEY_VERTICAL_TYPE) ? bundle.getInt(app.text.Caption.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
                // Shear angle and z-index default to 0 rather than to a marker value.
                float shearDegrees = bundle.containsKey(app.text.Caption.KEY_SHEAR_DEGREES) ? bundle.getFloat(app.text.Caption.KEY_SHEAR_DEGREES) : 0.0f;
                int zIndex = bundle.containsKey(app.text.Caption.KEY_Z_INDEX) ? bundle.getInt(app.text.Caption.KEY_Z_INDEX) : 0;
                return new app.text.Caption(charSequence, alignment, secondaryAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet & hasWindowColor, windowColor, verticalType, shearDegrees, zIndex);
            case 12:
                app.text.Caption caption = (app.text.Caption) obj;
                android.graphics.Bitmap captionBitmap = caption.bitmap;
                android.os.Bundle captionBundle = new android.os.Bundle();
                java.lang.CharSequence text = caption.text;
                // Text is written whenever present, even alongside a bitmap; kind 11 then drops it
                // because a bitmap is also stored.
                if (text != null) {
                    captionBundle.putCharSequence(app.text.Caption.KEY_TEXT, text);
                    // Only Spanned text carries spans. Each of the four span classes is collected
                    // over the whole text range and bundled with its type code and, except for
                    // MarkerSpan, a params bundle holding the fields that kind 11 reads back.
                    if (text instanceof android.text.Spanned) {
                        android.text.Spanned spanned = (android.text.Spanned) text;
                        java.lang.String startKey = app.text.SpanBundles.KEY_START;
                        java.util.ArrayList spanList = new java.util.ArrayList();
                        for (app.text.AnnotationSpan annotationSpan : spanned.getSpans(0, spanned.length(), app.text.AnnotationSpan.class)) {
                            annotationSpan.getClass();
                            android.os.Bundle params = new android.os.Bundle();
                            params.putString(app.text.AnnotationSpan.KEY_TEXT, annotationSpan.text);
                            params.putInt(app.text.AnnotationSpan.KEY_POSITION, annotationSpan.position);
                            spanList.add(app.text.SpanBundles.bundleSpan(spanned, annotationSpan, 1, params));
                        }
                        for (app.text.EmphasisSpan emphasisSpan : spanned.getSpans(0, spanned.length(), app.text.EmphasisSpan.class)) {
                            emphasisSpan.getClass();
                            android.os.Bundle params = new android.os.Bundle();
                            params.putInt(app.text.EmphasisSpan.KEY_SHAPE, emphasisSpan.shape);
                            params.putInt(app.text.EmphasisSpan.KEY_FILL, emphasisSpan.fill);
                            params.putInt(app.text.EmphasisSpan.KEY_POSITION, emphasisSpan.position);
                            spanList.add(app.text.SpanBundles.bundleSpan(spanned, emphasisSpan, 2, params));
                        }
                        for (app.text.MarkerSpan markerSpan : spanned.getSpans(0, spanned.length(), app.text.MarkerSpan.class)) {
                            spanList.add(app.text.SpanBundles.bundleSpan(spanned, markerSpan, 3, null));
                        }
                        for (app.text.LabelSpan labelSpan : spanned.getSpans(0, spanned.length(), app.text.LabelSpan.class)) {
                            labelSpan.getClass();
                            android.os.Bundle params = new android.os.Bundle();
                            params.putString(app.text.LabelSpan.KEY_LABEL, labelSpan.label);
                            spanList.add(app.text.SpanBundles.bundleSpan(spanned, labelSpan, 4, params));
                        }
                        // The span list is stored only when non-empty; when it is absent, kind 11
                        // keeps the stored text as read without rebuilding spans.
                        if (!spanList.isEmpty()) {
                            captionBundle.putParcelableArrayList(app.text.Caption.KEY_SPANS, spanList);
                        }
                    }
                }
                // Every alignment and numeric field is always written, so when kind 11 reads this
                // bundle every containsKey check passes and no defaults are used.
                captionBundle.putSerializable(app.text.Caption.KEY_ALIGNMENT, caption.alignment);
                captionBundle.putSerializable(app.text.Caption.KEY_SECONDARY_ALIGNMENT, caption.secondaryAlignment);
                captionBundle.putFloat(app.text.Caption.KEY_LINE, caption.line);
                captionBundle.putInt(app.text.Caption.KEY_LINE_TYPE, caption.lineType);
                captionBundle.putInt(app.text.Caption.KEY_LINE_ANCHOR, caption.lineAnchor);
                captionBundle.putFloat(app.text.Caption.KEY_POSITION, caption.position);
                captionBundle.putInt(app.text.Caption.KEY_POSITION_ANCHOR, caption.positionAnchor);
                captionBundle.putInt(app.text.Caption.KEY_TEXT_SIZE_TYPE, caption.textSizeType);
                captionBundle.putFloat(app.text.Caption.KEY_TEXT_SIZE, caption.textSize);
                captionBundle.putFloat(app.text.Caption.KEY_SIZE, caption.size);
                captionBundle.putFloat(app.text.Caption.KEY_BITMAP_HEIGHT, caption.bitmapHeight);
                captionBundle.putBoolean(app.text.Caption.KEY_WINDOW_COLOR_SET, caption.windowColorSet);
                captionBundle.putInt(app.text.Caption.KEY_WINDOW_COLOR, caption.windowColor);
                captionBundle.putInt(app.text.Caption.KEY_VERTICAL_TYPE, caption.verticalType);
                captionBundle.putFloat(app.text.Caption.KEY_SHEAR_DEGREES, caption.shearDegrees);
                captionBundle.putInt(app.text.Caption.KEY_Z_INDEX, caption.zIndex);
                // The bitmap is stored as PNG bytes rather than as a parcelable, so kind 11 takes
                // the byte path and decodes it back. PNG is lossless and ignores the quality
                // argument of 0, and the compress result is passed to Preconditions.check.
                if (captionBitmap != null) {
                    java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream();
                    app.camera.Preconditions.check(captionBitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    captionBundle.putByteArray(app.text.Caption.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                }
                return captionBundle;
            default:
                // This one value maps to 0, and every other time passes through unchanged, boxed
                // as a Long; for example 5000 returns 5000.
                long time = ((app.media.ComposableLambdaSource) obj).time;
                return Long.valueOf(time == -9223372036854775807L ? 0L : time);
        }
    }

    /**
     * Looks up an extractor constructor by class name at run time. Kind 18 calls the static
     * isAvailable on FlacLibrary and returns the FlacExtractor constructor taking an int only when
     * that call returns Boolean.TRUE, otherwise null; every other kind returns the MidiExtractor
     * no-argument constructor. A missing class throws ClassNotFoundException, and asSubclass
     * throws ClassCastException if the class does not extend ContainerExtractor.
     */
    public java.lang.reflect.Constructor findExtractorConstructor() throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        switch (this.kind) {
            case 18:
                // Boolean.TRUE.equals keeps a null or non-Boolean result from counting as
                // available.
                if (java.lang.Boolean.TRUE.equals(java.lang.Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new java.lang.Class[0]).invoke(null, new java.lang.Object[0]))) {
                    return java.lang.Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(app.extractor.ContainerExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return java.lang.Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(app.extractor.ContainerExtractor.class).getConstructor(new java.lang.Class[0]);
        }
    }

    /**
     * Forwards both arguments unchanged to a static calculation; kind plays no part.
     */
    @Override
    public int calculate(androidx.compose.foundation.layout.WindowInsets windowInsets, androidx.compose.ui.unit.Density density) {
        return androidx.compose.foundation.layout.WindowInsetsSizeKt.a(windowInsets, density);
    }

    /**
     * Ignores kind and delegates to a static call on the CancellationHandle companion.
     */
    @Override
    public void cancel() {
        androidx.compose.runtime.CancellationHandle.Companion.a();
    }

    /**
     * Returns the static LayoutNodeSubcompositionsState result for every kind, without consulting
     * any instance state.
     */
    @Override
    public boolean shouldPause() {
        return androidx.compose.ui.layout.LayoutNodeSubcompositionsState.a();
    }
}
