/*
 * A no-argument callback that deletes the photo URI held by a CameraRollPhoto, but only when that
 * URI belongs to the app's own FileProvider. It checks that the authority equals the package name
 * plus ".fileprovider". The Context and BoxScope are captured when it is built. Any Throwable from
 * the content resolver is swallowed, and the callback still returns Unit.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.layout.BoxScope;

import app.camera2.CameraRollPhoto;

import kotlin.jvm.functions.Function0;

public final class DeleteTempUriAction implements Function0 {
   public final byte switchingField;
   public final Context context;
   public final BoxScope scope;
   public final CameraRollPhoto uriHolder;

   public DeleteTempUriAction(CameraRollPhoto uriHolder, Context context, BoxScope scope, byte switchingField) {
      this.switchingField = switchingField;
      this.uriHolder = uriHolder;
      this.context = context;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      Object unit = Unit.INSTANCE;
      byte kind = this.switchingField;
      Uri uri = this.uriHolder.uri;
      Context context = this.context;
      // Only files served by the app's own FileProvider are deleted.
      switch(kind) {
      case 0:
         // Example: for package com.x the authority must be exactly "com.x.fileprovider". A URI
         // from any other provider, or one whose authority is null, fails this check and is left
         // in place.
         if(Intrinsics.areEqual(uri.getAuthority(), context.getPackageName() + ".fileprovider")) {
            try {
               // A failing delete never escapes invoke, because the catch below drops every
               // Throwable without retrying or reporting.
               context.getContentResolver().delete(uri, null, null);
            } catch (Throwable ignored) {
               ;
            }
         }
         break;
      default:
         if(Intrinsics.areEqual(uri.getAuthority(), context.getPackageName() + ".fileprovider")) {
            try {
               context.getContentResolver().delete(uri, null, null);
            } catch (Throwable ignored) {
               ;
            }
         }
      }

      return unit;
   }
}
