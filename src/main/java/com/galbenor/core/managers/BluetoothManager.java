/*
 * Holds in-memory Bluetooth state that its callers share: a list of found devices, flags for
 * connecting, pairing and connected, and the name of the connected device. The flags change only
 * through the setters, so callers must keep them consistent with each other.
 */
package com.galbenor.core.managers;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManager {


  /**
   * getBluetoothDevices returns this same list, so changes made through the returned reference are
   * seen here until resetDeviceList swaps it out.
   */
  private List<BluetoothDevice> bluetoothDevices;
  /**
   * Czy Nawiązywane jest polączenie z urzadenim
   **/
  private boolean isConnecting;
  /**
   * Czy dokonywane prawa nad urządzenim
   **/
  private boolean isPairing;
  /**
   * Status podłączenia się do urządzenia
   **/
  private boolean isConnected;

  /**
   * Starts as an empty string, so getConnectedName returns null only if null is passed to the
   * setter.
   */
  private String connectedName = "";


  public BluetoothManager() {
    this.bluetoothDevices = new ArrayList<>();

  }


  // region Methods

  public List<BluetoothDevice> getBluetoothDevices() {
    return bluetoothDevices;
  }

  public void resetDeviceList() {
    // Replaces the list instead of clearing it, so a list obtained earlier keeps its old devices
    // and is no longer linked to this manager.
    bluetoothDevices = new ArrayList<>();
  }

  //endregion END Methods


  public boolean isConnecting() {
    return isConnecting;
  }

  public void setConnecting(boolean connecting) {
    isConnecting = connecting;
  }

  public boolean isPairing() {
    return isPairing;
  }

  public void setPairing(boolean pairing) {
    isPairing = pairing;
  }

  public boolean isConnected() {
    return isConnected;
  }

  public void setConnected(boolean connected) {
    isConnected = connected;
  }

  public void setConnectedName(String connectedName) {
    this.connectedName = connectedName;
  }

  public String getConnectedName() {
    return connectedName;
  }
}
