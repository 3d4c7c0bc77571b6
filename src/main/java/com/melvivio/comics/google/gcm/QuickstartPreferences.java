/*
 * Two string key constants that name the token registration and server-send states.
 */
package com.melvivio.comics.google.gcm;

public class QuickstartPreferences {
	
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
