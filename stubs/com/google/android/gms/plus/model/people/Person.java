// Stand-in for the outside Google Play services library (com.google.android.gms.plus.model.people.Person):
// the signed-in user's profile.
package com.google.android.gms.plus.model.people;

/**
 * The library's Person has many more getters.
 */
public interface Person {

    interface Image {
        String getUrl();
    }

    String getId();

    String getDisplayName();

    Image getImage();

    String getUrl();
}
