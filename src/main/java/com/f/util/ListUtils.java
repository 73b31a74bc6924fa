/*
 * Returns a uniformly random element, or null for a null or empty list, using a fresh Random each
 * call.
 */
package com.f.util;

import java.util.List;
import java.util.Random;

public class ListUtils {
    
    public static <T> T pickRandom(List<T> list) {
        if (list!=null&&!list.isEmpty()){
            return list.get(new Random().nextInt(list.size()));
        }else{
            return null;
        }
    }

}
