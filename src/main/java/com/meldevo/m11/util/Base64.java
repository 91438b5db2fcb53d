package com.meldevo.m11.util;

/**
 * Base64 coding of the credentials and phrase stored in m11.cfg.
 */
public class Base64
{
    public static char[] encode( byte[] data )
    {
        return java.util.Base64.getEncoder().encodeToString( data ).toCharArray();
    }

    public static byte[] decode( char[] data )
    {
        return java.util.Base64.getDecoder().decode( new String( data ) );
    }
}
