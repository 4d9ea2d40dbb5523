/*
 * Runs a three-field entry form for age, height and weight, and a results page computed from those
 * fields, both drawn with the shared bitmap fonts inside a 128-pixel-square area. The screen byte
 * selects the mode: 0 is the form, 1 shows the results, and 2 hands control back to the menu on
 * the next tick. Keys reach handleKey only in mode 0; each field keeps three digits and a cursor,
 * and its digits are clamped after every entry. Confirming turns the digits into values, switches
 * to mode 1 and calls computeResults, which builds the strings that drawHealthScreen prints.
 */
import javax.microedition.lcdui.Canvas;

public final class BodyScreen
{
    private ScreenManager game;

    /**
     * When true, the next key in mode 0 is swallowed and the flag is cleared instead of the key
     * being handled.
     */
    private boolean ignoreKey = false;

    private byte screen;

    /**
     * Selects which field receives digit keys: 0 age, 1 height, 2 weight. handleKey wraps it
     * within 0..2.
     */
    private int focus;

    //age
    private int ageValue = 0;

    /**
     * Hundreds, tens and units, in that order; every check and conversion uses digits[0]*100 +
     * digits[1]*10 + digits[2].
     */
    private int[] ageDigits = new int[3]; //array to hold 3 digits
    /**
     * Index 0..2 of the digit the next number key overwrites; it also sets the x of the blinking
     * marker.
     */
    private int ageCursor = 0;      //location of cursor

    /**
     * Height, weight and age values are filled from their digits only on confirm, and
     * computeResults zeroes them again.
     */
    private int heightValue = 0;

    private int[] heightDigits = new int[3];
    private int heightCursor = 0;

    private int weightValue = 0;

    private int[] weightDigits = new int[3];
    private int weightCursor = 0;

    /**
     * BMI times 100, so 2469 means 24.69; the category thresholds in computeResults use the same
     * scale.
     */
    private int bmiScaled = 0;

    /**
     * Kilograms times 10; idealWeightText places the decimal point before the last digit.
     */
    private int idealWeight = 0;

    private int bmr = 0;

    private String bmiText;

    private String idealWeightText;

    private String bmrText;

    /**
     * Counts 0..9 while the form is shown; the cursor marker is drawn while the count is at most
     * 6, so it is visible 7 ticks out of every 10.
     */
    private int blinkCounter = 0;

    public BodyScreen( ScreenManager game, SceneManager logic, byte mode )
    {
        this.game = game;
        this.screen = mode;
        this.focus = 0;

        // These fonts are single static objects, so the spacing set here stays in force for every
        // other screen that uses them.
        FontData.fontBody.setLetterSpacing( 1 );

        FontData.fontSmall.setLetterSpacing( 1 );

        FontData.fontHeading.setLetterSpacing( 2 );

        // The defaults 001, 090 and 020 are the lowest values the age, height and weight clamps
        // allow.
        ageDigits[0] = 0;
        ageDigits[1] = 0;
        ageDigits[2] = 1;

        heightDigits[0] = 0;
        heightDigits[1] = 9;
        heightDigits[2] = 0;

        weightDigits[0] = 0;
        weightDigits[1] = 2;
        weightDigits[2] = 0;
    }

    public final void tick()
    {
        switch ( screen )
        {
            case 0:
                blinkCounter++;
                blinkCounter = blinkCounter % 10;
                break;
            case 1:
                //Health screen; do nothing
                break;
            // handleKey only sets mode 2; the switch to the menu happens on the first tick after
            // that, not during the key press.
            case 2:
                //Move to main menu
                game.setScreen( ScreenManager.SCREEN_MENU );
                break;
        }
    }

    public final void paint( SpriteSheet g )
    {
        // The background and heading are drawn in every mode; mode 2 draws nothing more.
        drawBackground( g );
        FontData.fontHeading.drawString( g, 5, 5, "Body Assessment" );
        switch ( screen )
        {
            case 0:
                drawPersonalScreen( g );
                break;
            case 1:
                drawHealthScreen( g );
                break;
        }
    }

