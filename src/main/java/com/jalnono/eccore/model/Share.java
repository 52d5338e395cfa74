package com.jalnono.eccore.model;

/**
 * A share URL kept in shareTable. primKey is the resource type and id joined by "_", for example
 * "speaker_42".
 */
public class Share {

    String primKey;
    String url;
    String resourceId;
    String resourceType;

    /**
     * The argument order follows the columns of shareTable: key, url, resource id, resource type.
     */
    public Share(String primKey, String url, String resourceId, String resourceType) {
        this.primKey = primKey;
        this.url = url;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    public String getPrimKey() {
        return primKey;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }
}
