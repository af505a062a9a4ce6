// Stand-in for Capacitor's BridgeWebViewClient (see README): a plain WebViewClient made with a Bridge.
package com.getcapacitor;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

  /**
   * Ignores the bridge, so shouldOverrideUrlLoading gives WebViewClient's false; Capacitor's asks
   * the bridge.
   */
  public BridgeWebViewClient(Bridge bridge) {}
}
