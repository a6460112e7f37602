/*
 * Holds what was registered for one entity class: its session factory, its @KeySequence
 * annotation, the next-value query generator and its key field, all filled in by TableInfoHelper.
 */
package com.baomidou.mybatisplus.core.metadata;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.core.incrementer.IKeyGenerator;

import java.lang.reflect.Field;

import org.apache.ibatis.session.SqlSessionFactory;

/**
 * An entity class's primary key and the session factory it was registered with.
 */
public class TableInfo {
    SqlSessionFactory sqlSessionFactory;
    KeySequence keySequence;
    IKeyGenerator keyGenerator;
    Field keyField;

    public SqlSessionFactory getSqlSessionFactory() {
        return sqlSessionFactory;
    }

    public KeySequence getKeySequence() {
        return keySequence;
    }

    public IKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public Class<?> getKeyType() {
        // Relies on keyField, so it is meaningful only after initTableInfo has set it.
        return keyField.getType();
    }

    public Field getKeyField() {
        return keyField;
    }
}
