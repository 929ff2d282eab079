// Stand-in for the location Kanas attaches to its events (outside code).
package com.kwai.kanas.location;

public class Location {
    public double latitude;
    public double longitude;
}
