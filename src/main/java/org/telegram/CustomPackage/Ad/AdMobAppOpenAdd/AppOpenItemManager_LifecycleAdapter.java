/*
 * Forwards process lifecycle events to AppOpenItemManager. Only ON_START is handled, by calling
 * its onStart, and calls flagged onAny are ignored. When a MethodCallsLogger is present, onStart
 * runs only if the logger approves the call.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAdd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public class AppOpenItemManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenItemManager owner;

  AppOpenItemManager_LifecycleAdapter(AppOpenItemManager owner) {
    this.owner = owner;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        this.owner.onStart();
      }
    }
  }
}
