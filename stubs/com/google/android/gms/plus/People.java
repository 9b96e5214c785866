// Stand-in for the outside Google Play services library (com.google.android.gms.plus.People).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/**
 * The library's People also has load and loadVisible.
 */
public interface People {
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
