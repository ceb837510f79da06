/*
 * Screen model that builds one ProjectRepository from the application's project storage and closes
 * it when the model is cleared.
 */
package com.pelvavan.app.ui.ixvorio;

import app.flow2.IxvoRioBridge;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import java.io.IOException;

public final class IxvoRioScreenModel extends AndroidViewModel {
    public final PelvaVanApplication app;
    public final ProjectRepository repository;

    public IxvoRioScreenModel(Application application) throws IOException {
        super(application);
        // The cast requires the application to be an PelvaVanApplication; any other type throws
        // ClassCastException during construction.
        this.app = (PelvaVanApplication) application;
        // The on-device region analysis (ExportCoroutine over MaskProcessor) needs the semantic
        // model, which is not in the build; the repository's default finds no regions.
        this.repository = new ProjectRepository(this.app, this.app.getApi(), new IxvoRioBridge((byte) 16));
    }

    @Override
    public final void onCleared() {
        this.repository.close();
    }
}
