/*
 * Builds and dispatches model download log events. The constructor records the package name and
 * app version, schedules two callables on MLTaskExecutor and resolves tag from OPTIONAL_MODULES.
 * logDownloadEvent and logDownloadFailure fill a ModelEvent builder and hand the event to a
 * LogDownloadRunnable on the worker thread, so logging happens after they return. buildLogEvent
 * assembles a CaptureEvent from the stored fields, a process-wide cached list of device language
 * tags, and an SDK instance id taken from downloadTask when downloadTask.g() is true, otherwise
 * read from sharedPrefManager.
 */
package app.camera.format;

import android.content.Context;
import android.content.res.Resources;

import app.camera.executor.ResultCallable;
import app.capture.CaptureEvent;
import app.errors.ArgumentErrors;
import app.modules.ModuleUtils;
import app.util.LocaleUtils;
import app.util.LogDownloadRunnable;
import app.util.SharedPrefCallable;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.Arrays;
import java.util.HashMap;

public final class MlModelManager {
    public final String appVersion;
    public final SharedPrefManager sharedPrefManager;
    public final EventDispatcher options;
    public final String modelSource;
    public final a.ka.i defaultTask;
    public final a.ka.i downloadTask;
    /**
     * Module version for the "common" entry, or -1; copied into every built event as modelLimit.
     */
    public final int tag;
    public final String packageName;

    public static final ContentHash OPTIONAL_MODULES = ContentHash.of(1, new Object[]{
            "optional-module-barcode",
            "com.google.android.gms.vision.barcode"
    }, null);
    /**
     * Language-tag list shared by all instances, built on first use under the class lock and never
     * rebuilt.
     */
    public static ImmutableObjectList instance;

    public MlModelManager(Context context, SharedPrefManager sharedPrefManager, EventDispatcher eventDispatcher) {
        new HashMap();
        new HashMap();
        this.packageName = context.getPackageName();
        this.appVersion = CommonUtils.getAppVersion(context);
        this.sharedPrefManager = sharedPrefManager;
        this.options = eventDispatcher;

        // Called before the tasks are scheduled, so initialisation comes first in construction.
        LogConfigurator.init();
        this.modelSource = "common";

        this.defaultTask = MLTaskExecutor.getInstance().scheduleCallable(new ResultCallable(this, (byte) 2));
        // Scheduled at construction so its result may be ready by the time buildLogEvent checks
        // it.
        this.downloadTask = MLTaskExecutor.getInstance().scheduleCallable(new SharedPrefCallable(sharedPrefManager, (byte) 1));

        // Looks up the module mapped to "common"; -1 when there is none.
        ContentHash modules = OPTIONAL_MODULES;
        this.tag = modules.containsKey("common")
                ? ModuleUtils.getModuleVersion(context, (String) modules.get("common"), false)
                : -1;
    }

    public void logDownloadEvent(Event capture, RemoteModel remoteModel, EventType eventType, boolean isSuccess, ModelType modelType, DownloadStatus status) {
        ModelEventBuilder builder = ModelEvent.newBuilder();
        // Success is always recorded, even when modelType is null and nothing is sent.
        builder.success = isSuccess;
        // Bit flags record which optional fields were set.
        builder.presentFields |= 1;

        // With a null modelType only an error is logged and no event is dispatched; eventType and
        // status are stored as given.
        if (modelType != null) {
            builder.modelType = modelType;
            builder.eventType = eventType;
            builder.status = status;
            ModelEvent modelEvent = builder.build();
            // Runs on the worker thread, so the caller does not wait for the event to be logged.
            MLTaskExecutor.workerThreadExecutor().execute(new LogDownloadRunnable(this, capture, modelEvent, remoteModel, (byte) 3));
        } else {
            ArgumentErrors.logError("Null modelType");
        }
    }

    public void logDownloadFailure(Event capture, RemoteModel remoteModel, int errorCode) {
        ModelEventBuilder builder = ModelEvent.newBuilder();
        builder.success = false;
        builder.presentFields |= 1;
        // A null remoteModel throws NullPointerException here, before any logging.
        ModelType modelType = remoteModel.getModelType();
        if (modelType != null) {
            builder.modelType = modelType;
            builder.status = DownloadStatus.FAILED;
            builder.eventType = EventType.DOWNLOAD_FAILED;
            builder.errorCode = errorCode;
            // Bit 4 marks errorCode as set, alongside bit 1 for success, so failure events carry
            // both flags.
            builder.presentFields |= 4;

            ModelEvent modelEvent = builder.build();
            MLTaskExecutor.workerThreadExecutor().execute(new LogDownloadRunnable(this, capture, modelEvent, remoteModel, (byte) 3));
        } else {
            ArgumentErrors.logError("Null modelType");
        }
    }

    public CaptureEvent buildLogEvent(String modelHash, String logName) {
        CaptureEvent builder = new CaptureEvent();
        builder.packageName = this.packageName;
        builder.appVersion = this.appVersion;

        ImmutableObjectList localeList;
        // Locking on the class makes concurrent first calls build the list only once; later calls
        // reuse it, so locale changes after the first build are not reflected.
        synchronized (MlModelManager.class) {
            localeList = instance;
            if (localeList == null) {
                android.content.res.Configuration configuration = Resources.getSystem().getConfiguration();
                int size = 0;
                a.s3.b availableLocales = LocaleUtils.fromConfiguration(configuration);
                // Starts with room for four tags; a fifth tag gives elementCount 5 > 4, so the
                // array is grown to DeleteAction.newCapacity(4, 5) before storing.
                Object[] elements = new Object[4];
                while (size < availableLocales.c()) {
                    String localeTag = CommonUtils.languageTagFromLocale(availableLocales.b(size));
                    // getClass throws NullPointerException when a locale yields a null tag.
                    localeTag.getClass();
                    int elementCount = size + 1;
                    if (elements.length < elementCount) {
                        elements = Arrays.copyOf(elements, DeleteAction.newCapacity(elements.length, elementCount));
                    }
                    elements[size] = localeTag;
                    size = elementCount;
                }
                // Passes the count with the possibly larger array, so only the first size slots
                // form the list.
                localeList = ImmutableCollection.asImmutableList(size, elements);
                instance = localeList;
            }
        }

        builder.languages = localeList;
        builder.enabled = Boolean.TRUE;
        builder.modelName = modelHash;
        // modelName gets modelHash and modelHash gets logName, as the assignments are written.
        builder.modelHash = logName;

        // When downloadTask.g() is true, downloadTask.f() supplies the id; otherwise
        // sharedPrefManager is read directly on this thread.
        if (this.downloadTask.g()) {
            builder.sdkInstanceId = (String) this.downloadTask.f();
        } else {
            builder.sdkInstanceId = this.sharedPrefManager.getMlSdkInstanceId();
        }

        builder.priority = 10;
        // Carries -1 when the constructor found no "common" module.
        builder.modelLimit = this.tag;
        return builder;
    }
}
