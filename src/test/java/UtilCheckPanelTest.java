/*
 * Checks the rules of UtilCheckPanel.validateUserInput, which takes its input from the static
 * fields of UtilResources rather than from parameters. validate() fills those fields, always with
 * the same user name and password, and returns the verdict. assertInvalid() also compares the two
 * error lines that a failed check leaves in UtilCheckPanel.errorMsg and errorMsg2.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UtilCheckPanelTest
{
    static boolean validate( String ip, String cardPort, String httpPort, String phrase )
    {
        UtilResources.CardIPFieldValue = ip;
        UtilResources.CardPortNumDefaultValue = cardPort;
        UtilResources.PowerChutePortNumDefaultValue = httpPort;
        UtilResources.UserNameFieldDefault = "admin";
        UtilResources.PasswordFieldDefault = "secretpw";
        UtilResources.SecurityPhraseFieldDefault = phrase;
        return UtilCheckPanel.validateUserInput();
    }

    static void assertInvalid( String msg, String msg2, String ip, String cardPort, String httpPort, String phrase )
    {
        assertFalse( validate( ip, cardPort, httpPort, phrase ) );
        assertEquals( msg, UtilCheckPanel.errorMsg );
        assertEquals( msg2, UtilCheckPanel.errorMsg2 );
    }

    @Test
    void validationRules()
    {
        // Ports 1 and 65535 are the accepted ends of the port range, and a 15-character phrase is
        // the shortest accepted.
        assertTrue( validate( "127.0.0.1", "1", "65535", "fifteen chars!!" ) );
        // A host name passes as well as a dotted address, and 32 characters is the longest
        // accepted phrase.
        assertTrue( validate( "localhost", "80", "3052", "a phrase of exactly 32 chars !!!" ) );
        // The first error line quotes the rejected value; 0 here and 65536 below are each one step
        // outside the port range.
        assertInvalid( "0 is not a valid Port Number.", "Please re-enter a valid Port Number.",
                       "127.0.0.1", "0", "3052", "a phrase of 20 chars" );
        assertInvalid( "65536 is not a valid Port Number.", "Please re-enter a valid Port Number.",
                       "127.0.0.1", "80", "65536", "a phrase of 20 chars" );
        // A port that is not a number gets the same two lines as one out of range.
        assertInvalid( "http is not a valid Port Number.", "Please re-enter a valid Port Number.",
                       "127.0.0.1", "80", "http", "a phrase of 20 chars" );
        // Phrase lengths of 14 and 33, one past each bound, share the first line but get different
        // second lines.
        assertInvalid( "MD5 Password Phrase is invalid.", "Phrase must contain at least 15 characters.",
                       "127.0.0.1", "80", "3052", "fourteen chars" );
        assertInvalid( "MD5 Password Phrase is invalid.", "Phrase must contain no more than 32 characters.",
                       "127.0.0.1", "80", "3052", "a phrase of exactly 33 chars !!!!" );
        // The rejected host text is quoted unchanged, brackets included.
        assertInvalid( "[bad] is not a valid IP address or Host name.",
                       "Please re-enter a valid IP address or Host Name.",
                       "[bad]", "80", "3052", "a phrase of 20 chars" );
    }
}
