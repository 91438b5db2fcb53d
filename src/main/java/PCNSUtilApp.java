/*
 * Shows a form for editing a stored configuration, then validates and saves it. main reads m11.cfg
 * through UtilResources, backs it up to m11.bak, then builds this input panel and a UtilCheckPanel
 * and shows the input panel in an AWT Frame. Pressing Save copies every field into UtilResources
 * statics, swaps to the check panel, and lets a SwingWorker run UtilCheckPanel.validateUserInput.
 * Its finished step either shows the error messages or writes the file, then swaps back. The
 * frame, both panels and the validInput flag are static, so main must assign them before any
 * listener fires.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PCNSUtilApp extends JPanel
{

    /**
     * Frame shared by SwitchPanels and the dialogs; assigned once in main after both panels are
     * built.
     */
    static Frame PCNSUtilFrame;
    static PCNSUtilApp InputPanel;
    static UtilCheckPanel CheckPanel;
    /**
     * Result of the last validation, written in construct and read in finished; reset to false at
     * the start of each save.
     */
    static boolean validInput;
    /**
     * Input fields, seeded in the constructor from UtilResources and read back only when Save is
     * pressed.
     */
    JTextField cardIP;
    JTextField cardPort;
    JTextField httpPort;
    JTextField username;
    JPasswordField password;
    /**
     * Holds the authentication phrase, masked like the password; validPhrase later requires 15 to
     * 32 characters.
     */
    JPasswordField MD5phrase;
    JLabel hint;
    private JButton cancelButton;
    private JButton saveButton;

    /**
     * Save handler: publishes the form values, shows the check panel, and hands validation and
     * writing to a SwingWorker.
     */
    class saveListener implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            // The validators and changeConfigData read only the UtilResources statics, so every
            // field must be copied before the worker starts.
            UtilResources.CardIPFieldValue = cardIP.getText();
            UtilResources.CardPortNumDefaultValue = cardPort.getText();
            UtilResources.PowerChutePortNumDefaultValue = httpPort.getText();
            UtilResources.SecurityPhraseFieldDefault = MD5phrase.getText();
            UtilResources.UserNameFieldDefault = username.getText();
            UtilResources.PasswordFieldDefault = password.getText();

            // Takes the form off the frame so it cannot be edited or saved again while validation
            // runs.
            SwitchPanels( CheckPanel, InputPanel );

            /* This is the SwingWorker initiallising code */
            SwingWorker worker = new SwingWorker()
            {
                // Runs validation, which can resolve a host name and so may block; finished does
                // not use the value construct returns.
                public Object construct()
                {
                    // Cleared first so a result from an earlier Save never carries over.
                    PCNSUtilApp.validInput = false;
                    try
                    {
                        // If validation throws, validInput stays false and the catch only prints
                        // two console lines; the dialog later shows whatever errorMsg and
                        // errorMsg2 hold at that point.
                        if(UtilCheckPanel.validateUserInput() == true)
                            PCNSUtilApp.validInput = true;
                    }
                    catch( Exception e )
                    {
                        String hostErrorSuffix = " is not a valid IP address or Host name.";
                        System.out.println( "StringWorker:" + hostErrorSuffix );
                        String hostErrorHint = "Please re-enter a valid IP address or Host Name.";
                        System.out.println( "StringWorker:" + hostErrorHint );
                    }
                    
                    

                    return cardIP;
                	
                }

                public void finished()
                {

                    // Both messages come from the first failing check; errorMsg2 stays blank when
                    // only the fill-in check fails, for example with an empty user name.
                    Object msgs[] = { UtilCheckPanel.errorMsg , UtilCheckPanel.errorMsg2 };
                    if( !PCNSUtilApp.validInput )
                    {
                        JOptionPane.showMessageDialog( PCNSUtilApp.PCNSUtilFrame, msgs, null,
                                                       JOptionPane.ERROR_MESSAGE );
                    }
                    else
                    {
                        // Writes m11.cfg from the statics; a failure, such as a host that no
                        // longer resolves, prints the exception and ends the program with status
                        // 0.
                        try
                        {
                            // Create config file here
                            UtilResources.changeConfigData();
                            JOptionPane.showMessageDialog( PCNSUtilApp.PCNSUtilFrame,
                                                           "Configuration settings have beed saved.",
                                                           "Configuration Saved",
                                                           JOptionPane.ERROR_MESSAGE );

                        }
                        catch( Exception e )
                        {
                            System.out.println( "Configuration Utility Error: " + e );
                            System.exit( 0 );
                        }
                    }
                    // Reached on both outcomes, so once the dialog closes the form returns still
                    // holding the values the user typed.
                    PCNSUtilApp.SwitchPanels( PCNSUtilApp.InputPanel, PCNSUtilApp.CheckPanel );

                }
                
            };
            worker.start();

        }
    }

    /**
     * Exit button handler: ends the program with status 0 without writing anything.
     */
    class cancelListener implements ActionListener
    {

        public void actionPerformed( ActionEvent event )
        {
            System.exit( 0 );
        }

    }


    /**
     * Builds a grid with labels at gridx 0 and fields at gridx 6. Each field spans 2 columns and 2
     * rows, so rows step by 2 (0, 2, ..., 10) and the buttons take row 12. Field text comes from
     * UtilResources, so ReadConfigFile must run first for the form to show stored values.
     */
    public PCNSUtilApp()
    {
        setLayout( new GridBagLayout() );
        GridBagConstraints cardIPLabelConstraints;


        JLabel cardIPLabel = new JLabel();
        cardIPLabel.setText( "Management Card IP:" );
        cardIPLabel.setAlignmentX( 1.0f );
        cardIPLabelConstraints = new GridBagConstraints();
        cardIPLabelConstraints.gridx = 0;
        cardIPLabelConstraints.gridy = 0;
        cardIPLabelConstraints.fill = GridBagConstraints.BOTH;
        // Only the first row gets a top inset of 30 pixels; later rows use 0, so the extra space
        // sits above the whole form.
        cardIPLabelConstraints.insets = new Insets( 30, 40, 0, 0 );
        add( cardIPLabel, cardIPLabelConstraints );


        // the card IP box
        GridBagConstraints cardIPConstraints;
        cardIP = new JTextField( UtilResources.CardIPFieldValue );
        cardIPConstraints = new GridBagConstraints();
        cardIPConstraints.gridx = 6;
        cardIPConstraints.gridy = 0;
        cardIPConstraints.gridwidth = 2;
        cardIPConstraints.gridheight = 2;
        cardIPConstraints.fill = GridBagConstraints.BOTH;
        // ipadx 126 widens the field's minimum width by 126 pixels, so an empty field still shows
        // a usable box; every field uses the same value, so they line up.
        cardIPConstraints.ipadx = 126;
        cardIPConstraints.ipady = 1;
        cardIPConstraints.insets = new Insets( 30, 7, 0, 0 );
        add( cardIP, cardIPConstraints );

        // the card port label
        GridBagConstraints cardPortLabelConstraints;
        JLabel cardPortLabel = new JLabel();
        cardPortLabel.setText( "Management Card Port #:" );
        cardPortLabel.setAlignmentY( 1.0f );
        cardPortLabel.setAlignmentX( 1.0f );
        cardPortLabelConstraints = new GridBagConstraints();
        cardPortLabelConstraints.gridx = 0;
        cardPortLabelConstraints.gridy = 2;
        // Label gridwidths differ from row to row (3, 5, 6, 4, 2), but all end before column 6, so
        // no label overlaps the field column.
        cardPortLabelConstraints.gridwidth = 3;
        cardPortLabelConstraints.fill = GridBagConstraints.BOTH;
        cardPortLabelConstraints.insets = new Insets( 0, 40, 0, 0 );
        add( cardPortLabel, cardPortLabelConstraints );


        // the card port number box
        cardPort = new JTextField( UtilResources.CardPortNumDefaultValue );
        GridBagConstraints cardPortConstraints;
        cardPortConstraints = new GridBagConstraints();
        cardPortConstraints.gridx = 6;
        cardPortConstraints.gridy = 2;
        cardPortConstraints.gridwidth = 2;
        cardPortConstraints.gridheight = 2;
        cardPortConstraints.fill = GridBagConstraints.BOTH;
        cardPortConstraints.ipadx = 126;
        cardPortConstraints.ipady = 1;
        cardPortConstraints.insets = new Insets( 0, 7, 0, 0 );
        add( cardPort, cardPortConstraints );

        // PowerChute HTTP Port
        GridBagConstraints httpPortLabelConstraints;
        JLabel httpPortLabel = new JLabel();
        httpPortLabel.setText( "PowerChute HTTP Port #:" );
        httpPortLabel.setAlignmentX( 1.0f );
        httpPortLabelConstraints = new GridBagConstraints();
        httpPortLabelConstraints.gridx = 0;
        httpPortLabelConstraints.gridy = 4;
        httpPortLabelConstraints.gridwidth = 5;
        httpPortLabelConstraints.fill = GridBagConstraints.BOTH;
        httpPortLabelConstraints.insets = new Insets( 0, 40, 0, 0 );
        add( httpPortLabel, httpPortLabelConstraints );

        // the pcns http port number box
        httpPort = new JTextField( UtilResources.PowerChutePortNumDefaultValue );
        GridBagConstraints httpPortConstraints;
        httpPortConstraints = new GridBagConstraints();
        httpPortConstraints.gridx = 6;
        httpPortConstraints.gridy = 4;
        httpPortConstraints.gridwidth = 2;
        httpPortConstraints.gridheight = 2;
        httpPortConstraints.fill = GridBagConstraints.BOTH;
        httpPortConstraints.ipadx = 126;
        httpPortConstraints.ipady = 1;
        httpPortConstraints.insets = new Insets( 0, 7, 0, 0 );
        add( httpPort, httpPortConstraints );


        // User name label
        GridBagConstraints usernameLabelConstraints;
        JLabel usernameLabel = new JLabel();
        usernameLabel.setText( "Administrator User Name:" );
        usernameLabel.setAlignmentX( 1.0f );
        usernameLabelConstraints = new GridBagConstraints();
        usernameLabelConstraints.gridx = 0;
        usernameLabelConstraints.gridy = 6;
        usernameLabelConstraints.gridwidth = 6;
        usernameLabelConstraints.fill = GridBagConstraints.BOTH;
        usernameLabelConstraints.insets = new Insets( 0, 40, 0, 0 );
        add( usernameLabel, usernameLabelConstraints );

        // the User Name box
        GridBagConstraints usernameConstraints;
        username = new JTextField( UtilResources.UserNameFieldDefault );
        usernameConstraints = new GridBagConstraints();
        usernameConstraints.gridx = 6;
        usernameConstraints.gridy = 6;
        usernameConstraints.gridwidth = 2;
        usernameConstraints.gridheight = 2;
        usernameConstraints.fill = GridBagConstraints.BOTH;
        usernameConstraints.ipadx = 126;
        usernameConstraints.ipady = 1;
        usernameConstraints.insets = new Insets( 0, 7, 0, 0 );
        add( username, usernameConstraints );


        // password label
        GridBagConstraints passwordLabelConstraints;
        JLabel passwordLabel = new JLabel();
        passwordLabel.setText( "Administrator Password:" );
        passwordLabel.setAlignmentX( 1.0f );
        passwordLabelConstraints = new GridBagConstraints();
        passwordLabelConstraints.gridx = 0;
        passwordLabelConstraints.gridy = 8;
        passwordLabelConstraints.gridwidth = 4;
        passwordLabelConstraints.fill = GridBagConstraints.BOTH;
        passwordLabelConstraints.insets = new Insets( 0, 40, 0, 0 );
        add( passwordLabel, passwordLabelConstraints );

        // the password box
        GridBagConstraints passwordConstraints;
        // The decoded stored password is shown here but masked.
        password = new JPasswordField( UtilResources.PasswordFieldDefault );
        passwordConstraints = new GridBagConstraints();
        passwordConstraints.gridx = 6;
        passwordConstraints.gridy = 8;
        passwordConstraints.gridwidth = 2;
        passwordConstraints.gridheight = 2;
        passwordConstraints.fill = GridBagConstraints.BOTH;
        passwordConstraints.ipadx = 126;
        passwordConstraints.ipady = 1;
        passwordConstraints.insets = new Insets( 0, 7, 0, 0 );
        add( password, passwordConstraints );


        // Authentication phrase label
        GridBagConstraints phraseLabelConstraints;
        JLabel phraseLabel = new JLabel();
        phraseLabel.setText( "Authentication Phrase:" );
        phraseLabel.setAlignmentX( 1.0f );
        phraseLabelConstraints = new GridBagConstraints();
        phraseLabelConstraints.gridx = 0;
        phraseLabelConstraints.gridy = 10;
        phraseLabelConstraints.gridwidth = 2;
        phraseLabelConstraints.fill = GridBagConstraints.BOTH;
        phraseLabelConstraints.insets = new Insets( 0, 40, 0, 0 );
        add( phraseLabel, phraseLabelConstraints );

        // the authentication phrase box
        GridBagConstraints phraseConstraints;
        MD5phrase = new JPasswordField( UtilResources.SecurityPhraseFieldDefault );
        phraseConstraints = new GridBagConstraints();
        phraseConstraints.gridx = 6;
        phraseConstraints.gridy = 10;
        phraseConstraints.gridwidth = 2;
        phraseConstraints.gridheight = 2;
        phraseConstraints.fill = GridBagConstraints.BOTH;
        phraseConstraints.ipadx = 126;
        phraseConstraints.ipady = 1;
        phraseConstraints.insets = new Insets( 0, 7, 0, 0 );
        add( MD5phrase, phraseConstraints );


        // cancel button
        cancelButton = new JButton( "Exit" );
        // Exit starts at gridx 2 and spans 5 columns, so it covers columns 2 to 6 and ends beside
        // Save in column 7.
        cancelButton.addActionListener( new cancelListener() );
        GridBagConstraints cancelButtonConstraints;
        cancelButtonConstraints = new GridBagConstraints();
        cancelButtonConstraints.gridx = 2;
        cancelButtonConstraints.gridy = 12;
        cancelButtonConstraints.gridwidth = 5;
        cancelButtonConstraints.fill = GridBagConstraints.BOTH;
        cancelButtonConstraints.insets = new Insets( 20, 7, 0, 0 );
        add( cancelButton, cancelButtonConstraints );

        // save button
        saveButton = new JButton( "Save" );
        // Save sits in column 7, the right half of the two-column field area.
        saveButton.addActionListener( new saveListener() );
        GridBagConstraints saveButtonConstraints;
        saveButtonConstraints = new GridBagConstraints();
        saveButtonConstraints.gridx = 7;
        saveButtonConstraints.gridy = 12;
        saveButtonConstraints.fill = GridBagConstraints.BOTH;
        saveButtonConstraints.insets = new Insets( 20, 10, 0, 0 );
        add( saveButton, saveButtonConstraints );

    }

    /**
     * Replaces one panel in the shared frame with another. updateComponentTreeUI refreshes the
     * component tree after the swap, and show plus repaint make the new panel visible.
     * PCNSUtilFrame must already exist, so this works only after main has built it.
     */
    static void SwitchPanels( JPanel panelToShow, JPanel panelToHide )
    {

        PCNSUtilFrame.remove( panelToHide );
        PCNSUtilFrame.add( panelToShow );
        SwingUtilities.updateComponentTreeUI( PCNSUtilFrame );
        PCNSUtilFrame.show();
        PCNSUtilFrame.repaint();
    }

    /**
     * main method
     *
     * @param args command line arguments
     */
    public static void main( String args[] )
    {
    	// Both files are relative to the working directory; the backup is made only after the
    	// config has been read without error.
    	String configfilename = "m11.cfg";
        String configbackupfile = "m11.bak";
        File configfilehandle;
    	try
        {
            configfilehandle = new File(configfilename);
            // Fills the UtilResources statics that the panel constructor uses as initial field
            // text, so it must precede building InputPanel.
            UtilResources.ReadConfigFile(configfilename);
            // REPLACE_EXISTING overwrites an older m11.bak on each start, so the backup holds the
            // file as it was at launch, before any Save.
            Files.copy( configfilehandle.toPath(), new File( configbackupfile ).toPath(),
                        StandardCopyOption.REPLACE_EXISTING );
            //Copy configfilename to configbackupfile
        }
        catch (IOException ioe)
        {
            // Any read or copy failure ends the program with status 0 before a window is shown.
            System.out.println(ioe.toString());
            System.exit(0);
        }
        catch( Exception e )
        {
            System.out.println( "Configuration Utility Error: " + e );
            System.exit( 0 );
        }
        //Build Screens
        InputPanel = new PCNSUtilApp();
        // Both panels are built once and reused; SwitchPanels only changes which one is attached
        // to the frame.
        CheckPanel = new UtilCheckPanel();
        PCNSUtilFrame = new Frame( "PowerChute Configuration Utility" );
        // Closing the window exits at once, like the Exit button, with no save.
        PCNSUtilFrame.addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                System.exit( 0 );
            }
        }
                                       );
        PCNSUtilFrame.add( InputPanel );
        // Fixed 460 by 300 pixel window; GridBagLayout centres the form inside it because no
        // constraint sets a weight.
        PCNSUtilFrame.setSize( 460, 300 );
        PCNSUtilFrame.show();
    }
}
