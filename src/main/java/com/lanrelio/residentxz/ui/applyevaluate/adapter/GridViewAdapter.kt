package com.lanrelio.residentxz.ui.applyevaluate.adapter

/**
 * 图片宫格适配器
 */
class GridViewAdapter
