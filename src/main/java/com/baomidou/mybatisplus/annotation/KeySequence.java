package com.baomidou.mybatisplus.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the sequence that an entity class's primary key is taken from.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface KeySequence {

    String value();
}
