/*
 * Serializable record pairing an id and name with two double coordinates, la and lo.
 */
package com.galnovik.hcb.map;

import java.io.Serializable;

public class JmsGps implements Serializable {

	private static final long serialVersionUID = 5808357659485140553L;
	public String id;
	public String name;
	public double la;
	public double lo; 
}
