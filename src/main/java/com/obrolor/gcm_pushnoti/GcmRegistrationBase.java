package com.obrolor.gcm_pushnoti;

/**
 * Told the push registration id once GcmRegistrar has one, on the main thread.
 */
public abstract class GcmRegistrationBase {

	/**
	 * @param registrationId the push registration id
	 * @param isNewRegistration true when the id was just obtained, false when a kept id is reused
	 */
	public abstract void onRegistered(String registrationId, boolean isNewRegistration);
}
