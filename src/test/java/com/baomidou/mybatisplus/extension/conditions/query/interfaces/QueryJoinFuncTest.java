/*
 * Checks that each join method passes its class and a keyword padded with spaces.
 */
package com.baomidou.mybatisplus.extension.conditions.query.interfaces;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryJoinFuncTest {

    @Test
    public void joinsPassTheirKeywordWithSpaces() {
        // Appending the keyword to the class name shows its padding: "String" plus " INNER JOIN "
        // gives "String INNER JOIN ".
        QueryJoinFunc<String> query = (joinClass, joinKeyword) -> joinClass.getSimpleName() + joinKeyword;
        assertEquals("String INNER JOIN ", query.innerJoin(String.class));
        assertEquals("String LEFT JOIN ", query.leftJoin(String.class));
        assertEquals("String RIGHT JOIN ", query.rightJoin(String.class));
    }
}
