/*
 * check() reads the first clipboard item as text, takes the first substring matching CLAIM_LINK,
 * and skips it when it equals the stored LAST_SEEN value. A new link is saved, and then prompt()
 * posts a dialog to the UI thread whose positive button loads the link into the bridge's web view.
 * The showing flag is set in prompt() and cleared by the dialog's dismiss listener, so check()
 * returns early while a dialog is open.
 */
package lat.zipper.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.getcapacitor.Bridge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Detects claim links copied to the clipboard and offers to open them inside the app.
 * Each link is only offered once; the last one seen is kept in shared preferences.
 */
public class ClaimLinkWatcher {

  /**
   * The path allows only letters, digits, dot, underscore, tilde and hyphen, so the match ends at
   * the first other character: a trailing "?x=1" or "/" is cut off.
   */
  private static final Pattern CLAIM_LINK =
    Pattern.compile("https://(?:www\\.)?claimlinks\\.example/claim/[A-Za-z0-9._~-]+", Pattern.CASE_INSENSITIVE);
  private static final String PREFS = "zipper";
  private static final String LAST_SEEN = "last_claim_link";

  private final Bridge bridge;
  private boolean showing;

  public ClaimLinkWatcher(Bridge bridge) {
    this.bridge = bridge;
  }

  public void check() {
    if (showing) {
      return;
    }
    String link = readClaimLink();
    if (link == null) {
      return;
    }
    SharedPreferences prefs = bridge.getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    if (link.equals(prefs.getString(LAST_SEEN, null))) {
      return;
    }
    // The link is saved before the dialog appears, so dismissing the dialog still keeps that link
    // from being offered again.
    prefs.edit().putString(LAST_SEEN, link).apply();
    prompt(link);
  }

  private String readClaimLink() {
    ClipboardManager clipboard =
      (ClipboardManager) bridge.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null || !clipboard.hasPrimaryClip()) {
      return null;
    }
    ClipData clip = clipboard.getPrimaryClip();
    if (clip == null || clip.getItemCount() == 0) {
      return null;
    }
    // coerceToText also turns non-text clips, such as a URI, into text.
    CharSequence text = clip.getItemAt(0).coerceToText(bridge.getActivity());
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    Matcher match = CLAIM_LINK.matcher(text);
    return match.find() ? match.group() : null;
  }

  private void prompt(String url) {
    showing = true;
    bridge.getActivity().runOnUiThread(() ->
      new AlertDialog.Builder(bridge.getActivity())
        .setTitle(R.string.claim_link_title)
        .setMessage(R.string.claim_link_message)
        .setPositiveButton(R.string.claim_link_open, (dialog, which) -> bridge.getWebView().loadUrl(url))
        .setNegativeButton(R.string.claim_link_dismiss, null)
        .setOnDismissListener(dialog -> showing = false)
        .show()
    );
  }
}
