/*
 * Fills Integer or Long primary keys from a database sequence before a batch insert runs.
 * beforeUpdate acts only when the statement id contains ".insertBatch" and the parameter map holds
 * a "coll" list, which it hands to initPkey. initPkey reads table metadata from the list's first
 * element and builds the sequence query once. It then opens a session for that entity class and
 * sets each element's key field to a value from getPkey, which runs the query on the shared
 * connection.
 */
package com.baomidou.mybatisplus.extension.plugins.inner;

import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.SqlSession;

public class KeyGeneratorInterceptor implements InnerInterceptor {
    private static final Log logger = LogFactory.getLog(KeyGeneratorInterceptor.class);

    @Override
    public void beforeUpdate(Executor executor, MappedStatement ms, Object parameter) throws SQLException {
        if (ms.getId().contains(".insertBatch") && parameter instanceof Map) {
            Map<String, Object> param = (Map) parameter;
            if (param.containsKey("coll")) {
                // The "coll" value is cast to List, so any other collection type here throws
                // ClassCastException.
                List collection = (List) param.get("coll");
                this.initPkey(collection);
            }
        }
    }

    public void initPkey(List collection) {
        if (collection != null && collection.size() != 0) {
            // Only the first element picks the table metadata, so the list is expected to hold a
            // single entity class, and a null first element skips the whole batch.
            Object obj = collection.get(0);
            if (null == obj) {
                return;
            }
            TableInfo tableInfo = TableInfoHelper.getTableInfo(obj.getClass());
            // 判断主键类型是否是自增序列生成
            if (null == tableInfo || null == tableInfo.getKeySequence() || null == tableInfo.getKeyGenerator()) {
                return;
            }
            // 主键类型非 Integer/Long 不处理
            if (null == tableInfo.getKeyType() || (!Integer.class.equals(tableInfo.getKeyType()) && !Long.class.equals(tableInfo.getKeyType()))) {
               return;
            }
            // 自增序列生成,主键值
            String selectSql = tableInfo.getKeyGenerator().executeSql(tableInfo.getKeySequence().value());
            Field keyField = tableInfo.getKeyField();
            keyField.setAccessible(true);
            // Closing the session after the loop frees the connection that every getPkey call
            // shares.
            try (SqlSession sqlSession = SqlHelper.sqlSession(obj.getClass())) {
                Connection connection = sqlSession.getConnection();
                for (Object po : collection) {
                    try {
                        // Each element gets its key overwritten, even if already set, and the
                        // query runs once per element, so 100 entities means 100 round trips.
                        keyField.set(po, getPkey(selectSql, tableInfo.getKeyType(), connection));
                    } catch (IllegalAccessException e) {
                        logger.error("Error:", e);
                    }
                }
            }
        }
    }

    public <T> T getPkey(String sql, Class<T> keyType, Connection connection) {
        PreparedStatement statement = null;
        ResultSet rs = null;
        Object pkey = null;
        try {
            statement = connection.prepareStatement(sql);
            rs = statement.executeQuery();
            // Only the first column of the first row is read. If no row comes back, the key is null.
            if (rs.next()) {
                // Any key type other than Integer is read as a long.
                if (keyType.equals(Integer.class)) {
                    pkey = rs.getInt(1);
                } else {
                    pkey = rs.getLong(1);
                }
            }
        } catch (SQLException e) {
            // The wrapped exception ends the loop in initPkey, leaving later elements without
            // keys.
            throw new RuntimeException(e);
        } finally {
            // Errors while closing are only logged, so they never replace the returned key or an
            // exception already thrown.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error("Error:", e);
            }
        }
        return (T) pkey;
    }
}
