/*
 * Robolectric tests drive MainActivity through its bridge WebView. They check the installed
 * client, feed clipboard text on window focus while counting the claim-link dialogs, and call the
 * client's shouldOverrideUrlLoading directly with a proxy request. JUnit makes a new test instance
 * per method, so each test gets its own activity from the fields.
 */
package lat.zipper.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
  private final WebView webView = activity.getBridge().getWebView();

  @Test
  public void startsWithWebViewAndClient() {
    assertTrue(webView.isShown());
    assertTrue(shadowOf(webView).getWebViewClient() instanceof ZipperWebViewClient);
  }

  @Test
  public void offersEachNewClaimLinkOnce() {
    String first = "https://WWW.claimlinks.example/claim/Ab1-x";
    String second = "https://claimlinks.example/claim/zz9";
    activity.onWindowFocusChanged(true); // empty clipboard
    focusWithClip("https://claimlinks.example/other/x", 0);
    // The link inside other text, with an upper-case www host, still gives a dialog, while the
    // other path above gave none.
    focusWithClip("Claim it: " + first + " today", 1);
    assertEquals(activity.getString(R.string.claim_link_title), text(androidx.appcompat.R.id.alertTitle));
    assertEquals(activity.getString(R.string.claim_link_dismiss), text(android.R.id.button2));
    focusWithClip(second, 1); // no second dialog while one is up
    // Choosing open loads the link, as checked two lines down, and copying it again then brings no
    // new dialog.
    assertEquals(activity.getString(R.string.claim_link_open), click(android.R.id.button1));
    focusWithClip(first, 1);
    assertEquals(first, shadowOf(webView).getLastLoadedUrl());
    // With no dialog up, the second link held back earlier is offered now; dismissing it and
    // refocusing shows nothing new.
    focusWithClip(second, 2);
    click(android.R.id.button2);
    focusWithClip(second, 2);
  }

  @Test
  public void handsNonWebLinksToOtherApps() {
    assertTrue(open("mailto:team@zipper.example"));
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:team@zipper.example"));
    // filterEquals compares action and data, ignoring extras and flags.
    assertTrue(view.filterEquals(shadowOf(activity).getNextStartedActivity()));
    assertFalse(open("https://zipper.example/page"));
    // From here startActivity throws ActivityNotFoundException for intents no activity resolves,
    // so the next link reaches the toast.
    shadowOf(activity.getApplication()).checkActivities(true);
    assertTrue(open("nosuchapp://x"));
    assertEquals(activity.getString(R.string.no_app_for_link), ShadowToast.getTextOfLatestToast());
  }

  private void focusWithClip(String text, int dialogs) {
    activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, text));
    activity.onWindowFocusChanged(true);
    // The shown-dialog list keeps every dialog shown during the test, so this is a running total.
    assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
  }

  private String text(int id) {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
  }

  private String click(int button) {
    String text = text(button);
    ShadowDialog.getLatestDialog().findViewById(button).performClick();
    // Runs work the click posted to the main thread before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
    return text;
  }

  private boolean open(String url) {
    // Every method answers with the parsed Uri, so only getUrl may be called on this request.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request);
  }
}
