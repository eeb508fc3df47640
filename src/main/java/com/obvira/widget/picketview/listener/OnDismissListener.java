/*
 * Callback invoked on dismissal, receiving a single untyped Object argument.
 */
package com.obvira.widget.picketview.listener;

/**
 * 定義關閉事件回溯
 */
public interface OnDismissListener {

  void onDismiss(Object o);
}
