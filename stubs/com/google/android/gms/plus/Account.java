// Stand-in for the outside Google Play services library (com.google.android.gms.plus.Account).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The library's Account also has revokeAccessAndDisconnect.
 */
public interface Account {
    void clearDefaultAccount(GoogleApiClient googleApiClient);

    String getAccountName(GoogleApiClient googleApiClient);
}
