package com.melvivia.utils;

import android.content.Context;

import com.melvivia.model.AreaModel;
import com.melvivia.model.CityPickerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The brands of each device type, from the brands.json asset that ships with the app: one list
 * per type ("air", "tv", "fan"), each brand with its id, name and is_hot (1 for the hot grid).
 */
public class BrandUtils {
    private static final String BRAND_FILE = "brands.json";

    /**
     * The brands of type as data.areas; a type the file does not list gives no brands.
     */
    public static CityPickerModel getBrandData(String type, Context context) {
        CityPickerModel model = new CityPickerModel();
        model.data = new CityPickerModel.DataBean();
        model.data.areas = new ArrayList<>();
        try {
            JSONArray brands = new JSONObject(readAsset(context, BRAND_FILE)).optJSONArray(type);
            for (int i = 0; brands != null && i < brands.length(); i++) {
                JSONObject brand = brands.getJSONObject(i);
                AreaModel area = new AreaModel();
                area.id = brand.getInt("id");
                area.name = brand.getString("name");
                area.is_hot = brand.getInt("is_hot");
                model.data.areas.add(area);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + BRAND_FILE, e);
        }
        return model;
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
