/*
 * Stand-in for the UPS shutdown service, which writes m11.cfg on the machines
 * where the utility is used and can't be had here. Run as
 *   java stubs/M11Service.java HOST CARDPORT HTTPPORT USER PASSWORD PHRASE
 * it writes m11.cfg in the current folder: a serialized java.util.Hashtable
 * with the six keys that the utility reads.
 */
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.Base64;
import java.util.Hashtable;

public class M11Service
{
    public static void main( String args[] ) throws Exception
    {
        Base64.Encoder encoder = Base64.getEncoder();
        Hashtable entries = new Hashtable();
        entries.put( "StdPowerSource.PowerSourceHostAddress", InetAddress.getByName( args[0] ) );
        entries.put( "StdPowerSource.PowerSourcePortNumber", Integer.valueOf( args[1] ) );
        entries.put( "httpcomp.PortNumber", Integer.valueOf( args[2] ) );
        entries.put( "StdPowerSource.UPSTurnOffPoint", encoder.encodeToString( args[3].getBytes() ) );
        entries.put( "StdPowerSource.PowerSourceUPSSerialNumber", encoder.encodeToString( args[4].getBytes() ) );
        entries.put( "StdPowerSource.PowerSourceUPSId", encoder.encodeToString( args[5].getBytes() ) );
        ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream( "m11.cfg" ) );
        try
        {
            oos.writeObject( entries );
        }
        finally
        {
            oos.close();
        }
    }
}
