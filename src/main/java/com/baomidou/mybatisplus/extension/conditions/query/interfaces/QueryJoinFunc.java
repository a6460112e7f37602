/*
 * Offers inner, left and right join shortcuts, each passing its space-padded SQL keyword to the
 * one abstract join method that the implementing builder supplies.
 */
package com.baomidou.mybatisplus.extension.conditions.query.interfaces;

public interface QueryJoinFunc<Children> {

    default Children innerJoin(Class<?> joinClass) {
        return join(joinClass, " INNER JOIN ");
    }


    default Children leftJoin(Class<?> joinClass) {
        return join(joinClass, " LEFT JOIN ");
    }

    default Children rightJoin(Class<?> joinClass) {
        return join(joinClass, " RIGHT JOIN ");
    }

    Children join(Class<?> joinClass, String joinKeyword);

}
