/*
 * Room type converters that store a List<Long> column as a JSON array string and read it back with
 * Gson, so a list of 1 and 2 is stored as "[1,2]".
 */
package com.oz.reporter.bean;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DataConverter {
    @TypeConverter
    public static List<Long> stringToList(String data) {
        Type listType = new TypeToken<List<Long>>(){}.getType();
        return new Gson().fromJson(data, listType);
    }

    @TypeConverter
    public static String listToString(List<Long> someObjects) {
        return new Gson().toJson(someObjects);
    }
}
