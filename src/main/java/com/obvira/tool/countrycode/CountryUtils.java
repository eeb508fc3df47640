/*
 * Holds one shared list of country entries, filled from a bundled JSON file and searched to turn a
 * country name into its dialing code. analyticJson must run before getCountryCodeFromName can find
 * anything. Until then, and whenever no entry matches, the lookup returns 86. Four fixed entries,
 * for mainland China, Hong Kong, Macao and Taiwan, are built on demand apart from the list, and
 * the single instance comes from getInstace.
 */
package com.obvira.tool.countrycode;

import android.content.Context;

import com.obvira.model.CountryCodeList;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.utils.FileUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.languageUtils;

import java.util.ArrayList;

public class CountryUtils {
    /**
     * Appended to by analyticJson and replaced wholesale by setFaceEntityList; every caller of
     * getInstace sees this same list.
     */
    private ArrayList<CountryEntity> CountryList;

    private CountryUtils() {
        CountryList = new ArrayList<>();
    }

    public ArrayList<CountryEntity> getFaceEntityList() {
        return CountryList;
    }

    public void setFaceEntityList(ArrayList<CountryEntity> faceEntityList) {
        this.CountryList = faceEntityList;
    }

    /**
     * Each call builds a new entity, so a caller may change the result without affecting later
     * calls.
     */
    public CountryEntity getChinaEntity() {
        CountryEntity entity = new CountryEntity();
        entity.setCountry_id(100042);
        entity.setCountry_code(86);
        entity.setCountry_name_cn("中国");
        entity.setCountry_name_en("China");
        entity.setCountry_name_py("zhongguo");
        entity.setAb("CN");
        return entity;
    }
    public CountryEntity getHongkongEntity() {
        CountryEntity entity = new CountryEntity();
        entity.setCountry_id(100076);
        entity.setCountry_code(852);
        entity.setCountry_name_cn("香港");
        entity.setCountry_name_en("Hongkong");
        entity.setCountry_name_py("xianggang");
        entity.setAb("HK");
        return entity;
    }
    public CountryEntity getMacaoEntity() {
        CountryEntity entity = new CountryEntity();
        entity.setCountry_id(100105);
        entity.setCountry_code(853);
        entity.setCountry_name_cn("澳门");
        entity.setCountry_name_en("Macao");
        entity.setCountry_name_py("aomen");
        entity.setAb("MO");
        return entity;
    }   public CountryEntity getTaiwanEntity() {
        CountryEntity entity = new CountryEntity();
        entity.setCountry_id(100174);
        entity.setCountry_code(886);
        entity.setCountry_name_cn("台湾");
        entity.setCountry_name_en("Taiwan");
        entity.setCountry_name_py("taiwan");
        entity.setAb("TW");
        return entity;
    }

    public static CountryUtils getInstace() {
        return Instance.countryUtils;
    }

    /**
     * The holder class is initialized, and the instance created, on the first getInstace call, and
     * class initialization makes that happen once.
     */
    private static class Instance {
        private static final CountryUtils countryUtils = new CountryUtils();
    }

    /**
     * Appends rather than replaces, so calling it twice leaves each country in the list twice; an
     * empty file string leaves the list unchanged.
     */
    public void analyticJson(Context context) {
        String countryjson = FileUtils.getCountrycodeFromJson(context, "countrycode.json");
        if (!countryjson.isEmpty()) {
            CountryCodeList countryList = JsonUtils.getGson().fromJson(countryjson, CountryCodeList.class);
            CountryList.addAll(countryList.getCountryCodes());
        }
    }

    /**
     * Starts from 86 and compares against country_name_cn only when the device language is
     * Chinese, so in any other language 86 is returned. The first entry whose Chinese name equals
     * countryName exactly wins, e.g. "香港" gives 852 if the JSON lists it with that code.
     */
    public int getCountryCodeFromName(String countryName, Context context) {
        int countryCode =86;
        boolean isChinese = languageUtils.isChinese(context);
        for (CountryEntity entity : CountryList) {
            if (isChinese) {
                if (entity.getCountry_name_cn().equals(countryName)) {
                    countryCode = entity.getCountry_code();
                    break;
                }
            }
        }
        return countryCode;
    }

}
