/*
 * Click callback that hands the captured application, announcement and visibility state to
 * AnnouncementPopupKt.handleAnnouncement. The classId byte chosen at construction picks a switch
 * branch, and each of the three branches makes that same call and returns a.ic.af.a.
 */
package app.ui.home;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.RemoteAnnouncement;

import kotlin.jvm.functions.Function0;

public final class AnnouncementAction implements Function0 {
   public final PelvaVanApplication app;
   public final RemoteAnnouncement item;
   public final MutableState visibleState;
   /**
    * Selects the branch in invoke; any value other than 0 and 1 takes the default branch.
    */
   public final byte classId;

   public AnnouncementAction(PelvaVanApplication app, RemoteAnnouncement item, MutableState visibleState, byte classId) {
      this.classId = classId;
      this.app = app;
      this.item = item;
      this.visibleState = visibleState;
   }

   @Override
   public final Object invoke() {
      byte classId = this.classId;
      a.ic.af unit = a.ic.af.a;
      MutableState visibleState = this.visibleState;
      RemoteAnnouncement item = this.item;
      PelvaVanApplication app = this.app;
      switch(classId) {
      case 0:
         AnnouncementPopupKt.handleAnnouncement(app, item, visibleState);
         return unit;
      case 1:
         AnnouncementPopupKt.handleAnnouncement(app, item, visibleState);
         return unit;
      default:
         AnnouncementPopupKt.handleAnnouncement(app, item, visibleState);
         return unit;
      }
   }
}
