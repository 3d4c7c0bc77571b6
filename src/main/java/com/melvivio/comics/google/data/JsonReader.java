/*
 * Turns the "main" array of a JSON object into a list of Product objects, one per element, in
 * array order. Each product gets cno, ctype, title, image_url, p_name, w_name and genre.
 */
package com.melvivio.comics.google.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {

    public static List<Product> getHome(JSONObject obj) throws JSONException {
        List<Product> products = new ArrayList<Product>();
        // getJSONArray throws JSONException when "main" is missing or not an array, so no partial
        // list is returned.
        JSONArray array = obj.getJSONArray("main");
        for (int i = 0; i < array.length(); i++) {
            Product product = new Product();
            JSONObject object = array.getJSONObject(i);
            // getString throws when a key is missing, so one incomplete element aborts the whole
            // list.
            product.setCno(object.getString("cno"));
            // The ctype value is stored through setName.
            product.setName(object.getString("ctype"));
            product.setTitle(object.getString("title"));
            product.setImageUrl(object.getString("image_url"));
            product.set_P_name(object.getString("p_name"));
            product.set_W_name(object.getString("w_name"));
            product.setGenre(object.getString("genre"));
            products.add(product);
        }
        return products;
    }

}
