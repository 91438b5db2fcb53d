/*
 * Checks that ReadFlexEvents replaces UtilResources.theStorageEntries with a Hashtable read by
 * Java serialization from the named file and clears useConfigFileValues, and that a missing file
 * leaves the loaded table in place.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

public class UtilResourcesTest
{
    @Test
    void readFlexEventsLoadsAHashtableAndKeepsItWhenTheFileIsMissing() throws Exception
    {
        Hashtable events = new Hashtable();
        events.put( "event", "shutdown" );
        // flex.ser is written to the working folder with standard object serialization.
        ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream( "flex.ser" ) );
        oos.writeObject( events );
        oos.close();
        UtilResources.useConfigFileValues = true;
        UtilResources.ReadFlexEvents( "flex.ser" );
        assertEquals( events, UtilResources.theStorageEntries );
        assertFalse( UtilResources.useConfigFileValues );

        Hashtable loaded = UtilResources.theStorageEntries;
        // assertSame, not assertEquals: the very same table object must remain, not a new empty
        // one.
        UtilResources.ReadFlexEvents( "missing.ser" );
        assertSame( loaded, UtilResources.theStorageEntries );
    }
}
