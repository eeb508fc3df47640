/*
 * Item source for a wheel picker: item count, lookup by index, and reverse index.
 */
package com.obvira.widget.picketview.adapter;

/**
 * 定義item項的適配器接口
 */
public interface WheelAdapter<T> {

  int getItemsCount();

  T getItem( int index );

  int indexOf( T t );

}
