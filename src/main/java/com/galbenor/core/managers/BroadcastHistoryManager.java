/*
 * Remembers the latest Intent for each broadcast action. A new Intent for the same action replaces
 * the old one, pop returns the Intent and removes it, and unknown actions give null.
 */
package com.galbenor.core.managers;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class BroadcastHistoryManager {

  private Map<String, Intent> lastBroadcast;

  public BroadcastHistoryManager() {
    lastBroadcast = new HashMap<>();
  }

  public Intent getLastBroadcast(String action) {
    return lastBroadcast.get(action);
  }

  public void setLastBroadcast(String action, Intent intent) {
    lastBroadcast.put(action, intent);
  }

  public Intent popLastBroadcast(String action) {
    return lastBroadcast.remove(action);
  }
}
