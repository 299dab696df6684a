/*
 * Reads bundled asset text and builds the nested province, city and district lists that a
 * three-column picker consumes. getShengShiQuJson joins the province list to area records by id.
 * For each city of a province, it gathers the districts whose id shares the city id's first four
 * characters. The result is lists whose indices line up: cityList[i] belongs to province i, and
 * districtList[i][j] and districtIdList[i][j] belong to city j of it. Flat lists of every city and
 * every matched district are filled in the same walk order.
 */
package com.calnetix.stagingshop.utils;

import android.content.Context;

import com.calnetix.stagingshop.datamodel.diqu.ProvinceBean;
import com.calnetix.stagingshop.datamodel.diqu.QuBean;
import com.calnetix.stagingshop.datamodel.diqu.ShengShiBean;
import com.calnetix.stagingshop.datamodel.diqu.ShengShiQuBean;
import com.calnetix.stagingshop.datamodel.diqu.ShiBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：读取assets中的json，解析省市区数据
 */

public class JsonUtils {

    /**
     * assets中文件的文本
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            // readLine strips line breaks and none are added back, so the result is the lines
            // joined together; JSON still parses that way.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 省市区列表，按省份下标对齐；区县按id前4位归属城市
     */
    public static ShengShiQuBean getShengShiQuJson(String provinceJson, String areaJson) {
        Gson gson = new Gson();
        ArrayList<ProvinceBean> provinceBeanList = gson.fromJson(provinceJson, new TypeToken<ArrayList<ProvinceBean>>() {
        }.getType());
        List<ShengShiBean> areaList = gson.fromJson(areaJson, new TypeToken<List<ShengShiBean>>() {
        }.getType());
        // Indexed by id so each province finds its area record in one lookup; if two records share
        // an id, the later one wins.
        Map<String, ShengShiBean> areaMap = new HashMap<>();
        for (ShengShiBean area : areaList) {
            areaMap.put(area.getId(), area);
        }

        ArrayList<List<String>> cityList = new ArrayList<>();
        ArrayList<List<List<String>>> districtList = new ArrayList<>();
        ArrayList<List<List<String>>> districtIdList = new ArrayList<>();
        ArrayList<ShiBean> shiBeenList = new ArrayList<>();
        ArrayList<QuBean> quBeenList = new ArrayList<>();
        for (ProvinceBean province : provinceBeanList) {
            // A province with no area record of the same id gives null here, and getCity then
            // throws NullPointerException.
            ShengShiBean area = areaMap.get(province.getId());
            List<String> cityNames = new ArrayList<>();
            List<List<String>> districtNames = new ArrayList<>();
            List<List<String>> districtIds = new ArrayList<>();
            // Each city scans all of its province's districts, so the work is cities times
            // districts per province.
            for (ShiBean shi : area.getCity()) {
                cityNames.add(shi.getName());
                shiBeenList.add(shi);
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (QuBean qu : area.getQu()) {
                    // Matched on the first four characters of the city id. City "440300" gives
                    // prefix "4403", so district "440305" joins it and "440105" does not. A city
                    // id shorter than four characters throws here. A district matching no city is
                    // left out of every list, while one matching two cities is added to both and
                    // appears twice in quBeenList.
                    if (qu.getId().startsWith(shi.getId().substring(0, 4))) {
                        names.add(qu.getName());
                        ids.add(qu.getId());
                        quBeenList.add(qu);
                    }
                }
                // Added even when empty, so index j keeps lining up with the city names.
                districtNames.add(names);
                districtIds.add(ids);
            }
            cityList.add(cityNames);
            districtList.add(districtNames);
            districtIdList.add(districtIds);
        }

        ShengShiQuBean shengShiQuBean = new ShengShiQuBean();
        shengShiQuBean.setProvinceBeanList(provinceBeanList);
        shengShiQuBean.setCityList(cityList);
        shengShiQuBean.setDistrictList(districtList);
        shengShiQuBean.setDistrictIdList(districtIdList);
        shengShiQuBean.setShiBeenList(shiBeenList);
        shengShiQuBean.setQuBeenList(quBeenList);
        return shengShiQuBean;
    }
}
