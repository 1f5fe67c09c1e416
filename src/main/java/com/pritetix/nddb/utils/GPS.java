package com.pritetix.nddb.utils;

/**
 * Helpers for writing coordinates into Exif GPS fields.
 */
public class GPS
{
    /**
     * Shared buffer reused on every call, so convert is not safe to call from more than one thread
     * at once.
     */
    private static StringBuilder sb = new StringBuilder(20);

    /**
     * Returns a latitude or longitude value in sexagesimal notation, formatted for a Exif record
     * Note: This is NOT a proper string, the tailing comma is part of the Exif format that is constant.
     * It is not a mistake
     * @param coordinate The coordinate
     * @return A string representation of the given coordinate in sexagesimal notation for Exif
     */
    public static final String convert(double coordinate) {
        // The sign is dropped here; hemisphere comes from latitudeRef and longitudeRef.
        coordinate = Math.abs(coordinate);
        int degree = (int) coordinate;
        coordinate *= 60;
        coordinate -= (degree * 60.0d);
        int minute = (int) coordinate;
        coordinate *= 60;
        coordinate -= (minute * 60.0d);
        // Seconds are kept as thousandths to match the "/1000" denominator. For example, 12.5
        // becomes "12/1,30/1,0/1000,".
        int second = (int) (coordinate * 1000.0d);

        sb.setLength(0);
        sb.append(degree);
        sb.append("/1,");
        sb.append(minute);
        sb.append("/1,");
        sb.append(second);
        sb.append("/1000,");
        return sb.toString();
    }

    public static String latitudeRef(double lat) {
        // Lat
        String LAT_REF_N = "N";
        String LAT_REF_S = "S";
       // Zero and positive values map to N.
       return (lat < 0.0d) ? LAT_REF_S : LAT_REF_N;
    }

    public static String longitudeRef(double lng) {
        // Lon
        String LON_REF_W = "W";
        String LON_REF_E = "E";
        // Zero and positive values map to E.
        return (lng < 0.0d) ? LON_REF_W : LON_REF_E;
    }
}
