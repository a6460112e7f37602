/*
 * Wires InnerInterceptorPlugin with KeyGeneratorInterceptor into MyBatis over an in-memory H2
 * database and registers Item with a next-value query generator. It batch-inserts two Items with
 * no ids. It then expects ids 1 and 2 from item_seq and no pooled connection left active.
 */
package com.baomidou.mybatisplus.extension.plugins.inner;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.InnerInterceptorPlugin;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.Test;

public class KeyGeneratorInterceptorTest {

    /**
     * Names the sequence passed to the generator lambda at registration.
     */
    @KeySequence("item_seq")
    public static class Item {
        public Long id;
    }

    public interface ItemMapper {
        /**
         * Each row reads #{e.id}, so every element's id must be set before this statement
         * executes.
         */
        @Insert("<script>insert into item(id) values "
            + "<foreach collection='coll' item='e' separator=','>(#{e.id})</foreach></script>")
        int insertBatch(@Param("coll") List<Item> items);
    }

    @Test
    public void insertBatchTakesKeysFromTheSequence() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between pooled connections, so the
        // schema persists.
        PooledDataSource dataSource = new PooledDataSource("org.h2.Driver", "jdbc:h2:mem:keys;DB_CLOSE_DELAY=-1", "sa", "");
        Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(), dataSource));
        configuration.addInterceptor(new InnerInterceptorPlugin(new KeyGeneratorInterceptor()));
        configuration.addMapper(ItemMapper.class);
        SqlSessionFactory factory = new SqlSessionFactoryBuilder().build(configuration);
        // For "item_seq" the lambda yields "select next value for item_seq", H2's next-value
        // syntax.
        TableInfoHelper.initTableInfo(factory, Item.class, "id", name -> "select next value for " + name);
        try (SqlSession session = factory.openSession()) {
            // A new H2 sequence starts at 1, so the two inserted items expect ids 1 and 2.
            session.getConnection().createStatement().execute("create sequence item_seq; create table item(id bigint)");
            List<Item> items = Arrays.asList(new Item(), new Item());
            session.getMapper(ItemMapper.class).insertBatch(items);
            assertEquals(Long.valueOf(1), items.get(0).id);
            assertEquals(Long.valueOf(2), items.get(1).id);
        }
        // The session is closed, so zero active connections shows any connection borrowed during
        // key generation went back to the pool.
        assertEquals(0, dataSource.getPoolState().getActiveConnectionCount());
    }
}
