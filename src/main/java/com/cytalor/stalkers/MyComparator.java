/*
 * Sorts Viewers by view id from highest to lowest, for example putting 7 before 3 because 7 - 3 is
 * positive.
 */
package com.cytalor.stalkers;

import java.util.Comparator;

public class MyComparator implements Comparator<Viewers> {

	@Override
	public int compare(Viewers o1, Viewers o2) {
		return (o2.getViewid() - o1.getViewid());
	}

}
