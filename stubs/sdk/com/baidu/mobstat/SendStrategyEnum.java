// Stands in for the Baidu analytics SDK's send strategies, in the order of their stored numbers.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
