// Stand-in for the outside Facebook SDK 3.x (com.facebook.Response): the reply to a Request.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    /**
     * Holds only the graph object and the error; the SDK's Response also carries the request, the
     * connection and the raw reply.
     */
    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public final GraphObject getGraphObject() {
        return graphObject;
    }

    public final FacebookRequestError getError() {
        return error;
    }
}
