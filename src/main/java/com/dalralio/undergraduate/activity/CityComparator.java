/*
 * Orders City objects by their sort keys using String.compareTo, so a list sorted with it keeps
 * cities that share a key next to each other; the comparison reads only the two cities.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.city.CityListLoader;
import com.dalralio.undergraduate.model.City;

import java.util.Comparator;

public class CityComparator implements Comparator {

	final SelectCityActivity2 activity;

	CityComparator(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * For CityListLoader's sort; the comparison needs neither the loader nor the activity.
	 */
	public CityComparator(CityListLoader loader) {
		this.activity = null;
	}

	public int compareCities(City city1, City city2) {
		String sortKey1 = city1.getSortKey();
		String sortKey2 = city2.getSortKey();
		// String order is case-sensitive, so "B" sorts before "a"; equal keys give 0.
		int flag = sortKey1.compareTo(sortKey2);
		if (flag == 0) {
			return sortKey1.compareTo(sortKey2);
		} else {
			return flag;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// A non-City argument throws ClassCastException here.
		return compareCities((City) lhs, (City) rhs);
	}

}
