/*
 * Single-method callback that an implementer answers by reloading.
 */
package com.melvivio.comics.google.interfaces;

public interface ReloadUrlInterface {
	/**
	 * Reload URL
	 */
	void reload();
}
