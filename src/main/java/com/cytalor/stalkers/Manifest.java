/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.cytalor.stalkers;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.cytalor.stalkers.permission.C2D_MESSAGE";
	}
}
