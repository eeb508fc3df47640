/*
 * Gives city entries a sort order for lettered sections of a list.
 */
package com.obvira.tool.utils;

import com.obvira.model.city.City;

import java.util.Comparator;

/**
 * Orders cities by their section letter, "#" last, then by pinyin.
 */
public class PinyinComparator implements Comparator<City.CityEntity> {

    @Override
    public int compare(City.CityEntity o1, City.CityEntity o2) {
        boolean other1 = "#".equals(o1.sortLetters), other2 = "#".equals(o2.sortLetters);
        // Exactly one entry is "#", and that one sorts after the other; for example "#" against
        // "A" gives 1.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.sortLetters.compareTo(o2.sortLetters);
        // With equal letters the pinyin decides; both fields must be non-null, or compareTo
        // throws.
        return byLetter != 0 ? byLetter : o1.pinyin.compareTo(o2.pinyin);
    }
}
