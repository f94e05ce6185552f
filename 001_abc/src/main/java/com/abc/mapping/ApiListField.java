/*
 * Field-only annotation kept at runtime, carrying an optional string value that defaults to empty.
 */
package com.abc.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * List field
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiListField {
    public String value() default "";
}
