// Stand-in for the outside Facebook SDK 3.x (com.facebook.model.GraphObject): one object of a Graph reply.
package com.facebook.model;

/**
 * The SDK interface also has asMap, setProperty, removeProperty and cast.
 */
public interface GraphObject {
    Object getProperty(String propertyName);
}
