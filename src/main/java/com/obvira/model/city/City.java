/*
 * Holds a list of CityEntity records. CityEntity is not static, so each instance needs an
 * enclosing City.
 */
package com.obvira.model.city;

import java.util.ArrayList;

public class City {
	public ArrayList<CityEntity> citys;

	public class CityEntity {
		public int id;
		public String city;
		public String pinyin;
		public String sortLetters;
	}
}
