/*
 * A one-argument callback whose behaviour depends on which of four constructors built it; each
 * constructor sets kind and spreads its arguments across the shared generic fields. Kind 0
 * registers a playback guard and a lifecycle observer and returns a ScreenEffectDisposer of kind 1
 * that removes both. Kind 1 treats the result as a Boolean and either continues an export or shows
 * a toast. Kinds 2 and 3 treat the result as a List, pick a Uri from it with a.kc.t.ak, and launch
 * a coroutine job on a scope.
 */
package app.video.capture;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

import app.auth.AccountState;
import app.imports.UriImportJob;
import app.studio.jobs.StudioUiState;
import app.studio.jobs.WriteImageJob;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.List;

public final class MultiCallback implements a.yc.b {
   public final byte kind;
   /**
    * Holds the ExoPlayer for kind 0, the application for kinds 1 and 3, and the scope for kind 2.
    */
   public final Object owner;
   public final MutableState uriState;
   public final Object model;
   public final Object context;
   public final Object appState;
   public final MutableState flagState;
   /**
    * Declared as State, but kinds 1 to 3 cast it to MutableState.
    */
   public final State stateHolder;

   /**
    * Kind 0 puts the lifecycle owner in model and the first and second states in context and
    * appState.
    */
   public MultiCallback(ExoPlayer player, a.l4.h lifecycleOwner, State firstState, State secondState, State stateHolder, MutableState uriState, MutableState flagState) {
      this.kind = 0;
      this.owner = player;
      this.model = lifecycleOwner;
      this.context = firstState;
      this.appState = secondState;
      this.stateHolder = stateHolder;
      this.uriState = uriState;
      this.flagState = flagState;
   }

   /**
    * Kind 1 puts the toast context in context and the refusal message in appState.
    */
   public MultiCallback(PelvaVanApplication application, StudioViewModel studioModel, Context toastContext, String message, MutableState uriState, MutableState flagState, MutableState stateHolder) {
      this.kind = 1;
      this.owner = application;
      this.model = studioModel;
      this.context = toastContext;
      this.appState = message;
      this.uriState = uriState;
      this.flagState = flagState;
      this.stateHolder = stateHolder;
   }

   /**
    * Kind 2 puts the account state in model, the AppViewModel in context and the application in
    * appState.
    */
   public MultiCallback(a.nd.ab scope, MutableState uriState, AccountState accountState, AppViewModel appViewModel, PelvaVanApplication application, MutableState flagState, MutableState stateHolder) {
      this.kind = 2;
      this.owner = scope;
      this.uriState = uriState;
      this.model = accountState;
      this.context = appViewModel;
      this.appState = application;
      this.flagState = flagState;
      this.stateHolder = stateHolder;
   }

   /**
    * Kind 3 puts the scope in model, the repository in context and the app context in appState.
    */
   public MultiCallback(PelvaVanApplication application, a.nd.ab scope, MutableState uriState, ProjectRepository repository, MutableState flagState, Context appContext, MutableState stateHolder) {
      this.kind = 3;
      this.owner = application;
      this.model = scope;
      this.uriState = uriState;
      this.context = repository;
      this.flagState = flagState;
      this.appState = appContext;
      this.stateHolder = stateHolder;
   }

   @Override
   public final Object invoke(Object result) {
      byte kind = this.kind;
      MutableState uriState = this.uriState;
      a.jc.af unit = a.jc.af.a;
      State stateHolder = this.stateHolder;
      Object appState = this.appState;
      Object context = this.context;
      Object model = this.model;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            ExoPlayer player = (ExoPlayer) owner;
            a.l4.h lifecycleOwner = (a.l4.h) model;
            State firstState = (State) context;
            State secondState = (State) appState;
            // The guard gets the two constructor states, stateHolder, uriState and flagState.
            PlaybackGuard guard = new PlaybackGuard(firstState, secondState, this.stateHolder, this.uriState, this.flagState);
            LifecycleEventAdapter observer = new LifecycleEventAdapter(player, (byte) 1);
            ((a.a5.an) player).n.a(guard);
            // The guard is attached before the observer is added. The returned disposer reverses
            // both steps, taking the guard off first.
            lifecycleOwner.getLifecycle().addObserver(observer);
            return new ScreenEffectDisposer(player, guard, lifecycleOwner, observer, (byte) 1);
         }
         case 1: {
            PelvaVanApplication application = (PelvaVanApplication) owner;
            StudioViewModel studioModel = (StudioViewModel) model;
            Context toastContext = (Context) context;
            String message = (String) appState;
            State exportReady = (MutableState) stateHolder;
            if ((Boolean) result) {
               // The user id is read before uriState is checked for null.
               String userId = application.getSession().getUserId();
               // Continue only if the request still belongs to the same user and project
               if ((String) uriState.getValue() != null && a.zc.u.c((String) uriState.getValue(), userId)
                     && a.zc.u.c((String) this.flagState.getValue(), ((StudioUiState) studioModel.uiState.getValue()).projectId)) {
                  // exportReady decides between tryStartExport and a requestExport(false, ...)
                  // call that carries a new WriteImageJob.
                  if ((Boolean) exportReady.getValue()) {
                     StudioViewModel.tryStartExport(studioModel);
                  } else {
                     studioModel.requestExport(false, new WriteImageJob(studioModel, null));
                  }
               }
            } else {
               // The duration value 1 is Toast.LENGTH_LONG, so the constructor's message stays on
               // screen longer.
               Toast.makeText(toastContext, message, 1).show();
            }

            return unit;
         }
         case 2: {
            a.nd.ab scope = (a.nd.ab) owner;
            AccountState accountState = (AccountState) model;
            AppViewModel appViewModel = (AppViewModel) context;
            PelvaVanApplication application = (PelvaVanApplication) appState;
            MutableState state = (MutableState) stateHolder;
            List uris = (List) result;
            // The pending name is read and uriState is cleared before the list is looked at. An
            // empty pick therefore still throws away the pending name.
            String pendingName = (String) uriState.getValue();
            uriState.setValue(null);
            Uri uri = (Uri) a.kc.t.ak(uris);
            // The job launches only when there is both a Uri and a pending name.
            if (uri != null && pendingName != null) {
               a.nd.ae.z(scope, null, null,
                     new UriImportJob(uri, pendingName, accountState, appViewModel, application, this.flagState, state, null, (byte) 5), 3);
            }

            return unit;
         }
         default: {
            PelvaVanApplication application = (PelvaVanApplication) owner;
            a.nd.ab scope = (a.nd.ab) model;
            ProjectRepository repository = (ProjectRepository) context;
            Context appContext = (Context) appState;
            MutableState state = (MutableState) stateHolder;
            List uris = (List) result;
            Uri uri = (Uri) a.kc.t.ak(uris);
            // Unlike kind 2, uriState is not cleared here; it is passed to the PhotoTask together
            // with the Uri.
            String userId = application.getSession().getUserId();
            if (uri != null) {
               MutableState ownerState = this.uriState;
               // Nothing launches if the stored value is null or fails the a.zc.u.c check against
               // the current user id.
               if ((String) ownerState.getValue() != null && a.zc.u.c((String) ownerState.getValue(), userId)) {
                  a.nd.ae.z(scope, null, null,
                        new PhotoTask(application, repository, this.flagState, appContext, uri, ownerState, state, null, (byte) 5), 3);
               }
            }

            return unit;
         }
      }
   }
}
