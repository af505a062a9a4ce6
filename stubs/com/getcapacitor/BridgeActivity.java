// Stand-in for Capacitor's BridgeActivity (see README): shows a WebView and makes a Bridge of it.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Extends plain Activity, where Capacitor's BridgeActivity extends AppCompatActivity.
 */
public class BridgeActivity extends Activity {

  private Bridge bridge;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A bare WebView with nothing loaded and no plugins, unlike Capacitor, which loads the app's
    // web content.
    bridge = new Bridge(this, new WebView(this));
    setContentView(bridge.getWebView());
  }

  public Bridge getBridge() {
    return bridge;
  }
}
