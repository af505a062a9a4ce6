/*
 * Swaps in the app's web view client, creates the claim-link watcher once the bridge exists, and
 * runs the watcher each time the window gains focus.
 */
package lat.zipper.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  private ClaimLinkWatcher claimLinks;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getBridge().getWebView().setWebViewClient(new ZipperWebViewClient(getBridge()));
    claimLinks = new ClaimLinkWatcher(getBridge());
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Checking on focus gain picks up text copied while another app was in front.
    if (hasFocus && claimLinks != null) {
      claimLinks.check();
    }
  }
}
