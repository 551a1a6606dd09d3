/*
 * Holds one member's profile fields and converts them to and from an Android Bundle, so they can
 * travel between screens as intent extras. Setters store values exactly as given. Each string
 * getter returns an empty string for a blank value, so text views are never handed null. The
 * gender is an int code: toBundle and fromBundle carry it unchanged, and getSexLabel turns it into
 * a display label.
 */
package com.briterix.song.member;

import android.os.Bundle;

import com.briterix.song.util.StringUtil;

public class MemberInfo {

    private String name;
    /**
     * Stays 0 when neither a bundle nor a setter supplies a value.
     */
    private int sex = 0;
    private String birthday;
    private String goodAh;
    private String musicAh;
    private String songerAh;
    private String yinshiJikou;

    /**
     * Only keys present in the bundle are copied. An absent key leaves its field null, or 0 for
     * the gender, and the getters then return an empty string.
     */
    public static MemberInfo fromBundle(Bundle bundle) {
        MemberInfo info = new MemberInfo();
        if (bundle.containsKey("name"))
            info.setName(bundle.getString("name"));
        if (bundle.containsKey("sex"))
            info.setSex(bundle.getInt("sex"));
        if (bundle.containsKey("birthday"))
            info.setBirthday(bundle.getString("birthday"));
        if (bundle.containsKey("goodAh"))
            info.setGoodAh(bundle.getString("goodAh"));
        if (bundle.containsKey("musicAh"))
            info.setMusicAh(bundle.getString("musicAh"));
        if (bundle.containsKey("songerAh"))
            info.setSongerAh(bundle.getString("songerAh"));
        if (bundle.containsKey("yinshiJikou"))
            info.setYinshiJikou(bundle.getString("yinshiJikou"));
        return info;
    }

    public String getName() {
        return StringUtil.isBlank(name) ? "" : name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSexLabel() {
        // Code 1 gives the first label; every other code, including the default 0, gives the
        // second.
        return sex == 1 ? "先生" : "女士";
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return StringUtil.isBlank(birthday) ? "" : birthday;
    }

    public void setGoodAh(String goodAh) {
        this.goodAh = goodAh;
    }

    public String getGoodAh() {
        return StringUtil.isBlank(goodAh) ? "" : goodAh;
    }

    public void setMusicAh(String musicAh) {
        this.musicAh = musicAh;
    }

    public String getMusicAh() {
        return StringUtil.isBlank(musicAh) ? "" : musicAh;
    }

    public void setSongerAh(String songerAh) {
        this.songerAh = songerAh;
    }

    public String getSongerAh() {
        return StringUtil.isBlank(songerAh) ? "" : songerAh;
    }

    public void setYinshiJikou(String yinshiJikou) {
        this.yinshiJikou = yinshiJikou;
    }

    public String getYinshiJikou() {
        return StringUtil.isBlank(yinshiJikou) ? "" : yinshiJikou;
    }

    /**
     * Stores the raw fields, not the getters' results, so null strings stay null. Every key is
     * always written, which lets fromBundle restore each field exactly.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("sex", sex);
        bundle.putString("birthday", birthday);
        bundle.putString("goodAh", goodAh);
        bundle.putString("musicAh", musicAh);
        bundle.putString("songerAh", songerAh);
        bundle.putString("yinshiJikou", yinshiJikou);

        return bundle;
    }
}
