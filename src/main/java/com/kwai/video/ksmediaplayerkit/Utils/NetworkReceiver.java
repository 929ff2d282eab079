/*
 * Single broadcast receiver that watches connectivity changes and, when the active network type
 * changes and is connected, notifies the manifest store, the dynamic-library loader and the
 * registered listeners, in that order. register() records the starting network so that the first
 * broadcast is compared against it.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.utils.NetworkUtils;
import com.kwai.video.ksmediaplayerkit.KSMeidaPlayerDynamicSo;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.manifest.ManifestStore;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkReceiver extends BroadcastReceiver {

  /**
   * Copy-on-write lets listeners add or remove themselves while a notification loop is iterating.
   */
  private CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Last seen network type name, used to ignore broadcasts that repeat the same network.
   */
  private String lastNetwork;

  public static class NetworkReceiverHolder {
    private static final NetworkReceiver INSTANCE = new NetworkReceiver();

    public static NetworkReceiver getInstance() {
      return INSTANCE;
    }
  }

  public static NetworkReceiver getInstance() {
    return NetworkReceiverHolder.getInstance();
  }

  private static final String TAG = NetworkReceiver.class.getSimpleName();

  public void addListener(NetworkListener listener) {
    if (listener == null) {
      return;
    }

    new StringBuilder().append("register network listener, ").append(listener.hashCode()).append(", len:")
        .append(listeners.size());
    listeners.add(listener);
  }

  public void removeListener(NetworkListener listener) {
    if (listener == null) {
      return;
    }

    new StringBuilder().append("remove network listener, ").append(listener.hashCode()).append(", len:")
        .append(listeners.size());
    listeners.remove(listener);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String curNetwork = NetworkUtils.getActiveNetworkTypeName(context);
    // Fires only when the type name changed and the device is connected, so a repeat broadcast for
    // the same network type does nothing.
    if (!TextUtils.equals(lastNetwork, curNetwork) && NetworkUtils.isNetworkConnected(context)) {
      KSMediaLogger.info(TAG, "on NetworkConnected cur network = " + curNetwork);
      onNetworkConnected(context);
    } else {
      KSMediaLogger.info(TAG, " last network = " + lastNetwork + " , cur network = " + curNetwork);
    }
    // Updated on every broadcast, including disconnects, so that reconnecting to the same type
    // after a drop counts as a change.
    lastNetwork = curNetwork;
  }

  public void register(Context context) {
    // Seeding lastNetwork here keeps the initial sticky broadcast from counting as a reconnect.
    lastNetwork = NetworkUtils.getActiveNetworkTypeName(context);
    IntentFilter filter = new IntentFilter();
    filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
    // The receiver registered is always the holder's singleton, whichever instance this is called
    // on.
    context.registerReceiver(NetworkReceiverHolder.getInstance(), filter);
  }

  private void onNetworkConnected(Context context) {
    ManifestStore.getInstance().onNetworkConnected();
    KSMeidaPlayerDynamicSo.onNetworkConnected(context);
    // ManifestStore and the dynamic-library loader are notified before any listener.
    for (NetworkListener listener : listeners) {
      listener.onNetworkReconnected();
    }
  }
}
