/*
 * Every link whose scheme is not http or https goes out as an ACTION_VIEW intent started from the
 * bridge's activity, and a toast is shown when no app can open it. Web links fall through to the
 * parent client's decision.
 */
package lat.zipper.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebViewClient;

/**
 * Hands links that are not web pages (mailto:, tel:, other apps' schemes) to the app that opens them.
 * Web links stay with Capacitor's own client.
 */
public class ZipperWebViewClient extends BridgeWebViewClient {

  private final Bridge bridge;

  public ZipperWebViewClient(Bridge bridge) {
    super(bridge);
    this.bridge = bridge;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    String scheme = request.getUrl().getScheme();
    // A URI without a scheme gives a null scheme, which matches neither string and so goes the
    // intent path.
    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
      return super.shouldOverrideUrlLoading(view, request);
    }
    try {
      bridge.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(bridge.getActivity(), R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
    }
    // True stops the WebView loading the link itself, in the toast case too.
    return true;
  }
}
