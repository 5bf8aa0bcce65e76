/*
 * Shows that HashMap.clone is shallow: the copy has its own key table, but it shares the value
 * objects with map1, including the nested map m.
 */
package com.tallevia.nonair.gateway.test;

import java.util.HashMap;

public class CloneTest {
    public CloneTest() {
    }

    public static void main(String[] args){
        HashMap map1=new HashMap();
        HashMap m = new HashMap();
        m.put("m", "map in map1");
        map1.put("name", "sample_user");
        map1.put("sex", "male");
        map1.put("m", m);
        HashMap map2=(HashMap)map1.clone();
        System.out.println("map1:"+map1);
        // Replacing a key in the clone leaves the "name" entry in map1 unchanged.
        map2.put("name", "su");
        // Both maps hold this same m, so the change shows in map1 and in map2.
        m.put("m", "map in map2");
        System.out.println("map1:"+map1);
        System.out.println("map2:"+map2);
        System.out.println("----After delete map m----");
        // Only map2 loses the key, and map1 still refers to m.
        map2.remove("m");
        System.out.println("map1:"+map1);
        System.out.println("map2:"+map2);
    }
}
