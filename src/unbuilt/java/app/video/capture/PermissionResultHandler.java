/*
 * Receives a permission result as a Boolean. When the permission is granted, it forwards every
 * captured value to VideoReviewScreenKt.requestExport. When it is refused, it only sets toastState
 * to a fixed message.
 */
package app.video.capture;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.filter.FreeExportQuota2;
import app.video.export.VideoProjectStore;

public final class PermissionResultHandler implements a.yc.b {
   /**
    * Passed through to requestExport unchanged; the handler itself never reads it.
    */
   public final boolean storageGranted;
   public final FreeExportQuota2 repository;
   public final MutableState uriState;
   public final MutableState pendingState;
   public final State isSavingState;
   public final MutableState errorState;
   public final MutableState messageState;
   /**
    * Handed on to requestExport; the handler never launches work on this scope itself.
    */
   public final a.nd.ab viewModelScope;
   public final Context appContext;
   public final VideoProjectStore exportService;
   public final MutableState statusState;
   public final MutableState toastState;

   public PermissionResultHandler(VideoProjectStore exportService, FreeExportQuota2 repository, a.nd.ab viewModelScope, Context appContext, MutableState uriState, MutableState pendingState, MutableState errorState, MutableState messageState, MutableState statusState, MutableState toastState, State isSavingState, boolean storageGranted) {
      this.storageGranted = storageGranted;
      this.repository = repository;
      this.uriState = uriState;
      this.pendingState = pendingState;
      this.isSavingState = isSavingState;
      this.errorState = errorState;
      this.messageState = messageState;
      this.viewModelScope = viewModelScope;
      this.appContext = appContext;
      this.exportService = exportService;
      this.statusState = statusState;
      this.toastState = toastState;
   }

   @Override
   public final Object invoke(Object result) {
      // Unboxing assumes a non-null Boolean, so a null result would throw NullPointerException.
      boolean granted = (Boolean) result;
      MutableState toastState = this.toastState;
      if (granted) {
         // All twelve fields go out in the same order as the constructor's parameters, so keep the
         // two lists in step when editing either one.
         VideoReviewScreenKt.requestExport(
            this.exportService,
            this.repository,
            this.viewModelScope,
            this.appContext,
            this.uriState,
            this.pendingState,
            this.errorState,
            this.messageState,
            this.statusState,
            toastState,
            this.isSavingState,
            this.storageGranted
         );
      } else {
         // On refusal only the toast changes; the export-related states are left untouched.
         toastState.setValue("保存到相册需要存储权限。你也可以分享或存储到文件。");
      }

      return a.jc.af.a;
   }
}
