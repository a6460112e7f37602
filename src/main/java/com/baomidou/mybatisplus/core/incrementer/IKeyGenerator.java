package com.baomidou.mybatisplus.core.incrementer;

/**
 * Gives the database's query for a sequence's next value.
 */
public interface IKeyGenerator {

    String executeSql(String incrementerName);
}
