package com.evromex.wash.utils.adapters;

/**
 * 上门服务介绍列表
 */
public class SerContentListAdapter {
}
