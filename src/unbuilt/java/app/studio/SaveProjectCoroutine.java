/*
 * Coroutine class for three project tasks, selected by variant. Variant 0 saves a project with
 * given bytes, 1 reads an image from a uri and stores it as a named extra, and 2 hands an intent
 * to a callback if the editing generation still matches. Every variant carries the view model and
 * an epoch, while target and payload are untyped and cast per branch in create and invokeSuspend.
 * invoke builds a fresh instance via create and runs invokeSuspend straight away, which never
 * suspends.
 */
package app.studio;

import android.content.Intent;
import android.net.Uri;

import app.activity.IntentCallback;
import app.filter3.ImageCodec;
import app.layout.adapter.Logger;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveProjectCoroutine extends SuspendLambda implements Function2 {
    public final byte variant;
    /**
     * Generation stamp: passed to the store in variants 0 and 1, and compared with
     * viewModel.editGeneration in variant 2.
     */
    public final long epoch;
    public final StudioViewModel viewModel;
    // Project, source uri or pick callback, depending on the variant.
    public final Object target;
    // Image bytes, extra name or share intent, depending on the variant.
    public final Object payload;

    /**
     * Variant 2 constructor, used by create's default branch.
     */
    public SaveProjectCoroutine(long epoch, StudioViewModel viewModel, IntentCallback pickImage, Intent sharePayload,
            Continuation continuation) {
        super(2, continuation);
        variant = 2;
        this.epoch = epoch;
        this.viewModel = viewModel;
        target = pickImage;
        payload = sharePayload;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte variant = this.variant;
        Object payload = this.payload;
        Object target = this.target;
        switch (variant) {
            case 0:
                {
                    StudioProject project = (StudioProject) target;
                    byte[] bytes = (byte[]) payload;
                    long epoch = this.epoch;
                    return new SaveProjectCoroutine(viewModel, project, bytes, epoch, continuation, (byte) 0);
                }
            case 1:
                {
                    Uri uri = (Uri) target;
                    String name = (String) payload;
                    long epoch = this.epoch;
                    return new SaveProjectCoroutine(viewModel, uri, name, epoch, continuation, (byte) 1);
                }
            // Any variant other than 0 and 1 is rebuilt as variant 2.
            default:
                {
                    IntentCallback pickImage = (IntentCallback) target;
                    Intent sharePayload = (Intent) payload;
                    return new SaveProjectCoroutine(epoch, viewModel, pickImage, sharePayload, continuation);
                }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (variant) {
            case 0:
                return ((SaveProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((SaveProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                {
                    ((SaveProjectCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                    // For variant 2, invoke returns Unit whether or not the intent was delivered.
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte variant = this.variant;
        Object payload = this.payload;
        Object target = this.target;
        StudioViewModel viewModel = this.viewModel;
        long epoch = this.epoch;
        Object output = null;
        switch (variant) {
            case 0:
                ResultKt.throwOnFailure(result);
                // payload goes in the argument slot where the snapshot save passes the encoded
                // thumbnail, and the slot before it is null; the store's result is returned.
                return viewModel.app.getProjects().save((StudioProject) target, null, (byte[]) payload, new Long(epoch));
            case 1:
                {
                    ResultKt.throwOnFailure(result);
                    byte[] bytes = viewModel.readUriBytes((Uri) target);
                    // If the uri cannot be read, bytes is null, a warning is logged and the branch
                    // returns null.
                    if (bytes != null) {
                        ImageCodec.INSTANCE.decodeBytes(bytes, new Integer(64));
                        // saveExtra stores the bytes under the given name with the epoch; a
                        // non-null result becomes the coroutine's value, and a null result is
                        // logged and returned as null.
                        String saveExtra = viewModel.app.getProjects().saveExtra((String) payload, bytes, epoch);
                        if (saveExtra != null) {
                            output = saveExtra;
                        } else {
                            Logger.warn("照片未保存");
                        }
                    } else {
                        Logger.warn("照片无法读取");
                    }
                    return output;
                }
            default:
                ResultKt.throwOnFailure(result);
                // Only deliver the intent while the editing session that started it is still current.
                if (epoch == viewModel.editGeneration) {
                    ((IntentCallback) target).invoke((Intent) payload);
                    // Unit marks delivery, while the other path returns null, so the two outcomes
                    // differ in the returned value.
                    output = Unit.INSTANCE;
                } else {
                    Logger.warn("照片会话已关闭");
                }
                return output;
        }
    }

    /**
     * Generic constructor for variants 0 and 1; byte[] and String are both Serializable, so one
     * payload parameter covers both.
     */
    public SaveProjectCoroutine(StudioViewModel viewModel, Object target, Serializable payload, long epoch,
            Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.viewModel = viewModel;
        this.target = target;
        this.payload = payload;
        this.epoch = epoch;
    }
}
