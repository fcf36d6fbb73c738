/*
 * Runs the app's activity entirely through Capacitor's inherited BridgeActivity behavior.
 */
package com.garsalia.app;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  }
