package com.obvira.tool.utils;

import com.obvira.model.login.CountryEntity;

import java.util.Comparator;

/**
 * 国家按首字母排序: A to Z by sortLetters, "#" after every letter.
 */
public class CountryChooseComparator implements Comparator<CountryEntity> {

    @Override
    public int compare(CountryEntity o1, CountryEntity o2) {
        // Entries under "#" compare equal among themselves and sort after every lettered entry;
        // for example "#" against "A" returns 1.
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Both sortLetters must be non-null here, or compareTo throws NullPointerException.
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
