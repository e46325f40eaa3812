/*
 * Shared ad constants and global flags: enums whose ordinals select ad sources, ad kinds, log
 * kinds and targets, plus static flags that ad views and the controller read so displays don't
 * overlap.
 */
package com.umeng.util;

public  class Constants
{
	
	



	public static String FFID = "FFID";
	
	 
	
	public static  enum Logtype{
		A_ASK,
		A_SHOW,
		A_CLICK,
		A_ACTIVIE,
		A_ACTIVEII   
	}
	
	
	public static  enum ADQdao{
		Q_SELF,//自己的广告	
		Q_PP,
		Q_HUB//互推广告
	}
	
	
	public static  enum AdType{
		AD_BANNER,
		AD_CHA,
		AD_KAI,
		AD_TUI	
	}
	
	
	
	public static  enum TargetType{
		TR_APK,
		TR_WEB	,
		TR_SHOW,	
		TR_MARKET	
	}
	
	public static boolean isShow_cha = false;
	public static boolean isShow_fullpic  = false;
	
	public static boolean isViewChaShow  = false;
	
	public static boolean  IS_TEST = false;
	
	
	public static int isShow_banner = -1;
}
