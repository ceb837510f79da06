/*
 * Applies the outcome of an image load to the studio's UI state. A loaded image whose timestamp
 * equals the view model's editGeneration puts its preview, source and histogram into the state,
 * then calls restartAutoSave and replaces the mask job; a mismatched result only has its bitmaps
 * recycled. A failure sets rendering to false and error to FailureReason.Render. Each state update
 * reads uiState, builds a copy and repeats until uiState.j returns true for that pair.
 */
package app.studio;

import android.graphics.Bitmap;

import app.filter2.ColorMatcher;
import app.tasks.VideoJobCoroutine;

import com.pelvavan.app.studio.StudioViewModel;

// kind 0 handles a loaded image, any other kind handles a load failure.
public final class ImportOutcomeHandler implements a.xc.b {
    public final byte kind;
    public final StudioViewModel viewModel;

    public ImportOutcomeHandler(StudioViewModel studioViewModel, byte kind) {
        this.kind = kind;
        this.viewModel = studioViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        a.ic.af unit = a.ic.af.a;
        StudioViewModel studioViewModel = this.viewModel;
        switch (this.kind) {
            case 0: {
                LoadedImage loadedImage = (LoadedImage) obj;
                loadedImage.getClass();
                Bitmap bitmap = loadedImage.preview;
                a.pd.ba uiState = studioViewModel.uiState;
                // A result from an older edit generation is stale; free its bitmaps.
                if (loadedImage.timestamp != studioViewModel.editGeneration) {
                    bitmap.recycle();
                    // The source bitmap is recycled only when enabled is set; otherwise only the
                    // preview is freed.
                    if (loadedImage.enabled) {
                        loadedImage.source.recycle();
                    }
                } else {
                    while (true) {
                        Object value = uiState.getValue();
                        Bitmap source = loadedImage.source;
                        ColorMatcher histogram = loadedImage.settings;
                        // Mask -1177 clears just bits 8, 16, 128 and 1024, so only preview,
                        // original, rendering (set false) and histogram take new values; flags2
                        // 4095 keeps every later field, including preserveMotion and the motion
                        // message and file.
                        if (uiState.j(value, StudioUiState.copy((StudioUiState) value, null, bitmap, source, false, false, false, false, histogram, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -1177, 4095))) {
                            break;
                        }
                    }
                    studioViewModel.restartAutoSave();
                    String projectId = ((StudioUiState) uiState.getValue()).projectId;
                    // The previous mask job is cancelled even when projectId is null; in that case
                    // no new job starts and maskJob still holds the cancelled one.
                    a.md.bu job = studioViewModel.maskJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    if (projectId != null) {
                        studioViewModel.maskJob = a.md.ad.z(a.l4.x.getViewModelScope(studioViewModel), null, null, new VideoJobCoroutine(loadedImage, studioViewModel, projectId, null, (byte) 2), 3);
                    }
                }
                return unit;
            }
            default: {
                ((Throwable) obj).getClass();
                a.pd.ba uiState = studioViewModel.uiState;
                Object value;
                // Mask -16513 clears only bits 128 and 16384, so rendering becomes false and error
                // becomes Render while the bitmaps and every other field are kept.
                do {
                    value = uiState.getValue();
                } while (!uiState.j(value, StudioUiState.copy((StudioUiState) value, null, null, null, false, false, false, false, null, false, FailureReason.Render, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, false, null, null, -16513, 4095)));
                return unit;
            }
        }
    }
}
