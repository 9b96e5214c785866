// Stand-in for the outside Facebook SDK 3.x (com.facebook.model.GraphUser): the user object of a me-request.
package com.facebook.model;

/**
 * The SDK's GraphUser also has getFirstName, getLastName, getBirthday and getLocation.
 */
public interface GraphUser extends GraphObject {
    String getId();

    String getName();
}
