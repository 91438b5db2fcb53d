/*
 * Holds the validation rules for the saved form, plus the "please wait" panel shown while they
 * run. validateUserInput resets errorMsg and errorMsg2 and checks that all six UtilResources
 * values are non-blank. It then checks host, card port, phrase length and HTTP port in that order,
 * stopping at the first failure. Each failing check writes its own text into the two static
 * messages, which PCNSUtilApp shows in its error dialog, so the dialog describes the first rule
 * that failed.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class UtilCheckPanel extends JPanel
{
    /**
     * Result text read by the save dialog. Its initial text also serves as the fill-in error,
     * because validateUserInput restores it before each run.
     */
    public static String errorMsg = "You must fill in all fields on the previous panel.";
    public static String errorMsg2 = "";
    JLabel hint1;
    JLabel hint2;
    JLabel hint3;
    JLabel hint4;

    /**
     * Three labels in rows 4, 6 and 8; trailing spaces pad the first and third and make the second
     * a blank spacer, which widens their preferred sizes.
     */
    public UtilCheckPanel()
    {
        setLayout( new GridBagLayout() );
        GridBagConstraints hint1Constraints;

        hint1 = new JLabel( "Validating configuration information..."
                            +"                      " );
        hint1.setAlignmentX( 1.0f );
        hint1Constraints = new GridBagConstraints();
        hint1Constraints.gridx = 0;
        hint1Constraints.gridy = 4;
        hint1Constraints.gridwidth = 5;
        hint1Constraints.fill = GridBagConstraints.BOTH;
        hint1Constraints.insets = new Insets( 0, 40, 0, 0 );
        add( hint1, hint1Constraints );


        GridBagConstraints hint2Constraints;
        hint2 = new JLabel( "                                  " );
        hint2.setAlignmentX( 1.0f );
        hint2Constraints = new GridBagConstraints();
        hint2Constraints.gridx = 0;
        hint2Constraints.gridy = 6;
        hint2Constraints.gridwidth = 6;
        hint2Constraints.fill = GridBagConstraints.BOTH;
        hint2Constraints.insets = new Insets( 0, 40, 0, 0 );
        add( hint2, hint2Constraints );

        GridBagConstraints hint3Constraints;
        hint3 = new JLabel( "Please wait."
                            +"                      " );
        hint3.setAlignmentX( 1.0f );
        hint3Constraints = new GridBagConstraints();
        hint3Constraints.gridx = 0;
        hint3Constraints.gridy = 8;
        hint3Constraints.gridwidth = 8;
        hint3Constraints.fill = GridBagConstraints.BOTH;
        hint3Constraints.insets = new Insets( 0, 40, 0, 0 );
        add( hint3, hint3Constraints );
    }

    //Check to see if all fields have been filled in.
    static boolean allFieldsFilledIn()
    {
        // Stops at the first blank value and sets no message, because the reset default errorMsg
        // already covers this case.
        return ( fieldFilledIn( UtilResources.CardIPFieldValue )
                 && fieldFilledIn(UtilResources.CardPortNumDefaultValue)
                 && fieldFilledIn(UtilResources.PowerChutePortNumDefaultValue)
                 && fieldFilledIn(UtilResources.UserNameFieldDefault)
                 && fieldFilledIn(UtilResources.PasswordFieldDefault)
        		 && fieldFilledIn(UtilResources.SecurityPhraseFieldDefault));
    }

    //Check to see if a field has been filled in.
    static boolean fieldFilledIn( String setting )
    {
        // Trims first, so "   " counts as empty; a null value would throw instead of returning
        // false.
        return ( setting.trim().length() > 0 );
    }

    //Return the name of this panel.
    public String getName()
    {
        return "UtilCheckPanel";
    }

    //Return true if the next button is to be enabled on this panel,
    //false if it is to be disabled.
    public boolean isNextButtonEnabled()
    {
        return false;
    }

    //Return true if the previous button is to be enabled on this panel,
    //false if it is to be disabled.
    public boolean isPreviousButtonEnabled()
    {
        return false;
    }

    static boolean validIP( String fieldText )
    {

        boolean valid = true;

        try
        {
            // Accepts a literal address or any name that resolves, and a name lookup may block;
            // only UnknownHostException marks the value invalid.
            InetAddress.getByName( fieldText );
        }
        catch( UnknownHostException e )
        {
            errorMsg = fieldText+" is not a valid IP address or Host name.";
            errorMsg2= "Please re-enter a valid IP address or Host Name.";
            System.out.println( errorMsg );
            System.out.println( errorMsg2 );
            valid = false;
        }
        return valid;
    }

    static boolean validPhrase(String fieldText )
    {
    	boolean valid = true;
    	// Length is checked without trimming, so spaces count, and 15 to 32 characters pass. For
    	// example, 14 characters fail with the minimum message and 33 with the maximum; errorMsg
    	// is set only on failure.
    	if (fieldText.length() < 15)
    	{
    		errorMsg2 = "Phrase must contain at least 15 characters.";
    		valid = false;
    	}
    	if (fieldText.length() > 32)
    	{
    		errorMsg2 = "Phrase must contain no more than 32 characters.";
    		valid = false;
    	}
    	if (!valid)
    	{
    		errorMsg = "MD5 Password Phrase is invalid.";
    		System.out.println (errorMsg);
    	}
    	return (valid);
    }

    static boolean validPort( String fieldText )
    {

        boolean valid = true;

        try
        {
            // parseInt does not trim, so " 80" fails as well as "80a". A parsed value must lie in
            // 1 to 65535, so "0" and "70000" fail.
            int portNum = Integer.parseInt( fieldText );
            if (( portNum < 1 ) || ( portNum > 65535 ))
                valid = false;
        }
        catch( NumberFormatException e )
        {
            valid = false;
        }
        if( valid == false )
        {
            errorMsg = fieldText + " is not a valid Port Number.";
            errorMsg2 = "Please re-enter a valid Port Number.";
            System.out.println( errorMsg );
            System.out.println( errorMsg2 );
        }
        return valid;
    }

    //Verify that the fields entered by the user are valid entries.
    static boolean validateDefaultFields()
    {
        // The order decides which message the user sees: with both a bad host and a bad port, only
        // the host message is reported. User name and password only need to be non-blank.
        return  ( validIP( UtilResources.CardIPFieldValue )
        	      && validPort( UtilResources.CardPortNumDefaultValue)
        	      && validPhrase( UtilResources.SecurityPhraseFieldDefault)
        	      && validPort(UtilResources.PowerChutePortNumDefaultValue)
        	      );
    }

    //If all the fields on the previous panel have been filled in,
    //return true, else return false.
    public static boolean validateUserInput()
    {
        // Messages are reset on each call so text from an earlier failure is not shown for a new
        // one.
        boolean validInput = false;
        errorMsg = "You must fill in all fields on the previous panel.";
        errorMsg2 = "";
        if(( allFieldsFilledIn() ) && ( validateDefaultFields()))
            validInput = true;
        return validInput;
    }
}
