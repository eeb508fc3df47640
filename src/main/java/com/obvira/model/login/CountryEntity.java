package com.obvira.model.login;

import java.io.Serializable;

/**
 * 国家/地区及其电话区号, one entry of countrycode.json. sortLetters is not in the file: the country
 * chooser sets it to the first letter of the pinyin (or English) name, or "#".
 */
public class CountryEntity implements Serializable {
    private int country_id;
    private int country_code;
    private String country_name_cn;
    private String country_name_en;
    private String country_name_py;
    private String ab;
    public String sortLetters;

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name_py() {
        return country_name_py;
    }

    public void setCountry_name_py(String country_name_py) {
        this.country_name_py = country_name_py;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }
}
