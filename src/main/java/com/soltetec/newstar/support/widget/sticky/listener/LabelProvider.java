package com.soltetec.newstar.support.widget.sticky.listener;

/**
 * 标签提供者
 */

public interface LabelProvider {
    //每个标签
    String getLabel(int position);
}
