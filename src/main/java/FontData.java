/**
 * Holds the static font tables, the shared BitmapFont objects built from them, and month name and
 * length tables. Each font pairs a width array with a character string: the nth width belongs to
 * the nth character, and the first constructor argument is the font's image index. Each font is
 * one shared object, so letter spacing set by one screen stays in force for every other.
 */
public final class FontData
{
	/**
	 * Each width array must line up one to one with its character string, because BitmapFont finds
	 * a character's position in the string and reads the width at that same position.
	 */
	private static final byte[] bodyWidths = { 6, 6, 6, 6, 6, 6, 6, 6, 3, 6, 6, 6, 7, 6, 6, 6, 6, 6, 6, 5, 6, 5, 7, 6, 6, 6, 6, 6,
											6, 6, 6, 4, 6, 6, 3, 4, 6, 4, 7, 6, 6, 6, 6, 5, 6, 5, 6, 5, 7, 6, 6, 6, 4, 6, 6, 7, 6, 6, 6, 6, 6, 6, 6, 6,
											3, 3 };
	private static final char[] bodyChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/-: ".toCharArray();
	
	private static final byte[] symbolWidths = { 5, 5, 5, 5, 5, 5, 5, 5, 2, 5, 5, 5, 6, 5, 5, 5, 5, 5, 5, 4, 5, 4, 6, 5, 5, 5, 5, 5,
											5, 5, 5, 3, 5, 5, 2, 3, 5, 3, 6, 5, 5, 5, 5, 4, 5, 4, 5, 4, 6, 5, 5, 5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
											6, 6, 5, 5, 5, 4, 4, 8, 6, 5, 2, 3, 2, 2, 4, 4, 3, 3, 3, 2, 3 };
	private static final char[] symbolChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890+-*#/=_()@&?!;:.<>[],' ".toCharArray();
	
	private static final byte[] menuWidths = { 7, 6, 7, 7, 6, 6, 7, 6, 2, 5, 6, 5, 8, 7, 7, 6, 8, 6, 6, 6, 6, 7, 10, 7, 7, 6, 5,
											6, 5, 5, 6, 4, 5, 5, 2, 3, 5, 2, 8, 5, 6, 6, 5, 4, 5, 4, 5, 6, 9, 6, 6, 5, 3, 5, 6, 6, 6, 6, 6, 6, 6, 6, 3,
											1, 3 };
	private static final char[] menuChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/: ".toCharArray();
	
	private static final byte[] smallWidths = { 8, 7, 8, 8, 7, 7, 8, 8, 5, 5, 7, 6, 9, 8, 9, 7, 9, 7, 7, 7, 8, 7, 11, 7, 7, 7, 7 };
	private static final char[] smallChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();
			
	private static final byte[] largeWidths = { 7, 7, 6, 7, 6, 6, 6, 7, 3, 5, 7, 6, 8, 7, 7, 7, 7, 7, 5, 7, 7, 7, 8, 7, 7, 6, 6, 6,
											5, 6, 6, 4, 6, 6, 3, 4, 6, 3, 9, 6, 6, 6, 6, 5, 5, 4, 6, 6, 7, 6, 6, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 6, 4, 2,
											3 };
	private static final char[] largeChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890/: ".toCharArray();
	
	private static final byte[] headingWidths = { 16, 14, 16, 14, 15, 15, 16, 15, 11, 11, 21, 15, 17, 15, 12, 13, 16, 18, 12, 13, 16,
											16, 21, 16, 14, 11, 10, 10, 9, 10, 9, 9, 10, 10, 7, 8, 10, 7, 15, 10, 9, 10, 10, 9, 8, 8, 10, 10, 14, 10,
											11, 9, 5 };
	private static final char[] headingChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz ".toCharArray();
	
	public static final byte[] monthNameCharWidths =  { 7, 6, 6, 6, 8, 6, 7, 6, 6, 6, 8, 6, 6, 8, 6, 8, 8, 8, 8, 8, 8, 8, 8 };
	public static final byte[] monthNameCharHeights = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1, 3, 3, 3, 3, 3, 3, 4, 5, 3, 3, 3, 3 };
	
	public static final char[] monthNameChars = "gyvutsrponlecbaSONMJFDA".toCharArray();
	
	/**
	 * Static fields are initialised in the order they are written, so the width and character
	 * arrays must be declared above these fonts; otherwise they would still be null when the
	 * constructors run.
	 */
	public static final BitmapFont fontSmall = new BitmapFont( ( short ) 6, smallWidths, (byte)11, smallChars );
	
	public static final BitmapFont fontBody = new BitmapFont( ( short ) 7, bodyWidths, (byte)11, bodyChars );
	/**
	 * The byte argument is the line height: the height drawn for each glyph and the step between
	 * glyph rows in the font image.
	 */
	public static final BitmapFont fontSymbols = new BitmapFont( ( short ) 8, symbolWidths, (byte)10, symbolChars );	

	public static final BitmapFont fontMenu = new BitmapFont( ( short ) 5, menuWidths, (byte)9, menuChars );
	
	public static final BitmapFont fontLarge = new BitmapFont( ( short ) 9, largeWidths, (byte)8, largeChars );
	public static final BitmapFont fontHeading = new BitmapFont( ( short ) 10, headingWidths, (byte)17, headingChars );
	
	public static final int[] daysInMonth = new int[] { 31,28,31,30,31,30,31,31,30,31,30,31 };
	public static final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
