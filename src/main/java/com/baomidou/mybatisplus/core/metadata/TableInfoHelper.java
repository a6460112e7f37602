/*
 * Keeps one TableInfo per entity class in a static concurrent map, built by initTableInfo and read
 * by getTableInfo.
 */
package com.baomidou.mybatisplus.core.metadata;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.core.incrementer.IKeyGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.session.SqlSessionFactory;

/**
 * Registers entity classes and looks up their table info.
 */
public class TableInfoHelper {
    private static final Map<Class<?>, TableInfo> TABLE_INFO_CACHE = new ConcurrentHashMap<>();

    /**
     * Returns null for a class never passed to initTableInfo.
     */
    public static TableInfo getTableInfo(Class<?> clazz) {
        return TABLE_INFO_CACHE.get(clazz);
    }

    public static void initTableInfo(SqlSessionFactory sqlSessionFactory, Class<?> clazz, String keyProperty,
                                     IKeyGenerator keyGenerator) throws NoSuchFieldException {
        TableInfo tableInfo = new TableInfo();
        tableInfo.sqlSessionFactory = sqlSessionFactory;
        tableInfo.keySequence = clazz.getAnnotation(KeySequence.class);
        tableInfo.keyGenerator = keyGenerator;
        // getDeclaredField sees only fields declared on clazz itself, not inherited ones; a
        // missing name throws here, before anything is cached.
        tableInfo.keyField = clazz.getDeclaredField(keyProperty);
        // Registering the same class again replaces its earlier entry.
        TABLE_INFO_CACHE.put(clazz, tableInfo);
    }
}
