/*
 * Holds three separate English skill levels (speaking, writing and listening) as free strings.
 * Nothing checks their values or ties them together, and each is null until its setter runs.
 */
package com.obvira.model.login;

/**
 * Unlike several sibling login models, this class does not implement Serializable.
 */
public class EnglishProficiency {
    private String oralEnglishLevel;
    private String englishWritingLevel;
    private String englishListeningLevel;

    public String getOralEnglishLevel() {
        return oralEnglishLevel;
    }

    public void setOralEnglishLevel(String oralEnglishLevel) {
        this.oralEnglishLevel = oralEnglishLevel;
    }

    public String getEnglishWritingLevel() {
        return englishWritingLevel;
    }

    public void setEnglishWritingLevel(String englishWritingLevel) {
        this.englishWritingLevel = englishWritingLevel;
    }

    public String getEnglishListeningLevel() {
        return englishListeningLevel;
    }

    public void setEnglishListeningLevel(String englishListeningLevel) {
        this.englishListeningLevel = englishListeningLevel;
    }
}
