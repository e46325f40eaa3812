package com.norvazo.comm;

public final class R
{

	public static final class string
	{
		public static final int exist = 2131361808;
		public static final int exist_cancel = 2131361811;
		public static final int exist_ok = 2131361810;
		public static final int exist_sure = 2131361809;

	}
}
