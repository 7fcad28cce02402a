/*
 * Persists a favourites list of PNewsItemEntity as one Gson JSON array under the key "list" in a
 * private preferences file. Every save or remove reads the whole list back through
 * loadCollectionList, changes it in memory, then serialises and commits the full list again.
 * newInstance lazily creates a single instance held in a static field, and the private constructor
 * leaves that as the only way to get one.
 */
package com.galnotor.android.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.PNewsItemEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShareCollectionList {
    private final String TAG = "ShareCollectionList";

    private final String FILE_NAME="Collection_FILE";

    private String key_list = "list";

    private static ShareCollectionList mInstance = null;

    private ShareCollectionList(){
    }

    /**
     * 创建实例
     */
    public static ShareCollectionList newInstance(){
        if ( mInstance == null){
            mInstance = new ShareCollectionList();
        }
        return mInstance;
    }

    /**
     * 保存收藏列表数据
     */
    public void saveCollection(PNewsItemEntity value){

        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // loadCollectionList returns null when nothing is stored yet, so a fresh list is started.
        // The item is appended even if an equal one is already present.
        List<PNewsItemEntity> listNews = loadCollectionList();
        if (listNews == null ){
            listNews = new ArrayList<PNewsItemEntity>();
            listNews.add(value);
        }else {
            listNews.add(value);
        }

        Gson gson = new Gson();
        String json = gson.toJson(listNews);
        editor.putString(key_list, json);
        editor.commit();
    }

    /**
     * 删除一条数据
     * @param position
     * @param isReverse 是否按倒序计算下标
     * @param isFirst   倒序时是否直接按 position 删除
     */
    public void removeCollection(int position, boolean isReverse, boolean isFirst){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        List<PNewsItemEntity> listNews = loadCollectionList();
        if (listNews == null){
            return;
        }
        // With an empty list nothing is removed, but the list is still written back as "[]". After
        // that, loadCollectionList returns an empty list instead of null.
        if (listNews.size() > 0){
            if (isReverse){
                if (isFirst){
                    listNews.remove(position);
                }else {
                    // Counts from the end: with 5 items and position 0 this removes index 4, the
                    // last item. A resulting index outside 0..size-1 throws
                    // IndexOutOfBoundsException, as do the other remove calls.
                    listNews.remove(listNews.size() - 1 - position);
                }
            }else {
                listNews.remove(position);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(listNews);
        editor.putString(key_list, json);
        editor.commit();
    }

    /**
     * 加载收藏列表，无数据时返回 null
     */
    public ArrayList<PNewsItemEntity> loadCollectionList(){
        SharedPreferences sp = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(key_list, "");

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PNewsItemEntity objects for each array element.
        Type type = new TypeToken<ArrayList<PNewsItemEntity>>() {}.getType();
        ArrayList<PNewsItemEntity> listNews = null;

        // An unset key reads as "", which makes this method return null.
        if (!TextUtils.isEmpty(json)){
            listNews = gson.fromJson(json, type);
        }
        return  listNews;
    }


}
