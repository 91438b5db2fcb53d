/*
 * Holds the form values as shared statics and converts them to and from a serialized Hashtable
 * stored in m11.cfg. ReadConfigFile loads the table into theStorageEntries and extracts the six
 * values. changeConfigData writes the values back into that same table and serializes it, so
 * entries it does not touch are kept as read. The user name, password and phrase are stored
 * Base64-encoded, the ports as Integer and the card address as an InetAddress.
 */
import com.meldevo.m11.util.Base64;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Hashtable;

public class UtilResources
{

    /**
     * The String panel identifiers
     */
    public static String DefaultPanelTitle;
    public static String CardIPFieldLabel;
    /**
     * Card address as text. It is read back from the stored InetAddress as a numeric address, so a
     * host name entered earlier reloads as its IP.
     */
    public static String CardIPFieldValue;
    public static String CardIPFieldHelp;
    public static String CardPortNumFieldLabel;
    public static String CardPortNumDefaultValue;
    public static String CardPortNumFieldHelp;
    public static String PowerChutePortNumFieldLabel;
    public static String PowerChutePortNumDefaultValue;
    public static String PowerChutePortNumFieldHelp;
    public static String SecurityPanelTitle;
    public static String UserNameFieldLabel;
    public static String UserNameFieldDefault;
    public static String UserNameFieldHelp;
    public static String PasswordFieldLabel;
    public static String PasswordFieldDefault;
    public static String PasswordFieldHelp;
    public static String SecurityPhraseFieldLabel;
    public static String SecurityPhraseFieldDefault;
    public static String SecurityPhraseFieldHelp;

    /**
     * Throws on a missing file, on a stored object that is not a Hashtable, or on a missing key;
     * main turns any of these into an exit.
     */
    public static void ReadConfigFile(String filename ) throws Exception
    {
    	ObjectInputStream ois = new ObjectInputStream( new FileInputStream(filename));
        try
        {
            theStorageEntries = (Hashtable) ois.readObject();
        }
        finally
        {
            // Closing in finally releases the file even when readObject or the cast fails.
            ois.close();
        }
        CardIPFieldValue = ((InetAddress)theStorageEntries.get("StdPowerSource.PowerSourceHostAddress")).getHostAddress();
        CardPortNumDefaultValue = theStorageEntries.get("StdPowerSource.PowerSourcePortNumber").toString();
        PowerChutePortNumDefaultValue = theStorageEntries.get("httpcomp.PortNumber").toString();
        // The credentials and phrase are stored Base64-encoded
        String encodedUserName = theStorageEntries.get("StdPowerSource.UPSTurnOffPoint").toString();
        // Decoded bytes become a String in the platform default charset, matching getBytes in
        // changeConfigData, so the round trip holds on the same platform.
        UserNameFieldDefault = new String(Base64.decode(encodedUserName.toCharArray()));
        
        String encodedPassword = theStorageEntries.get("StdPowerSource.PowerSourceUPSSerialNumber").toString();
        PasswordFieldDefault = new String(Base64.decode(encodedPassword.toCharArray()));
        String encodedPhrase = theStorageEntries.get("StdPowerSource.PowerSourceUPSId").toString();
        SecurityPhraseFieldDefault = new String(Base64.decode(encodedPhrase.toCharArray()));
        useConfigFileValues = true;
    }

    // Converting Flex Event file to a hash table
    public static void ReadFlexEvents( String filename )
    {

        try
        {
          ObjectInputStream ois = new ObjectInputStream( new FileInputStream(filename) );
            try
            {
                // Replaces the shared table, so a later changeConfigData would write into this
                // table instead of the one ReadConfigFile loaded.
                theStorageEntries = (Hashtable) ois.readObject();
            }
            finally
            {
                ois.close();
            }
            useConfigFileValues = false;
        }
        catch( Exception e )
        {
            // Failures are only printed, and theStorageEntries keeps its previous content.
            System.out.println( "ReadFlexEvents:Can't open config file"+filename );
            System.out.println( "Error:"+e );
        }
    }

    // Change the values from the setup utility
    public static void changeConfigData( ) throws Exception
    {
        
        // getByName resolves the host again; an UnknownHostException here propagates to the save
        // worker, which then exits.
        theStorageEntries.put( "StdPowerSource.PowerSourceHostAddress",
                               InetAddress.getByName( CardIPFieldValue ));
        // new Integer throws NumberFormatException for non-numeric text, so validPort must have
        // passed before this runs.
        theStorageEntries.put("StdPowerSource.PowerSourcePortNumber", new Integer(CardPortNumDefaultValue));
        theStorageEntries.put("StdPowerSource.UPSTurnOffPoint", new String(Base64.encode(UserNameFieldDefault.getBytes())));
        theStorageEntries.put("StdPowerSource.PowerSourceUPSSerialNumber", new String(Base64.encode(PasswordFieldDefault.getBytes())));
        theStorageEntries.put("httpcomp.PortNumber", new Integer(PowerChutePortNumDefaultValue));
        theStorageEntries.put("StdPowerSource.PowerSourceUPSId", new String(Base64.encode(SecurityPhraseFieldDefault.getBytes())));
        // Overwrites m11.cfg in the working directory with the whole table; the m11.bak made at
        // startup is left unchanged.
        ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream( "m11.cfg" ) );
        try
        {
            oos.writeObject(theStorageEntries);
        }
        finally
        {
            oos.close();
        }
    }


    public static boolean useConfigFileValues=false;
    /**
     * Starts empty, so without a prior read changeConfigData would write only its six keys.
     */
    static Hashtable theStorageEntries = new Hashtable();
}
