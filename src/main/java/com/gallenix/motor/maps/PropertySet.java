package com.gallenix.motor.maps;

import java.util.Properties;

/**
 * The named values of a {@link Layer} or a {@link GameObject}, as set in the
 * map file
 * 
 */
public class PropertySet extends Properties {
	private static final long serialVersionUID = -2306213377284519164L;

	public boolean hasProperty(String name) {
		return containsKey(name);
	}
}
