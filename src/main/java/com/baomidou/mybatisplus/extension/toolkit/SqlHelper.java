/*
 * Opens a new SqlSession for a registered entity class.
 */
package com.baomidou.mybatisplus.extension.toolkit;

import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import org.apache.ibatis.session.SqlSession;

/**
 * Opens sessions for registered entity classes.
 */
public class SqlHelper {

    public static SqlSession sqlSession(Class<?> clazz) {
        // Uses the factory from initTableInfo; an unregistered class gets null table info. The
        // caller closes the session.
        return TableInfoHelper.getTableInfo(clazz).getSqlSessionFactory().openSession();
    }
}
