/*
 * A Serializable record that points to an entity by eid and etype, with public fields for its
 * content and Creator.
 */
package com.obvira.model.common;

import java.io.Serializable;

public class Target implements Serializable{

	public String eid;
	public String etype;
	public String content;
	public Creator creator;
}
