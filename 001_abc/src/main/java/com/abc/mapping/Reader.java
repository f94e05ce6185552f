/*
 * Declares how an untyped response node is read: a return-field check, primitive values, typed
 * objects, and lists.
 */
package com.abc.mapping;

import com.abc.AbchinaException;

import java.util.List;

/**
 *
 * Reads fields from response nodes.
 *
 */
public interface Reader {
    boolean hasReturnField(Object obj);
    Object getPrimitiveObject(Object obj);
    Object getObject(Object obj, Class<?> clazz) throws AbchinaException;
    List<?> getListObjects(Object obj, Object parent, Class<?> clazz) throws AbchinaException;
}
