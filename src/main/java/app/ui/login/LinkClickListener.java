/*
 * Handles clicks on link annotations in login text: when the stored tag is "privacy" it runs the
 * supplied callback, and for any other tag it opens a terms page whose path depends on the app
 * language.
 */
package app.ui.login;

import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import app.i18n.AppLanguage;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class LinkClickListener implements LinkInteractionListener {

  public final String tag;
  public final Function0 onPrivacyClick;
  public final AppLanguage region;
  public final UriHandler uriHandler;

  public LinkClickListener(String tag, Function0 onPrivacyClick, AppLanguage region, AnnotatedString.Builder builder,
      UriHandler uriHandler) {
    this.tag = tag;
    this.onPrivacyClick = onPrivacyClick;
    this.region = region;
    this.uriHandler = uriHandler;
  }

  @Override
  public void onClick(LinkAnnotation annotation) {
    UriHandler handler = this.uriHandler;
    annotation.getClass();
    if (Intrinsics.areEqual(this.tag, "privacy")) {
      this.onPrivacyClick.invoke();
    } else {
      AppLanguage current = this.region;
      // The code "zh-Hans" adds no path segment; any other code X becomes the segment "X/" placed
      // before terms.html.
      String code = current.code.equals("zh-Hans") ? "" : current.code + "/";
      StringBuilder url = new StringBuilder("https://legal.example/");
      url.append(code);
      url.append("terms.html");
      // Any throwable from openUri is caught and dropped, so a failed open never propagates out of
      // the click handler.
      try {
        handler.openUri(url.toString());
      } catch (Throwable ignored) {
        // Failing to open the link is ignored.
      }
    }
  }
}
