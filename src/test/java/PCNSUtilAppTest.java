/*
 * Drives the settings window end to end through shared static state: start() seeds the static
 * fields of UtilResources with known values, calls changeConfigData and launches PCNSUtilApp.main,
 * after which the tests read or edit the text fields of the static InputPanel. save() presses the
 * Save button on the event thread, then polls for the dialog that follows, closes it and returns
 * its message once the panel is back in the main frame. Because the settings live in static fields
 * and in m11.cfg and m11.bak in the working folder, each test calls start() first so that it
 * begins from the same values.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class PCNSUtilAppTest
{
    static void start() throws Exception
    {
        // A fresh table for every run, so that entries left by an earlier test in this static
        // field don't carry over.
        UtilResources.theStorageEntries = new Hashtable();
        UtilResources.CardIPFieldValue = "127.0.0.1";
        UtilResources.CardPortNumDefaultValue = "80";
        UtilResources.PowerChutePortNumDefaultValue = "3052";
        UtilResources.UserNameFieldDefault = "admin";
        UtilResources.PasswordFieldDefault = "secretpw";
        UtilResources.SecurityPhraseFieldDefault = "a phrase of 20 chars";
        UtilResources.changeConfigData();
        PCNSUtilApp.main( new String[0] );
    }

    // Clicks Save, closes the dialog that follows and returns its message.
    static Object save() throws Exception
    {
        for( Component c : PCNSUtilApp.InputPanel.getComponents() )
        {
            // The button is found by its label text, so a changed label makes this loop click
            // nothing, and the wait below then ends in the AssertionError.
            if( c instanceof JButton && "Save".equals( ( (JButton) c ).getText() ) )
            {
                // invokeAndWait returns once the click handler has finished on the event thread;
                // the dialog it leads to is looked for separately below.
                SwingUtilities.invokeAndWait( new Runnable()
                {
                    public void run()
                    {
                        ( (JButton) c ).doClick();
                    }
                } );
            }
        }
        // Polls up to 200 times with a 50 ms sleep, roughly ten seconds, for any showing JDialog.
        for( int i = 0; i < 200; i++ )
        {
            for( Window w : Window.getWindows() )
            {
                if( w instanceof JDialog && w.isShowing() )
                {
                    // Takes the dialog's first content component to be a JOptionPane; any other
                    // kind of dialog would throw a ClassCastException here.
                    JOptionPane pane = (JOptionPane) ( (JDialog) w ).getContentPane().getComponent( 0 );
                    // The message is a String on success but an Object[] of lines on a validation
                    // error, as the second test expects.
                    Object message = pane.getMessage();
                    SwingUtilities.invokeAndWait( new Runnable()
                    {
                        public void run()
                        {
                            w.dispose();
                        }
                    } );
                    // Returns only after InputPanel is a child of the main frame again, so that
                    // the caller can go on editing its fields.
                    while( PCNSUtilApp.InputPanel.getParent() != PCNSUtilApp.PCNSUtilFrame )
                        Thread.sleep( 50 );
                    return message;
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no dialog after Save" );
    }

    @Test
    void startShowsTheSettingsAndBacksUpTheFile() throws Exception
    {
        start();
        PCNSUtilApp panel = PCNSUtilApp.InputPanel;
        assertEquals( "127.0.0.1", panel.cardIP.getText() );
        assertEquals( "80", panel.cardPort.getText() );
        assertEquals( "3052", panel.httpPort.getText() );
        assertEquals( "admin", panel.username.getText() );
        assertEquals( "secretpw", new String( panel.password.getPassword() ) );
        assertEquals( "a phrase of 20 chars", new String( panel.MD5phrase.getPassword() ) );
        assertTrue( new File( "m11.bak" ).exists() );
        assertTrue( new File( "m11.cfg" ).exists() );
        // Besides the fields, the settings table must hold exactly this encoded value under
        // UPSTurnOffPoint.
        assertEquals( "YWRtaW4=", UtilResources.theStorageEntries.get( "StdPowerSource.UPSTurnOffPoint" ) );
    }

    @Test
    void saveWritesValidSettingsOnly() throws Exception
    {
        start();
        PCNSUtilApp panel = PCNSUtilApp.InputPanel;
        panel.cardPort.setText( "8080" );
        panel.username.setText( "root" );
        panel.MD5phrase.setText( "another phrase of 25 char" );
        assertEquals( "Configuration settings have beed saved.", save() );
        // Reloads the static fields from m11.cfg, so the checks below compare what was written to
        // the file and not what was typed into the panel.
        UtilResources.ReadConfigFile( "m11.cfg" );
        assertEquals( "8080", UtilResources.CardPortNumDefaultValue );
        assertEquals( "root", UtilResources.UserNameFieldDefault );
        assertEquals( "another phrase of 25 char", UtilResources.SecurityPhraseFieldDefault );

        // An empty user name makes the input invalid: the reply is a two-line Object[] and the
        // file must keep the earlier values, including the earlier phrase, even though a new
        // phrase of valid length was typed.
        panel.username.setText( "" );
        panel.MD5phrase.setText( "a third phrase of 25 char" );
        assertArrayEquals( new Object[] { "You must fill in all fields on the previous panel.", "" },
                           (Object[]) save() );
        UtilResources.ReadConfigFile( "m11.cfg" );
        assertEquals( "root", UtilResources.UserNameFieldDefault );
        assertEquals( "another phrase of 25 char", UtilResources.SecurityPhraseFieldDefault );
    }
}
