package com.obvira.tool.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
