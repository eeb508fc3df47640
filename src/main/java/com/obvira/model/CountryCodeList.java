/*
 * Holds the list of CountryEntity items behind a plain getter and setter, with no copying or null
 * checks.
 */
package com.obvira.model;

import com.obvira.model.login.CountryEntity;

import java.util.List;

/**
 * 国家区域代码(成功返回).
 */
public class CountryCodeList {
    private List<CountryEntity> countryCodes;

    public List<CountryEntity> getCountryCodes() {
        return countryCodes;
    }

    public void setCountryCodes(List<CountryEntity> countryCodes) {
        this.countryCodes = countryCodes;
    }
}
