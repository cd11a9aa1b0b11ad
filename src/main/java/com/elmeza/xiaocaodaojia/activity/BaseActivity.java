/*
 * Loads the province, city and district list from the assets XML into arrays and name-keyed maps,
 * and selects the first entry at each level as the current choice. Subclasses call
 * initProvinceDatas once before reading any of the protected fields, and may change the current
 * names afterwards. The parse walks start and end tags in one pass. It opens a new child list at
 * each province or city and stores that list when the element closes.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据（assets/province_data.xml），供选择地址的界面使用
 */
public abstract class BaseActivity extends Activity {
    protected String[] mProvinceDatas;//所有省
    /**
     * Keyed by province name and filled only when a province end tag is reached.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();//省 -> 市
    /**
     * Keyed by city name only, so a city name repeated under another province replaces the earlier
     * entry.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();//市 -> 区
    /**
     * Keyed by district name; a repeated name keeps the last zipcode read.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();//区 -> 邮编
    protected String mCurrentProviceName;//当前省
    protected String mCurrentCityName;//当前市
    protected String mCurrentDistrictName;//当前区
    protected String mCurrentZipCode;//当前区的邮编

    /**
     * 解析省市区数据，当前省市区默认为各自的第一项
     */
    protected void initProvinceDatas() {
        try {
            InputStream input = getAssets().open("province_data.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "utf-8");
            List<String> provinces = new ArrayList<String>();
            List<String> cities = null;
            List<String> districts = null;
            String province = null;
            String city = null;
            // getName returns null for text and other non-tag events; the literal-first equals
            // calls keep those events from matching any branch.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("province".equals(tag)) {
                        province = parser.getAttributeValue(null, "name");
                        provinces.add(province);
                        // A fresh list per province, so each map value holds only that province's
                        // cities.
                        cities = new ArrayList<String>();
                    } else if ("city".equals(tag)) {
                        city = parser.getAttributeValue(null, "name");
                        cities.add(city);
                        districts = new ArrayList<String>();
                    } else if ("district".equals(tag)) {
                        String district = parser.getAttributeValue(null, "name");
                        districts.add(district);
                        mZipcodeDatasMap.put(district, parser.getAttributeValue(null, "zipcode"));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("city".equals(tag)) {
                        // The districts collected since the last city start tag are stored under
                        // that city when it closes.
                        mDistrictDatasMap.put(city, districts.toArray(new String[0]));
                    } else if ("province".equals(tag)) {
                        mCitisDatasMap.put(province, cities.toArray(new String[0]));
                    }
                }
            }
            input.close();
            mProvinceDatas = provinces.toArray(new String[0]);
            // With an empty file this index throws, the catch logs it, and every current field
            // stays null.
            mCurrentProviceName = mProvinceDatas[0];
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[0];
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
            // The current zipcode follows the first district of the first city of the first
            // province.
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
