/*
 * Describes a generic type such as BaseResultEntity of some class at run time, so Gson can fill
 * generic fields. It has no owner type.
 */
package com.gh.netlib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * raw&lt;args&gt; built at run time, so Gson can fill generic fields.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Type raw, Type[] args) {
        this.raw = raw;
        // A null argument array is stored as an empty one, so getActualTypeArguments never returns
        // null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
