package com.lanrelio.residentxz.ui.applyevaluate.adapter

/**
 * 图片宫格适配器。评估详情只声明了这个类型的字段（gridadapter），从未赋值；宫格用的是 GridViewAdapterNew
 */
class GridViewAdapter
