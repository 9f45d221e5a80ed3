/*
 * Comparator that orders AblumBean items by the spelling StringUtil.converterToSpell returns for
 * orgname, placing names whose first character is an ASCII letter ahead of the rest.
 */
package com.selvinia.gdnx.util.string;

import android.content.Context;

import com.selvinia.gdnx.bean.sql.AblumBean;

import java.util.Comparator;
import java.util.Locale;

public class OrgnameCompare implements Comparator<AblumBean>{
    String strData = "abcdefghijklmnopqrstuvwxyz";
    private Context context;
    public OrgnameCompare(Context context){
        this.context=context;
    }


    @Override
    public int compare(AblumBean arg0, AblumBean arg1) {
        try {
            String str1 = StringUtil.converterToSpell(context,arg0.getOrgname());
            String str2 = StringUtil.converterToSpell(context,arg1.getOrgname());
            // The first character is lowercased and looked up in strData, so a spelling starting
            // with "B" counts as a letter and one starting with "1" does not.
            boolean c1 = strData.contains(str1.substring(0, 1).toLowerCase(Locale.ENGLISH));
            boolean c2 = strData.contains(str2.substring(0, 1).toLowerCase(Locale.ENGLISH));

            // A letter beats a non-letter, and two non-letter spellings fall back to plain string
            // order.
            if (!c2) {
                return c1 ? -1 : str1.compareTo(str2);
            }
            if(!c1){
                return 1;
            }
            return str1.compareTo(str2);

        } catch (Exception e) {
            // Any exception, such as an empty spelling making substring throw, ends in -1.
            e.printStackTrace();
        }
        return -1;
    }
}
