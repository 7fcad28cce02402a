/*
 * Describes one styled run of text and builds the run that follows it, so runs can be chained end
 * to end.
 */
package com.galnotor.android.entity;

/**
 * 一段文字的字体设置：从 start 开始、长度为 len 的文字使用 fontColor 和 fontSize（像素）。
 */
public class LoanBStrFontEntity {
    public int start;    // 开始位置
    public int len;      // 长度
    public int fontColor;// 字体颜色
    public int fontSize; // 字体大小，像素

    /**
     * 紧接本段之后、长度为 len 的一段，沿用本段的颜色和大小
     */
    public LoanBStrFontEntity getNextFontEntity(int len) {
        // Example: a run with start 3 and len 4 gives a new run at 7, with the given len and the
        // same color and size.
        LoanBStrFontEntity entity = new LoanBStrFontEntity();
        entity.start = getNextStart();
        entity.len = len;
        entity.fontColor = fontColor;
        entity.fontSize = fontSize;
        return entity;
    }

    /**
     * 本段之后的第一个位置
     */
    public int getNextStart() {
        return start + len;
    }
}