    public final void onKey( int code )
    {
        switch ( screen )
        {
            case 0:
                if ( ignoreKey == false )
                {
                    handleKey( code );
                } else
                {
                    ignoreKey = false;
                }
                break;
            case 1:
                switch ( code )
                {
                    // On the results page only code -4 does anything; it returns to the form with
                    // the digits as they were left.
                    case -4:
                        setScreen( ( byte ) 0 );
                        break;
                }
                break;
        }
    }

    public final void setScreen( byte mode )
    {
        // Every mode change clears the renderer's images first, then records the new mode.
        game.getRenderer().clearImages();
        this.screen = mode;
    }

    private void drawBackground( SpriteSheet g )
    {
        //Background structures     
        g.setPaintColor( 0xFFFFFF );
        g.fillRect( 0, 0, 128, 128 );
        g.drawImage( 18, 0, 0 );
        g.drawImage( 24, 0, 115 );
        g.drawCentered( 24, 64, 115, 1 );
    }

    private void drawPersonalScreen( SpriteSheet g )
    {
        FontData.fontLarge.drawStringAligned( g, 52, 24, "Personal Data", ( byte ) 1 );
        FontData.fontBody.drawString( g, 20, 49, "Age" );
        FontData.fontBody.drawString( g, 50, 49, ":" );

        // Each digit is centred on its own column, 5 pixels apart (x 60, 65, 70); the cursor
        // marker at 57 + cursor*5 lines up under them.
        FontData.fontSymbols.drawStringAligned( g, 60, 49, ( "" + ageDigits[0] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 65, 49, ( "" + ageDigits[1] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 70, 49, ( "" + ageDigits[2] ), ( byte ) 1 );

        FontData.fontSymbols.drawString( g, 76, 49, " years old" );

        FontData.fontBody.drawString( g, 20, 68, "Height" );
        FontData.fontBody.drawString( g, 50, 68, ":" );

        FontData.fontSymbols.drawStringAligned( g, 60, 68, ( "" + heightDigits[0] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 65, 68, ( "" + heightDigits[1] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 70, 68, ( "" + heightDigits[2] ), ( byte ) 1 );

        FontData.fontSymbols.drawString( g, 76, 68, " cm" );

        FontData.fontBody.drawString( g, 20, 87, "Weight" );
        FontData.fontBody.drawString( g, 50, 87, ":" );

        FontData.fontSymbols.drawStringAligned( g, 60, 87, ( "" + weightDigits[0] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 65, 87, ( "" + weightDigits[1] ), ( byte ) 1 );
        FontData.fontSymbols.drawStringAligned( g, 70, 87, ( "" + weightDigits[2] ), ( byte ) 1 );

        FontData.fontSymbols.drawString( g, 76, 87, " kg" );

        // Only the focused row gets the two markers and the blinking cursor, each drawn at that
        // row's y.
        switch ( focus )
        {
            case 0:
                g.drawImage( 19, 5, 49 );
                g.drawImage( 20, 56, 48 );
                if ( blinkCounter <= 6 )
                {
                    g.drawImage( 25, 57 + ( ageCursor * 5 ), 58 );
                }
                break;
            case 1:
                g.drawImage( 19, 5, 68 );
                g.drawImage( 20, 56, 67 );
                if ( blinkCounter <= 6 )
                {
                    g.drawImage( 25, 57 + ( heightCursor * 5 ), 77 );
                }
                break;
            case 2:
                g.drawImage( 19, 5, 87 );
                g.drawImage( 20, 56, 86 );
                if ( blinkCounter <= 6 )
                {
                    g.drawImage( 25, 57 + ( weightCursor * 5 ), 96 );
                }
                break;
        }

        drawSoftKeys( g, "ENTER", "MENU" );
    }

    private void drawHealthScreen( SpriteSheet g )
    {
        FontData.fontLarge.drawStringAligned( g, 52, 24, "Health Evaluation", ( byte ) 1 );

        FontData.fontBody.drawString( g, 5, 53, "BMI" );
        // substring(0, 7) is "Optimum" and substring(8, 14) is "Weight", so the label takes two
        // lines at y 68 and 78, and its colon and value sit at 73 between them.
        FontData.fontBody.drawString( g, 5, 68, "Optimum Weight".substring( 0, 7 ) );
        FontData.fontBody.drawString( g, 5, 78, "Optimum Weight".substring( 8, 14 ) );
        FontData.fontBody.drawString( g, 5, 93, "BEE" );

        FontData.fontBody.drawString( g, 45, 53, ":" );
        FontData.fontBody.drawString( g, 45, 73, ":" );
        FontData.fontBody.drawString( g, 45, 93, ":" );

        // These strings are set by computeResults; the form enters mode 1 only through the confirm
        // branch, which calls it straight after the mode change.
        FontData.fontSymbols.drawString( g, 50, 53, bmiText );
        FontData.fontSymbols.drawString( g, 50, 73, idealWeightText + " " + " kg" );
        FontData.fontSymbols.drawString( g, 50, 93, bmrText + " " + " kcal" );

        drawSoftKeys( g, null, "BACK" );
    }

    private void drawSoftKeys( SpriteSheet g, String left, String right )
    {
        // A null label is skipped, as the results page does for the left key; labels are centred
        // at x 26 and 102.
        if ( left != null )
        {
            FontData.fontSmall.drawStringAligned( g, 26, 118, left, ( byte ) 1 );
        }
        if ( right != null )
        {
            FontData.fontSmall.drawStringAligned( g, 102, 118, right, ( byte ) 1 );
        }
    }

//Handles Keys in the Personal Screen
    private void handleKey( int code )
    {
        switch ( code )
        {
            // Codes -59 and -60 move focus backwards and forwards with wraparound; any focus
            // change puts all three cursors back on the first digit.
            case -59:
                focus--;
                if ( focus < 0 )
                {
                    focus = 2;
                }
                ageCursor = 0;
                heightCursor = 0;
                weightCursor = 0;
                break;
            case -60:
                focus++;
                if ( focus > 2 )
                {
                    focus = 0;
                }
                ageCursor = 0;
                heightCursor = 0;
                weightCursor = 0;
                break;
            case -4:
                setScreen( ( byte ) 2 );
                break;
            // Codes -26 and -1 both confirm. With the default digits this gives age 1, height 90
            // and weight 20.
            case -26:
            case -1:
                ageValue = ( ageDigits[0] * 100 ) + ( ageDigits[1] * 10 ) + ( ageDigits[2] );
                heightValue = ( heightDigits[0] * 100 ) + ( heightDigits[1] * 10 ) + ( heightDigits[2] );
                weightValue = ( weightDigits[0] * 100 ) + ( weightDigits[1] * 10 ) + ( weightDigits[2] );

                setScreen( ( byte ) 1 );
                computeResults();
                break;
            // Any other code goes to the focused field. Codes that are neither digits nor cursor
            // moves still pass through that field's clamps, which leave in-range digits unchanged.
            default:
                switch ( focus )
                {
                    case 0:
                        handleAgeInput( code );

                        break;
                    case 1:
                        handleHeightInput( code );

                        break;
                    case 2:
                        handleWeightInput( code );

                        break;
                }
                break;
        }
    }

    private void handleAgeInput( int code )
    {
        switch ( code )
        {
            // Code -62 moves the cursor right and -61 moves it left; both stop at the ends instead
            // of wrapping.
            case -62:
                if ( ageCursor < ( ageDigits.length - 1 ) )
                {
                    ageCursor++;
                }
                break;
            case -61:
                if ( ageCursor != 0 )
                {
                    ageCursor--;
                }
                break;
            default:
                // A digit key overwrites the digit under the cursor and moves right; on the last
                // digit it sends the cursor back to 0.
                if ( ( digitValue( code ) >= 0 ) && ageCursor < ( ageDigits.length - 1 ) )
                {
                    ageDigits[ageCursor] = digitValue( code );
                    ageCursor++;
                } else if ( ( digitValue( code ) >= 0 ) && ( ageCursor == ( ageDigits.length - 1 ) ) )
                {
                    ageDigits[ageCursor] = digitValue( code );
                    ageCursor = 0;
                }

                // Age is held to 1..110 by snapping: typing 5 over the first digit of 001 gives
                // 501, which becomes 110 with the cursor at 0. A first digit above 1 always snaps
                // the field to 110.
                if ( ( ( ageDigits[0] * 100 ) + ( ageDigits[1] * 10 ) + ( ageDigits[2] ) ) > 110 )
                {
                    ageDigits[0] = 1;
                    ageDigits[1] = 1;
                    ageDigits[2] = 0;
                    ageCursor = 0;
                }
                // Digits are never negative, so this only catches 000, which becomes 001.
                if ( ( ( ageDigits[0] * 100 ) + ( ageDigits[1] * 10 ) + ( ageDigits[2] ) ) <= 0 )
                {
                    ageDigits[0] = 0;
                    ageDigits[1] = 0;
                    ageDigits[2] = 1;
                    ageCursor = 0;
                }
                break;
        }
    }

    private void handleHeightInput( int code )
    {
        switch ( code )
        {
            case -62:
                if ( heightCursor < ( heightDigits.length - 1 ) )
                {
                    heightCursor++;
                }
                break;
            case -61:
                if ( heightCursor != 0 )
                {
                    heightCursor--;
                }
                break;
            default:
                if ( ( digitValue( code ) >= 0 ) && heightCursor < ( heightDigits.length - 1 ) )
                {
                    heightDigits[heightCursor] = digitValue( code );
                    heightCursor++;
                } else if ( ( digitValue( code ) >= 0 ) && ( heightCursor == ( heightDigits.length - 1 ) ) )
                {
                    heightDigits[heightCursor] = digitValue( code );
                    heightCursor = 0;
                }

                // Height is held to 90..245: values above become 245 and values below become 090,
                // each with the cursor reset. Typing 1 over the first digit of 090 gives 190,
                // which is kept.
                if ( ( ( heightDigits[0] * 100 ) + ( heightDigits[1] * 10 ) + ( heightDigits[2] ) ) > 245 )
                {
                    heightDigits[0] = 2;
                    heightDigits[1] = 4;
                    heightDigits[2] = 5;
                    heightCursor = 0;
                }
                if ( ( ( heightDigits[0] * 100 ) + ( heightDigits[1] * 10 ) + ( heightDigits[2] ) ) < 90 )
                {
                    heightDigits[0] = 0;
                    heightDigits[1] = 9;
                    heightDigits[2] = 0;
                    heightCursor = 0;
                }

                break;
        }
    }

    private void handleWeightInput( int code )
    {
        switch ( code )
        {
            case -62:
                if ( weightCursor < ( weightDigits.length - 1 ) )
                {
                    weightCursor++;
                }
                break;
            case -61:
                if ( weightCursor != 0 )
                {
                    weightCursor--;
                }
                break;
            default:
                if ( ( digitValue( code ) >= 0 ) && weightCursor < ( weightDigits.length - 1 ) )
                {
                    weightDigits[weightCursor] = digitValue( code );
                    weightCursor++;
                } else if ( ( digitValue( code ) >= 0 ) && ( weightCursor == ( weightDigits.length - 1 ) ) )
                {
                    weightDigits[weightCursor] = digitValue( code );
                    weightCursor = 0;
                }

                // Weight is held to 20..245 the same way. The upper bound keeps weight * 10000 *
                // 100 in computeResults at most 245,000,000, within int range.
                if ( ( ( weightDigits[0] * 100 ) + ( weightDigits[1] * 10 ) + ( weightDigits[2] ) ) > 245 )
                {
                    weightDigits[0] = 2;
                    weightDigits[1] = 4;
                    weightDigits[2] = 5;
                    weightCursor = 0;
                }
                if ( ( ( weightDigits[0] * 100 ) + ( weightDigits[1] * 10 ) + ( weightDigits[2] ) ) < 20 )
                {
                    weightDigits[0] = 0;
                    weightDigits[1] = 2;
                    weightDigits[2] = 0;
                    weightCursor = 0;
                }

                break;
        }
    }

//Maps a numeric key code to its digit, or -1 for any other key
    private int digitValue( int code )
    {
        int digit = -1;
        switch ( code )
        {
            case Canvas.KEY_NUM0:
                digit = 0;
                break;
            case Canvas.KEY_NUM1:
                digit = 1;
                break;
            case Canvas.KEY_NUM2:
                digit = 2;
                break;
            case Canvas.KEY_NUM3:
                digit = 3;
                break;
            case Canvas.KEY_NUM4:
                digit = 4;
                break;
            case Canvas.KEY_NUM5:
                digit = 5;
                break;
            case Canvas.KEY_NUM6:
                digit = 6;
                break;
            case Canvas.KEY_NUM7:
                digit = 7;
                break;
            case Canvas.KEY_NUM8:
                digit = 8;
                break;
            case Canvas.KEY_NUM9:
                digit = 9;
                break;
        }
        return digit;
    }

//Compute BMR, ideal weight, BMI, etc.
    private void computeResults()
    {
        // BMR times 10. The defaults give 6550 + 1920 + 1620 - 47 = 10043, shown as 1004.3; the
        // clamped ranges keep it positive (the lowest is 4920, at weight 20, height 90, age 110),
        // so bmr % 10 is one digit.
        bmr = 6550 + ( 96 * weightValue ) + ( 18 * heightValue ) - ( 47 * ageValue );
        bmrText = Integer.toString( bmr / 10 ) + "." + Integer.toString( bmr % 10 );
        // Height is at least 90, so this stays positive; height 90 gives 120, shown as 12.0.
        idealWeight = ( heightValue - 70 ) * 6;
        idealWeightText = Integer.toString( idealWeight / 10 ) + "." + Integer.toString( idealWeight % 10 );
        // Height in centimetres needs the 10000 factor to give kg per square metre, and the extra
        // 100 keeps two decimals. The defaults give 20000000 / 8100 = 2469. Height is never below
        // 90, so the divisor is never zero.
        bmiScaled = ( weightValue * 10000 * 100 ) / ( heightValue * heightValue );

        bmiText = Integer.toString( bmiScaled / 100 ) + ".";
        // A remainder under 10 gets a leading zero, so 2405 prints as 24.05 rather than 24.5.
        if ( Integer.toString( bmiScaled % 100 ).length() == 1 )
        {
            bmiText += "0" + Integer.toString( bmiScaled % 100 );
        } else
        {
            bmiText += Integer.toString( bmiScaled % 100 );
        }

        // The bands on the scaled value are below 1850, 1850 to 2499, 2500 to 2999, and 3000 up;
        // the default 2469 falls in Normal.
        if ( bmiScaled < 1850 )
        {
            bmiText += "/Underweight";
        } else if ( bmiScaled >= 1850 && bmiScaled < 2500 )
        {
            bmiText += "/Normal";
        } else if ( bmiScaled >= 2500 && bmiScaled < 3000 )
        {
            bmiText += "/Overweight";
        } else if ( bmiScaled >= 3000 )
        {
            bmiText += "/Obese";
        }

        // Only the values are cleared; the digits stay, and the next confirm rebuilds the values
        // from them.
        ageValue = 0;
        heightValue = 0;
        weightValue = 0;
    }
}
