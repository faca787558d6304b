/*
 * A TextView that centres its text both ways. Gravity is set after the parent constructor, so any
 * gravity given in layout attributes is overridden.
 */
package com.lanrelio.residentxz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字居中显示的 TextView（首页宫格的名称）
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
