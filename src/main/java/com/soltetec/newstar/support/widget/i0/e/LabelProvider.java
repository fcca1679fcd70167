package com.soltetec.newstar.support.widget.i0.e;

/**
 * 标签提供者
 */

public interface LabelProvider {
    //每个标签
    String getLabel(int position);
}
