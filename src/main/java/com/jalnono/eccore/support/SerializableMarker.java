/*
 * Empty interface whose only effect is to make implementing classes Serializable.
 */
package com.jalnono.eccore.support;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {
}
