/*
 * Receives a Uri and, only when four checks pass, asks StudioViewModel.requestExport to run a
 * WriteImageJob for it. The checks use a.zc.u.c to compare presetName with the application's
 * session id and modeState with the projectId in the model's current StudioUiState, so both states
 * must be filled before the Uri arrives. kind selects between two branches with the same body.
 */
package app.ui;

import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.studio.jobs.StudioUiState;
import app.studio.jobs.WriteImageJob;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

// Writes the export to a content Uri only if it still belongs to the current session and project.
public final class ContentUriHandler implements a.yc.b {

    public final PelvaVanApplication application;

    public final StudioViewModel model;

    public final MutableState presetName;

    public final MutableState modeState;

    public final byte kind;

    public ContentUriHandler(PelvaVanApplication application, StudioViewModel model,
            MutableState presetName, MutableState modeState, byte kind) {
        this.kind = kind;
        this.application = application;
        this.model = model;
        this.presetName = presetName;
        this.modeState = modeState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch. A null Uri is accepted and leads to no export.
        Uri exportUri = (Uri) obj;
        switch (this.kind) {
            case 0:
                // Read at delivery time, so a session that changed since the export began causes
                // the comparison below to use the new id.
                String presetId = this.application.getSession().getId();
                if (exportUri == null) {
                } else {
                    // A failing check drops the Uri with no message. The checks are a null
                    // presetName, a.zc.u.c returning false for presetName against the session id,
                    // for modeState against projectId, or for the scheme against "content".
                    if (this.presetName.getValue() == null ||
                            false == a.zc.u.c((String) this.presetName.getValue(), presetId) ||
                            !a.zc.u.c((String) this.modeState.getValue(),
                                    ((StudioUiState) this.model.uiState.getValue()).projectId) ||
                            false == a.zc.u.c(exportUri.getScheme(), "content")) {
                    } else {
                        // requestExport receives false as its first argument. The job holds the
                        // model and the Uri.
                        this.model.requestExport(false, new WriteImageJob(this.model, exportUri, null));
                    }
                }
                return a.jc.af.a;
            default:
                // Same checks and request as kind 0.
                String presetId2 = this.application.getSession().getId();
                if (exportUri == null) {
                } else {
                    if (this.presetName.getValue() == null ||
                            false == a.zc.u.c((String) this.presetName.getValue(), presetId2) ||
                            !a.zc.u.c((String) this.modeState.getValue(),
                                    ((StudioUiState) this.model.uiState.getValue()).projectId) ||
                            false == a.zc.u.c(exportUri.getScheme(), "content")) {
                    } else {
                        this.model.requestExport(false, new WriteImageJob(this.model, exportUri, null));
                    }
                }
                return a.jc.af.a;
        }
    }
}
