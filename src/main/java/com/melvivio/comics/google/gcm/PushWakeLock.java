/*
 * Static helpers that hold at most one screen-waking wake lock: acquireCpuWakeLock returns early
 * while mCpuWakeLock is set, and releaseCpuLock releases and clears it so a later acquire can
 * create a new one. The KeyguardManager is fetched once and cached in km.
 */
package com.melvivio.comics.google.gcm;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class PushWakeLock {
	public static KeyguardManager.KeyguardLock mKeyguardLock;
	public static boolean ispower;
	static KeyguardManager km;

	static PowerManager.WakeLock mCpuWakeLock = null;

	static void acquireCpuWakeLock(Context context) {
		if (mCpuWakeLock != null) {
			return;
		}

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (km == null)
			km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		
		// If the screen is already on, a lock is taken only while the keyguard restricts input;
		// otherwise nothing is held.
		if (pm.isScreenOn()){
			if(km.inKeyguardRestrictedInputMode()){
				mCpuWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK	| PowerManager.ACQUIRE_CAUSES_WAKEUP	| PowerManager.ON_AFTER_RELEASE, "wakelock");
				mCpuWakeLock.acquire();
			}
			return;
		}

		if (km.inKeyguardRestrictedInputMode() && mKeyguardLock == null)
			mKeyguardLock = km.newKeyguardLock("key guard");
		
		mCpuWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK	| PowerManager.ACQUIRE_CAUSES_WAKEUP	| PowerManager.ON_AFTER_RELEASE, "wakelock");
		mCpuWakeLock.acquire();
	}

	static void releaseCpuLock() {
		if (mCpuWakeLock != null) {
			mCpuWakeLock.release();
			mCpuWakeLock = null;
		}
	}
}
