package com.quavivex.common.util;

/**
 * Help replacing you to define a class for two object.
 * You can use {@code T<Long, String>} to instead of {@code Object[]}.
 *
 * @param <Left>  left object
 * @param <Right> right object
 */
public final class T<Left, Right> {

    public Left left;
    public Right right;

}
