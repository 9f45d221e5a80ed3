/*
 * Comparator that orders Mygroup objects by numeric type ascending, then by the hash code of pname
 * descending; a pair where either side is not a Mygroup compares as 0.
 */
package com.selvinia.gdnx.util.string;

import com.selvinia.gdnx.bean.sql.Mygroup;

import java.util.Comparator;

public class SmsGroupPidComparator  implements Comparator<Object> {


    @Override
    public int compare(Object o1, Object o2) {
        if(o1 instanceof Mygroup&&o2 instanceof Mygroup){

            Mygroup s1=(Mygroup)o1;
            Mygroup s2=(Mygroup)o2;
            // getType must hold a decimal integer, because parseInt throws NumberFormatException
            // otherwise and nothing here catches it.
            int t1=Integer.parseInt(s1.getType());
            int t2=Integer.parseInt(s2.getType());
            String pname1=s1.getPname();
            String pname2=s2.getPname();

            if (t1 > t2)
                return 1;
            else if (t1 < t2)
                return -1;
            else {
                if (t1 == t2) {
                    // Within one type, the larger pname hash sorts first, so hashes 7 and 3 give
                    // -1; a null pname throws here.
                    int h1=pname1.hashCode();
                    int h2=pname2.hashCode();
                    if(h1==h2){
                        return 0;
                    }
                    else if(h1>h2){
                        return -1;
                    }
                    else if(h2>h1){
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

}
