/*
 * Screen model that builds one ProjectRepository from the application's project storage and closes
 * it when the model is cleared.
 */
package com.pelvavan.app.ui.ixvorio;

import app.flow.FlowPolicy;
import app.ui.ixvorio.ExportCoroutine;

import android.app.Application;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import java.io.IOException;

public final class IxvoRioScreenModel extends a.l4.a_2 {
    public final PelvaVanApplication app;
    public final ProjectRepository session;

    public IxvoRioScreenModel(Application application) throws IOException {
        super(application);
        // The cast requires the application to be an PelvaVanApplication; any other type throws
        // ClassCastException during construction.
        this.app = (PelvaVanApplication) application;
        this.session = new ProjectRepository(this.app, this.app.projectStorage(), new FlowPolicy((byte) 16), new ExportCoroutine(this, null, (byte) 0), new ExportCoroutine(this, null, (byte) 1));
    }

    @Override
    public final void onCleared() {
        this.session.close();
    }
}
