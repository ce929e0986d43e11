/*
 * Holds the fixed province table and the fallback entry that the lookups in Tools and the
 * saved-data defaults in SaveManager depend on. Tools matches province names against these rows
 * and turns the first column into an integer id.
 */
package com.mitanix.sdk.data.util;

/**
 * Each PROVINCE_ALL row is {id, English name, Chinese name}; ids run from "1" to "31".
 * PROVINCE_OTHER[0] ("-1") is the id used when no row matches.
 */
public class Constants {
	//地域编号
	public final static String[][] PROVINCE_ALL = {
		{"1","Beijing Shi","北京"},
		{"2","Shanghai Shi","上海"},
		{"3","Tianjin Shi","天津"},
		{"4","Chongqing Shi","重庆"},
		{"5","Heilongjiang Sheng","黑龙江"},
		{"6","Jilin Sheng","吉林"},
		{"7","Liaoning","辽宁"},
		{"8","Inner Mongolia","内蒙古"},
		{"9","Hebei","河北"},
		{"10","Henan Sheng","河南"},
		{"11","Guangdong","广东"},
		{"12","Hubei","湖北"},
		{"13","Shandong Sheng","山东"},
		{"14","Zhejiang Sheng","浙江"},
		{"15","Anhui Sheng","安徽"},
		{"16","Jiangsu Sheng","江苏"},
		{"17","Jiangxi Sheng","江西"},
		{"18","Yunnan","云南"},
		{"19","Ningxia Huizu Zizhiqu","宁夏"},
		{"20","Qinghai Sheng","青海"},
		{"21","Shanxi Sheng","山西"},
		{"22","Shaanxi","陕西"},
		{"23","Hunan","湖南"},
		{"24","Fujian","福建"},
		{"25","Gansu Sheng","甘肃"},
		{"26","Sichuan Sheng","四川"},
		{"27","Guangxi Zhuangzu Zizhiqu","广西"},
		{"28","Guizhou Sheng","贵州"},
		{"29","Hainan","海南"},
		{"30","Tibet Autonomous Region","西藏"},
		{"31","Xinjiang Uygur Zizhiqu","新疆"}
	};
	
	//默认省份
	public final static String[] PROVINCE_OTHER = {"-1", "Other"};
}
