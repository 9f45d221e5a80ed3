/*
 * Comparator for Contactinfo and PollIDetailBean objects that orders them by the spelling
 * StringUtil.converterToSpell gives for the name, with names starting in an ASCII letter first.
 * For Contactinfo it also writes each compared spelling back through setPinyin, so sorting a list
 * fills that field as a side effect. Objects of any other type, and any exception, give -1.
 */
package com.selvinia.gdnx.util.string;

import android.content.Context;

import com.selvinia.gdnx.bean.PollIDetailBean;
import com.selvinia.gdnx.bean.sql.Contactinfo;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<Object> {
    String strData = "abcdefghijklmnopqrstuvwxyz";
    // 根据拼音来排列数据
    private Context context;
    public PinyinComparator(Context context){
        this.context=context;
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            if(o1 instanceof Contactinfo){
                String str1 = StringUtil.converterToSpell(context,((Contactinfo) o1).getName());
                // o2 is cast to o1's type without a check, so a pair of mixed types throws, lands
                // in the catch block and yields -1.
                String str2 = StringUtil.converterToSpell(context,((Contactinfo) o2).getName());
                boolean c1 = strData.contains(str1.substring(0, 1).toLowerCase(Locale.ENGLISH));
                boolean c2 = strData.contains(str2.substring(0, 1).toLowerCase(Locale.ENGLISH));
                // Non-letter spellings are stored as "#" and letter spellings in full, so a name
                // spelled "3abc" gets "#".
                if(!c1){
                    ((Contactinfo) o1).setPinyin("#");
                }else{
                    ((Contactinfo) o1).setPinyin(str1);
                }
                if(!c2){
                    ((Contactinfo) o2).setPinyin("#");
                }else{
                    ((Contactinfo) o2).setPinyin(str2);
                }

                if (!c2) {
                    // Two non-letter names compare as equal (0) here, whereas OrgnameCompare
                    // orders them by string.
                    return c1 ? -1 : 0;
                }
                if(!c1){
                    return 1;
                }
                return str1.compareTo(str2);

            }else if(o1 instanceof PollIDetailBean){
                String str1 = StringUtil.converterToSpell(context,((PollIDetailBean) o1).realname);
                String str2 = StringUtil.converterToSpell(context,((PollIDetailBean) o2).realname);
                boolean c1 = strData.contains(str1.substring(0, 1).toLowerCase(Locale.ENGLISH));
                boolean c2 = strData.contains(str2.substring(0, 1).toLowerCase(Locale.ENGLISH));
                // Same letter-first rule as the Contactinfo branch, but realname is read directly
                // and nothing is written back.
                if (!c2) {
                    return c1 ? -1 : 0;
                }
                if(!c1){
                    return 1;
                }
                return str1.compareTo(str2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
