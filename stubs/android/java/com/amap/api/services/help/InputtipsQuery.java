/*
 * Stand-in for com.amap.api.services.help.InputtipsQuery of the AMap search SDK, written for this
 * project (AMap search needs AMap's servers and a key). The keyword, the city (name or city code) and
 * the city-limit switch of an input-tips request.
 */
package com.amap.api.services.help;

/**
 * An input-tips request.
 */
public class InputtipsQuery {

    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }
}
