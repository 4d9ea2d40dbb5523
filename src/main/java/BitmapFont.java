/**
 * Draws text from a font image by looking each character up in a 255-entry table that maps codes
 * to glyph positions, then drawing that glyph's region and moving the pen by its width. Glyphs sit
 * side by side in one image, at x offsets that are running sums of the widths, and wrap into rows
 * as wide as the image; in sprite mode each glyph is drawn as its own image instead. Drawing,
 * measuring, aligning and wrapping all use the same widths and letter spacing, so changing the
 * spacing affects all of them.
 */
public final class BitmapFont 
{	
	private byte[] advances;
	private short[] glyphOffsets;
	
	private int[] charIndex;
	
	private int spacing;
	
	private short imageIndex;
	private byte lineHeight;
	private boolean spriteMode;
	private int imageWidth;
	
	public BitmapFont( short imageIndex, byte[] widths, byte lineHeight, char[] validChars ) {
		this.charIndex = new int[ 255 ];
		
		this.imageIndex = imageIndex;
		this.advances = widths;
		this.lineHeight = lineHeight;
		
		// initialise offsets to the width offsets of the image
		this.glyphOffsets = new short[ this.advances.length ];
		for ( int c = 1; c < this.advances.length; c++ ) {
			// Each offset is the sum of the widths before it, so widths 6, 6, 3 give offsets 0, 6,
			// 12; += acts as assignment because the array starts at zero.
			this.glyphOffsets[c] += this.glyphOffsets[c -1] + this.advances[c -1];
		}

		// map every character code to its glyph index, or -1 if it has none
		for ( int c = 0; c < this.charIndex.length; c++ ) 
		{
			this.charIndex[ c ] = -1;
			
			// If a character appears twice in validChars, the first position wins; codes from 255
			// up get no entry and drawChars skips them.
			for ( int i = 0; i < validChars.length; i++ ) {
				if ( c == validChars[ i ] ) {
					this.charIndex[ c ] = i;
					break;
				}
			}
		}
	}
	
	public final void drawString( SpriteSheet renderer, int x, int y, String text ) {
		drawChars( renderer, x, y, text.toCharArray(), 0, text.length() );
	}
	
	public final void drawChars( SpriteSheet renderer, int x, int y, char[] string, int start, int end )	{
		renderer.resetClip();
		
		for ( int i = start; i < end; i++ ) {
			if ( string[i] >= charIndex.length ) {
				continue;
			}
			
			if ( charIndex[string[i]] != -1 ) {
				if ( spriteMode == true ) {
					renderer.drawImage( imageIndex + charIndex[string[i]], x, y );
				} else {
					int offsetX = 0;
					int offsetY = 0;
					
					if ( imageWidth == 0 ) {
						imageWidth = renderer.getImageWidth( imageIndex );
					}
					
					// A glyph beyond the first row is located by its row: with image width 100,
					// offset 130 is row 1, so the x shift becomes -130 + 100 = -30 and the y shift
					// is -lineHeight.
					if ( glyphOffsets[charIndex[string[i]]] >= imageWidth ) {
						final int row = glyphOffsets[charIndex[string[i]]] / imageWidth;
						
						offsetY = -row * lineHeight;
						offsetX = row * imageWidth;
					}
					
					renderer.drawTiled( imageIndex, x, y,
										advances[charIndex[string[i]]], lineHeight,
										-glyphOffsets[charIndex[string[i]]] + offsetX, offsetY );
				}
				
				// advance to the next position
				x += advances[charIndex[string[i]]] - spacing;
			}
		}//i
		
		renderer.resetClip();
	}
	
	public final void drawStringAligned( SpriteSheet renderer, int x, int y, String text, byte align ) {
		drawCharsAligned( renderer, x, y, text.toCharArray(), 0, text.length(), align );
	}
	
	public final void drawCharsAligned( SpriteSheet renderer, int x, int y, char[] string, int start, int end, byte align ) {
		// Align 1 centres the text on x, 2 puts its right edge at x, and any other value draws it
		// from x.
		switch ( align ) {
			case 1:
				x -= textWidth( string, start, end - start ) / 2;
				break;
			case 2:
				x -= textWidth( string, start, end - start );
				break;
		}
		
		drawChars( renderer, x, y, string, start, end );
	}
	
	public final int charWidth( char ch ) {
		if ( ch < charIndex.length && charIndex[ch] != -1 ) {
			return advances[charIndex[ch]];
		} else {
			return 0;
		}
	}
	
	public final int textWidth( char[] string, int startIndex, int len ) {
		int w = 0;
		
		// Three glyphs of width 6 with spacing 1 measure 18 - 2 = 16, because spacing is
		// subtracted only between neighbours; characters without a glyph add 0.
		for ( int i = startIndex; i < len + startIndex; i++ ) {
			final int wi = charWidth( string[i] );
			
			if ( wi != -1 ) {
				w += wi;
			}
		}
		
		if ( len > 0 ) {
			w -= ( len - 1 ) * this.spacing;
		}
		
		return w;
	}
	
	public final int getLineHeight() {
		return lineHeight;
	}
	
	/**
	 * Each newline in the caller's array is overwritten with a space. A line ends at a newline, or
	 * after the last space once the width is passed, or at the overflowing character if the line
	 * has no space; lines keep their trailing space, and empty input gives an empty array.
	 */
	public final String[] wrapText( char[] string, int width ) {
		int[] lines = new int[string.length];
		int pos = 0;
		int stringIndex = 0;
		
		for ( ; stringIndex < string.length; ) {
			int offsetWidth = 0;
			int lastSpace = stringIndex;
			int j = stringIndex;
			
			for ( ; j < string.length; j++ ) {
				if ( string[j] == '\n' ) {
					string[j] = ' ';
					
					lines[pos++] = ( j + 1 );

					lastSpace = stringIndex = j + 1;
					break;
				}

				offsetWidth += charWidth( string[j] ) - spacing;
					
				// If we have passed the boundary and we have been automatically wrapping the line
				// then we need to wind back to the last space character we can find and start the next line from there
				if ( offsetWidth > width && j > stringIndex ) {
					if ( lastSpace > stringIndex ) {
						lines[pos++] = ( lastSpace + 1 );

						stringIndex = lastSpace + 1;
					} else {
						lines[pos++] = j;
							
						stringIndex = j;
					}
					
					break;
				}

				// cache the last position of the space character
				if ( string[j] == ' ' ) {
					lastSpace = j;
				}
			}

			if ( j == string.length ) {
				break;
			}
		}
		
		if ( stringIndex != string.length ) {
			lines[pos++] = string.length;
		}
		
		final String[] lineData = new String[pos];
		
		int startIndex = 0;
		
		for ( int i = 0; i < lineData.length; i++ ) {
			// extract the sub-string
			lineData[i] = new String( string, startIndex, lines[i] - startIndex );
			
			startIndex = lines[i];
		}
		
		return lineData;
	}
	
	public final void setLetterSpacing( int spacing ) {
		this.spacing = spacing;
	}	
}
