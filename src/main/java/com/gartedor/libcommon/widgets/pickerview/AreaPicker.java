/*
 * Loads a province, city and district hierarchy from the province.json asset on construction and
 * shows it as a three-column picker. getJson reads the asset into one string, and parseJson turns
 * it into three parallel lists indexed by province, city and district. showPicker gives those
 * lists to an OptionsPickerView. On confirm, the chosen indices are mapped back to names, stored
 * in the fields read by the getters and passed to the caller's listener.
 */
package com.gartedor.libcommon.widgets.pickerview;

import android.content.Context;
import android.content.res.AssetManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 地区选择器
 */
public class AreaPicker {

    private OptionsPickerView pvOptions;
    /**
     * provinceBeanList.get(i), cityList.get(i) and districtList.get(i) describe the same province,
     * and districtList.get(i).get(j) holds the districts of cityList.get(i).get(j). The confirm
     * callback indexes all three with the same positions.
     */
    ArrayList<String> provinceBeanList = new ArrayList<>();
    ArrayList<List<String>> cityList = new ArrayList<>();
    ArrayList<List<List<String>>> districtList = new ArrayList<>();
    /**
     * Scratch lists are reassigned for each province or city during parsing. Each new list is
     * stored in the totals, so a later reassignment leaves the stored entries unchanged.
     */
    ArrayList<String> cities;
    ArrayList<List<String>> districts;
    ArrayList<String> district;
    private String proName;
    private String cityName;
    private String zoneName;
    private String address;
    private Context context;

    public AreaPicker(Context context) {
        this.context = context;
        // Reads and parses the whole asset synchronously before the constructor returns.
        initJsonData();
    }

    void initJsonData() {
        String pickerViewText = getJson("province.json");
        parseJson(pickerViewText);
    }

    /**
     * 根据assets中获取json文件
     *
     * @param fileName json文件名
     * @return
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined without separators, which JSON tolerates. On IOException the trace is
        // printed and the text read so far is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 解析取得省，市，区数据
     *
     * @param jsonString
     */
    private void parseJson(String jsonString) {
        // 将最外层的json解析成json数组
        try {
            // Expects an array of objects, each with "name" and a "city" array. Each city has
            // "name" and an "area" array of strings. On JSONException the trace is printed and the
            // lists keep what was added before the failure.
            JSONArray root = new JSONArray(jsonString);

            for (int i = 0, proLen = root.length(); i < proLen; i++) {

                // 将每一个省份所在的json字符串解析成json对象，并存储到集合中
                JSONObject jsonObject = root.optJSONObject(i);
                // 得到省或者直辖市的名字
                String provinceName = jsonObject.getString("name");
                // 把值存到集合中
                provinceBeanList.add(provinceName);
                // 取出市的值
                JSONArray cityArray = jsonObject.optJSONArray("city");
                // 准备一个存放市的值的集合
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                // 遍历
                for (int j = 0, cityLen = cityArray.length(); j < cityLen; j++) {
                    // 取出市的json对象
                    JSONObject cityObj = cityArray.optJSONObject(j);

                    // 作为市的json对象的name值，放入到cities集合中去
                    String cityName = cityObj.optString("name");
                    cities.add(cityName);
                    // 准备放入区的集合
                    district = new ArrayList<>();
                    // 取出区的json对象
                    JSONArray distict = cityObj.optJSONArray("area");
                    // 遍历
                    for (int k = 0, distictLen = distict.length(); k < distictLen; k++) {
                        // getString throws on a missing district entry, whereas the city name
                        // above uses optString and does not throw.
                        String disName = distict.getString(k);
                        // 把区的name值存放到区的集合中去
                        district.add(disName);
                    }
                    // 把区的集合放到市的集合中去
                    districts.add(district);
                }
                // 把该省的区集合和市集合分别放入总集合中
                districtList.add(districts);
                // Added right after the matching district list, so both stay at the province's
                // index.
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showPicker(OnAreaSelectedListener listener) {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String provinceNameText = provinceBeanList.get(options1);

            // For these names, the city is set to the province name instead of the second-column
            // entry. The district still comes from the third column.
            if ("北京市".equals(provinceNameText) || "上海市".equals(provinceNameText) || "天津市".equals(provinceNameText) || "重庆市".equals(provinceNameText)
                    || "澳门".equals(provinceNameText) || "香港".equals(provinceNameText)) {
                proName = provinceNameText;
                cityName = provinceNameText;
                zoneName = districtList.get(options1).get(options2).get(options3);
            } else {
                proName = provinceNameText;
                cityName = cityList.get(options1).get(options2);
                zoneName = districtList.get(options1).get(options2).get(options3);
            }
            // The parts are concatenated with no separator.
            address = proName + cityName + zoneName;
            Timber.e("--->" + proName + "--" + cityName + "-" + zoneName);
            // The listener is called directly, so callers must pass a non-null one.
            listener.onAreaSelected(address, proName, cityName, zoneName);

        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(" ")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setSubmitColor(0xFFFA9C2D)
                .setCancelColor(0xFFFA9C2D)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // setPicker runs after build and before show, so the wheels have data when they appear.
        // Each showPicker call builds a new picker.
        pvOptions.setPicker(provinceBeanList, cityList, districtList);//三级选择器
        pvOptions.show();
    }

    public String getProName() {
        return proName;
    }

    /**
     * The setters only replace the stored values, and the next confirmed selection overwrites all
     * four.
     */
    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Receives the joined address followed by its province, city and district parts.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(String address, String proName, String cityName, String zoneName);
    }
}
