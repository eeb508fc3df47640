/*
 * An empty Serializable class with no fields or methods, so an instance carries no data beyond its
 * type.
 */
package com.obvira.model.common;

import java.io.Serializable;

public class Programs implements Serializable {

}
