/*
 * Callback receiving the index of the item that was selected.
 */
package com.obvira.widget.picketview.listener;

/**
 * 定義item項選擇後的事件回溯
 */
public interface OnItemSelectedListener {

  void onItemSelected( int index );
}
