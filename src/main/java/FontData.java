public final class FontData
{
	private static final byte[] widths1 = { 6, 6, 6, 6, 6, 6, 6, 6, 3, 6, 6, 6, 7, 6, 6, 6, 6, 6, 6, 5, 6, 5, 7, 6, 6, 6, 6, 6,
											6, 6, 6, 4, 6, 6, 3, 4, 6, 4, 7, 6, 6, 6, 6, 5, 6, 5, 6, 5, 7, 6, 6, 6, 4, 6, 6, 7, 6, 6, 6, 6, 6, 6, 6, 6,
											3, 3 };
	private static final char[] chars1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/-: ".toCharArray();
	
	private static final byte[] widths2 = { 5, 5, 5, 5, 5, 5, 5, 5, 2, 5, 5, 5, 6, 5, 5, 5, 5, 5, 5, 4, 5, 4, 6, 5, 5, 5, 5, 5,
											5, 5, 5, 3, 5, 5, 2, 3, 5, 3, 6, 5, 5, 5, 5, 4, 5, 4, 5, 4, 6, 5, 5, 5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
											6, 6, 5, 5, 5, 4, 4, 8, 6, 5, 2, 3, 2, 2, 4, 4, 3, 3, 3, 2, 3 };
	private static final char[] chars2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890+-*#/=_()@&?!;:.<>[],' ".toCharArray();
	
	private static final byte[] widths3 = { 7, 6, 7, 7, 6, 6, 7, 6, 2, 5, 6, 5, 8, 7, 7, 6, 8, 6, 6, 6, 6, 7, 10, 7, 7, 6, 5,
											6, 5, 5, 6, 4, 5, 5, 2, 3, 5, 2, 8, 5, 6, 6, 5, 4, 5, 4, 5, 6, 9, 6, 6, 5, 3, 5, 6, 6, 6, 6, 6, 6, 6, 6, 3,
											1, 3 };
	private static final char[] chars3 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/: ".toCharArray();
	
	private static final byte[] widths4 = { 8, 7, 8, 8, 7, 7, 8, 8, 5, 5, 7, 6, 9, 8, 9, 7, 9, 7, 7, 7, 8, 7, 11, 7, 7, 7, 7 };
	private static final char[] chars4 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();
			
	private static final byte[] widths5 = { 7, 7, 6, 7, 6, 6, 6, 7, 3, 5, 7, 6, 8, 7, 7, 7, 7, 7, 5, 7, 7, 7, 8, 7, 7, 6, 6, 6,
											5, 6, 6, 4, 6, 6, 3, 4, 6, 3, 9, 6, 6, 6, 6, 5, 5, 4, 6, 6, 7, 6, 6, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 6, 4, 2,
											3 };
	private static final char[] chars5 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/: ".toCharArray();
	
	private static final byte[] widths6 = { 16, 14, 16, 14, 15, 15, 16, 15, 11, 11, 21, 15, 17, 15, 12, 13, 16, 18, 12, 13, 16,
											16, 21, 16, 14, 11, 10, 10, 9, 10, 9, 9, 10, 10, 7, 8, 10, 7, 15, 10, 9, 10, 10, 9, 8, 8, 10, 10, 14, 10,
											11, 9, 5 };
	private static final char[] chars6 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ".toCharArray();
	
	public static final byte[] glyphWidthsLarge =  { 7, 6, 6, 6, 8, 6, 7, 6, 6, 6, 8, 6, 6, 8, 6, 8, 8, 8, 8, 8, 8, 8, 8 };
	public static final byte[] glyphWidthsSmall = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1, 3, 3, 3, 3, 3, 3, 4, 5, 3, 3, 3, 3 };
	
	static {
		"ABC".toCharArray();
		"DEF".toCharArray();
		"GHI".toCharArray();
		"JKL".toCharArray();
		"MNO".toCharArray();
		"PQRS".toCharArray();
		"TUV".toCharArray();
		"WXYZ".toCharArray();
	}
	
	public static final char[] fontOrder = "gyvutsrponlecbaSONMJFDA".toCharArray();
	
	public static final BitmapFont fontSmall = new BitmapFont( ( short ) 6, widths4, (byte)11, chars4 );
	
	public static final BitmapFont fontBody = new BitmapFont( ( short ) 7, widths1, (byte)11, chars1 );
	public static final BitmapFont fontSymbols = new BitmapFont( ( short ) 8, widths2, (byte)10, chars2 );	

	public static final BitmapFont fontDigits = new BitmapFont( ( short ) 5, widths3, (byte)9, chars3 );
	
	public static final BitmapFont fontLarge = new BitmapFont( ( short ) 9, widths5, (byte)8, chars5 );
	public static final BitmapFont fontHeading = new BitmapFont( ( short ) 10, widths6, (byte)17, chars6 );
	
	public static final int[] daysInMonth = new int[] { 31,28,31,30,31,30,31,31,30,31,30,31 };
	public static final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
