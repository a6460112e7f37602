package com.baomidou.mybatisplus.extension.plugins.inner;

import java.sql.SQLException;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;

/**
 * A step that InnerInterceptorPlugin runs before each update.
 */
public interface InnerInterceptor {

    void beforeUpdate(Executor executor, MappedStatement ms, Object parameter) throws SQLException;
}
