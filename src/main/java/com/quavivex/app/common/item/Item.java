/*
 * Contract for any object that can report a string tag.
 */
package com.quavivex.app.common.item;

public interface Item
{
    String getTag();
}
